/*
 * Negative-button handler for the resend confirmation built by ChatDetailMessageHandler; a click
 * only dismisses the dialog and leaves the message unsent.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

class CancelResendListener implements DialogInterface.OnClickListener {
			final ChatDetailMessageHandler handler;
			 CancelResendListener(ChatDetailMessageHandler handler){
				   this.handler=handler;
			   }
			@Override
			public void onClick(DialogInterface dialog,
					int whichButton) {
				dialog.dismiss();
			}
		}
