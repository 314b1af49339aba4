/*
 * Attribute extension fixed to element sender in namespace urn:xmpp:sender.
 */
package com.obnovia.srv.cntim.qpyc.message;

public class SenderExtension extends AttributeExtension {

	public SenderExtension() {
		super("sender", "urn:xmpp:sender");
	}
	
	
}
