/*
 * Passes IM service callbacks to the chat screen. A received message is posted as code 1 to the
 * activity's handler so the adapter is updated on its thread, and a closed chat reloads the store
 * info.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Message;

import com.obnovia.srv.cntim.wim.ChatMsgListenerStub;
import com.obnovia.srv.cntim.wim.MessageBean;

class ChatMessageListener extends ChatMsgListenerStub{
		final ChatDetailActivity activity;
		ChatMessageListener( ChatDetailActivity activity){
			this.activity=activity;
		}
		@Override
		public void onMessageReceived(MessageBean messageBean) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = messageBean;
			activity.handler.sendMessage(msg);
		}

		@Override
		public void onChatClosed() {
			activity.loadStoreInfo();
		}
	}
