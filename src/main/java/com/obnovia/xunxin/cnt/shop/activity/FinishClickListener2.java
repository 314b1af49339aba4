package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

	final LoginPassForgetActivity activity;

	FinishClickListener2(LoginPassForgetActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
