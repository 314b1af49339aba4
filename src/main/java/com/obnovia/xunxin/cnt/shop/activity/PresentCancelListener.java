/*
 * Negative-button handler of the present exchange dialog; it only dismisses the dialog, without
 * placing an order.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

class PresentCancelListener implements DialogInterface.OnClickListener{
		final PresentItemClickListener parent;
		PresentCancelListener(PresentItemClickListener parent){
			this.parent=parent;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
