/*
 * Positive-button handler of the resend dialog that sends the stored message again through the
 * activity's IM service.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.obnovia.srv.cntim.wim.MessageBean;

class ConfirmResendListener implements DialogInterface.OnClickListener {
			   final ChatDetailMessageHandler handler;
			   private final MessageBean message;
			   ConfirmResendListener(ChatDetailMessageHandler handler,MessageBean message ){
				   this.handler=handler;
				   this.message=message;
			   }
			@Override
			public void onClick(DialogInterface dialog,
					int whichButton) {
				try {
					// When the service isn't ready, the method returns early, without sending and
					// without calling dismiss.
					if(!handler.activity.isImServiceReady()) return;
					handler.activity.imService.sendMessage(message);
				} catch (RemoteException e) {
					// A failed remote call is only printed, and the dialog is still dismissed.
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		}
