/*
 * Click handler that closes the LoginRegisterActivity it was created with by calling finish.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class RegisterFinishClickListener implements View.OnClickListener {

	final LoginRegisterActivity activity;

	RegisterFinishClickListener(LoginRegisterActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {

		activity.finish();

	}

}
