/*
 * Smack calls parseExtension with the parser on the extension's start tag. The method copies every
 * attribute into the object from newExtension, then advances to the matching end tag so Smack
 * resumes after the element. Subclasses override newExtension to reuse this parsing for other
 * attribute-only elements.
 */
package com.obnovia.srv.cntim.qpyc.message;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a received <msgext xmlns='urn:xmpp:message:2' .../> back into a MessageExtension.
 */
public class MessageExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		AttributeExtension extension = newExtension();
		// Copies attributes by index, in document order, as plain name/value strings with no
		// conversion.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			extension.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		// The element is empty: step to its end tag.
		while (parser.next() != XmlPullParser.END_TAG || !extension.getElementName().equals(parser.getName())) {
		}
		// The parser now sits on the element's own end tag, which is where Smack expects an
		// extension parser to stop.
		return extension;
	}

	/** The extension the attributes are read into. */
	protected AttributeExtension newExtension() {
		return new MessageExtension();
	}
}
