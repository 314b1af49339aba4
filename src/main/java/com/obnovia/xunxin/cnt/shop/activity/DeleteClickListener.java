/*
 * Asks the user to confirm deleting the shown order; type 1 makes the confirm action send the
 * delete request.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	DeleteClickListener(OrderDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 提示用户是否删除订单
		activity.showConfirmDialog(activity.order, "确定要删除订单？(删除后将无法恢复)",
				1);
	}
}
