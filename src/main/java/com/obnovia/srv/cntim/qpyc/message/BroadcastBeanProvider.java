package com.obnovia.srv.cntim.qpyc.message;

import com.obnovia.srv.cntim.wim.BroadcastBean;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a received <bcext xmlns='urn:xmpp:message:3' .../> back into a BroadcastBean.
 */
public class BroadcastBeanProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		BroadcastBean bean = new BroadcastBean();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			bean.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		// The element is empty: step to its end tag.
		while (parser.next() != XmlPullParser.END_TAG || !BroadcastBean.ELEMENT.equals(parser.getName())) {
		}
		return bean;
	}
}
