/*
 * Positive-button callback for OrderAdapter's one-button message dialog; pressing it only
 * dismisses the dialog.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class DialogDismissListener implements ActionCallback {
		final OrderAdapter adapter;
		private final ConfirmDialog dialog;
		DialogDismissListener(OrderAdapter adapter, ConfirmDialog dialog) {
			this.adapter = adapter;
			this.dialog = dialog;
		}
		
		public void onAction() {
			dialog.dismiss();
		}
	}
