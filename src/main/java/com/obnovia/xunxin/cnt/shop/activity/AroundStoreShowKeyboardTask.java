/*
 * Timer task that, when run, looks up the input method service from the edit text's context and
 * asks it to show the soft keyboard for that edit text.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class AroundStoreShowKeyboardTask extends TimerTask {

	final AroundStoreListActivity activity;
	private final EditText editText;

	AroundStoreShowKeyboardTask(AroundStoreListActivity activity,EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for the keyboard without the implicit or forced options.
		inputMgr.showSoftInput(editText, 0);
	}

}
