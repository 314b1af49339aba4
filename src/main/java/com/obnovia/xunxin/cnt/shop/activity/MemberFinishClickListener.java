/*
 * Click handler that closes the LookMemberActivity it was created with by calling finish.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class MemberFinishClickListener implements View.OnClickListener {

	final LookMemberActivity activity;

	MemberFinishClickListener(LookMemberActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {

		activity.finish();

	}

}
