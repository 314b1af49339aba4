/*
 * Renders a self-closing XMPP extension element from a fixed name, an optional namespace and
 * string attributes. Subclasses add typed accessors that write attributes through addAttribute and
 * read them through getValueByKey.
 */
package com.obnovia.srv.cntim.qpyc.message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class AttributeExtension implements PacketExtension {
	private String name,namespace;
	Map attributes=null;
	public AttributeExtension(String name, String namespace) {
		super();
		this.name = name;
		this.namespace = namespace;
		attributes=Collections.emptyMap();
	}
	public void addAttribute(String key,String value){
		// The identity check works because Collections.emptyMap returns EMPTY_MAP. That shared map
		// is read-only, so a HashMap replaces it before the first put.
		if (attributes==Collections.EMPTY_MAP) {
			attributes=new HashMap();
		}
		attributes.put(key, value);
	}
	
	@Override
	public String getElementName() {
		return name;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}
	
	public String getValueByKey(String key){
		// Gives "" while no attribute has ever been added, but null for a missing key after that.
		return attributes==Collections.EMPTY_MAP?"":(String)attributes.get(key);
	}
	@Override
	public CharSequence toXML() {
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append("<").append(getElementName());
		if (getNamespace()!=null) {
			stringBuilder.append(" xmlns='").append(getNamespace()).append("'");
		}
		// Attribute order follows HashMap iteration, and values are XML-escaped while keys are
		// not, e.g. <msgext xmlns='urn:xmpp:message:2' type='1'/>.
		Iterator it=attributes.keySet().iterator();  
		while (it.hasNext()) {
			String key=(String)it.next();
			stringBuilder.append(" ").append(key).append("='")
			.append(StringUtils.escapeForXML((String)attributes.get(key))).append("'");
		}
		stringBuilder.append("/>");
		return stringBuilder.toString();
	}
}
