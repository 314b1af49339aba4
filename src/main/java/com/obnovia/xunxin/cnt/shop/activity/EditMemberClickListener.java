/*
 * Click handler that opens UpdateMemberActivity. It reuses the intent from getStoreIntent,
 * retargeted with setClass, so that intent's extras go along to the edit screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class EditMemberClickListener implements View.OnClickListener {

	final LookMemberActivity activity;

	EditMemberClickListener(LookMemberActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {

		Intent intent = activity.getStoreIntent();
		intent.setClass(activity, UpdateMemberActivity.class);

		activity.startActivity(intent);

	}

}
