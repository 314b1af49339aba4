/*
 * Reuses MessageExtensionProvider's attribute parsing and only swaps the target object, so every
 * attribute of a bcext element lands in a fresh BroadcastBean.
 */
package com.obnovia.srv.cntim.qpyc.message;

import com.obnovia.srv.cntim.wim.BroadcastBean;

/**
 * Reads a received <bcext xmlns='urn:xmpp:message:3' .../> back into a BroadcastBean.
 */
public class BroadcastBeanProvider extends MessageExtensionProvider {

	@Override
	protected AttributeExtension newExtension() {
		return new BroadcastBean();
	}
}
