/*
 * Marks the store fragment as loaded once the user drags on the view. It never consumes touches.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.MotionEvent;
import android.view.View;

class StoreTouchListener implements View.OnTouchListener {
	final MainStoreFragment fragment;
	StoreTouchListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			fragment.storeLoaded = true;
		}
		// Returning false lets the view handle the event as usual, so scrolling still works.
		return false;
	}
}
