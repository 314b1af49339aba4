/*
 * TimerTask that gets the InputMethodManager from the EditText's context and asks it to show the
 * soft keyboard for that field, with flags 0.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final GoodsListAdapter owner;
	private final EditText input;

	ShowKeyboardTask(GoodsListAdapter owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void run() {
		((InputMethodManager) input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(input, 0);
	}
}
