/*
 * Reacts to sync broadcasts for the store fragment. A finished advertise, area or goods sync
 * reloads the matching section with StoreSectionsLoadTask, and a successful sign-in swaps the sign
 * button image.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.xunxin.cnt.qpyc.R;

class MainStoreReceiver extends BroadcastReceiver {
	final MainStoreFragment fragment;
	MainStoreReceiver(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Each branch compares the action with equals, so only these exact action strings trigger
		// a reload. Other actions fall through with no effect.
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.syncadvertiseover")) {
			new StoreSectionsLoadTask(fragment, StoreSectionsLoadTask.LOAD_ADVERTISE).execute("");
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.syncareaover")) {
			new StoreSectionsLoadTask(fragment, StoreSectionsLoadTask.LOAD_AREA).execute("");
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownSalesData") || action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods")) {
			new StoreSectionsLoadTask(fragment, StoreSectionsLoadTask.LOAD_GOODS).execute("");
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.signsuccess")) {
			// Only the button image changes here. No section is reloaded.
			fragment.signButton.setImageResource(R.drawable.store_sign_over);
		}
	}
}
