/*
 * Submit button for the confirm-order screen: validates the cart and address, then sends the
 * order.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.service.OrderService;
import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * Submits the shown goods with the shown address, as the cart's CheckoutClickListener does; the
 * reply arrives on the activity's StoreConfirmOrderHandler.
 */
class StoreConfirmOrderSubmitListener implements View.OnClickListener {
	final StoreConfirmOrderActivity activity;

	StoreConfirmOrderSubmitListener(StoreConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Checks run in order: an empty cart first, then a blank address. Only when both pass is
		// the order sent.
		if (activity.cartItems.isEmpty()) {
			Toast.makeText(activity, "当前的购买数量为0，无法购买~~", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.memberAddressView.getText())) {
			Toast.makeText(activity, "请添加地址", Toast.LENGTH_SHORT).show();
		} else {
			// The header serves as the progress indicator, and StoreConfirmOrderHandler hides it
			// when the reply arrives.
			activity.headerLayout.setVisibility(View.VISIBLE);
			// Name, phone, address and message are sent as shown, without trimming.
			// R.id.jiesuan_bt is the message code, which the handler checks.
			new OrderService(activity).submitOrderForm(activity.getStoreId(), activity.cartItems,
					activity.memberNameView.getText().toString(), activity.memberTelView.getText().toString(),
					activity.memberAddressView.getText().toString(), activity.messageEdit.getText().toString(),
					activity.handler, R.id.jiesuan_bt);
		}
	}
}
