/*
 * Receives the headline messages that XmppMsgManager.start routes to it. It looks up the bcext by
 * element and namespace, where BroadcastBeanProvider has already parsed it into a BroadcastBean.
 * It then broadcasts that bean through the context it was built with.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.Context;
import android.content.Intent;

import com.obnovia.srv.cntim.wim.BroadcastBean;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * Hands the bcext of a received headline message (the store's data changed on the server side) on
 * to the main screen as action.xunxin.srv.cntim.broadcast, with the BroadcastBean as extra data.
 */
class BroadcastListener implements PacketListener {
	private final Context context;

	BroadcastListener(Context context) {
		this.context = context;
	}

	@Override
	public void processPacket(Packet packet) {
		BroadcastBean bean = (BroadcastBean) packet.getExtension(BroadcastBean.ELEMENT, BroadcastBean.NAMESPACE);
		// A headline message without a bcext is dropped without any broadcast.
		if (bean != null) {
			context.sendBroadcast(new Intent("action.xunxin.srv.cntim.broadcast").putExtra("data", bean));
		}
	}
}
