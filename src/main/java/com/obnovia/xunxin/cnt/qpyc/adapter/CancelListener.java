/*
 * Negative-button callback of the order confirmation dialog; it only dismisses the dialog, so
 * cancelling starts no order request.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class CancelListener implements ActionCallback {
		final OrderAdapter adapter;
		private final ConfirmDialog dialog;
		CancelListener(OrderAdapter adapter, ConfirmDialog dialog) {
			this.adapter = adapter;
			this.dialog = dialog;
		}
		
		public void onAction() {
			dialog.dismiss();
		}
	}
