/*
 * Closes the held LoginPassForgetActivity on any click, so the user returns to the screen beneath
 * it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class PassForgetFinishListener implements View.OnClickListener {

	final LoginPassForgetActivity activity;

	PassForgetFinishListener(LoginPassForgetActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
