/*
 * Stores a broadcast's role, numeric type, store id and external data as string attributes of an
 * AttributeExtension with element "bcext" in namespace "urn:xmpp:message:3", and makes the bean
 * Parcelable. Setters write through addAttribute and getters read back through getValueByKey.
 * writeToParcel emits the four values in a fixed order, and both readFromParcel and
 * BroadcastBeanCreator read them in that same order.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obnovia.lib.log.Logger;
import com.obnovia.srv.cntim.qpyc.message.AttributeExtension;

public class BroadcastBean extends AttributeExtension implements Parcelable {

	public final static String ELEMENT = "bcext";
	public final static String NAMESPACE = "urn:xmpp:message:3";
	public final static String ROLETYPE = "role_type";
	public final static String BROADCASTTYPE = "broadcast_type";
	public final static String EXTERNALDATA = "external_data";
	public final static String STORE_ID = "store_id";

	public BroadcastBean() {
		super(ELEMENT, NAMESPACE);
	}

	public BroadcastBean(Parcel in) {
		super(ELEMENT, NAMESPACE);

		readFromParcel(in);
	}

	public BroadcastBean(Audience audience, int type, String storeId, String data) {
		super(ELEMENT, NAMESPACE);

		setRoleType(audience);
		setBroadcastType(type);
		setExternalData(data);
		setStoreId(storeId);
	}

	/**
	 * The parameter named ROLETYPE hides the constant, which is why the attribute key is qualified
	 * as BroadcastBean.ROLETYPE.
	 */
	public void setRoleType(Audience ROLETYPE) {
		addAttribute(BroadcastBean.ROLETYPE, ROLETYPE.toString());
	}

	public Audience getRoleType() {
		String role = getValueByKey(ROLETYPE);

		return Audience.fromString(role);
	}

	public void setBroadcastType(int bctyp) {
		addAttribute(BroadcastBean.BROADCASTTYPE, String.valueOf(bctyp));
	}

	/**
	 * Returns -1 when the attribute is missing, empty or not an integer; for "abc" the parse
	 * exception is logged and -1 comes back.
	 */
	public int getBroadcastType() {
		final String bctyp = getValueByKey(BROADCASTTYPE);

		if (!TextUtils.isEmpty(bctyp)) {
			try {
				return Integer.parseInt(bctyp);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}

		return -1;
	}

	public void setExternalData(String data) {
		addAttribute(BroadcastBean.EXTERNALDATA, data);
	}

	public String getExternalData() {
		return getValueByKey(EXTERNALDATA);
	}

	public void setStoreId(String storeId) {
		addAttribute(BroadcastBean.STORE_ID, storeId);
	}

	public String getStoreId() {
		return getValueByKey(STORE_ID);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The role goes out as its toString text and comes back through Audience.valueOf; a
		// missing broadcast type is written as -1.
		dest.writeString(getRoleType().toString());
		dest.writeInt(getBroadcastType());
		dest.writeString(getExternalData());
		dest.writeString(getStoreId());
	}

	/**
	 * Reads role, type, data and store id, the order writeToParcel wrote them; changing either
	 * side alone shifts every later value.
	 */
	public void readFromParcel(Parcel in) {
		setRoleType(Audience.valueOf(in.readString()));
		setBroadcastType(in.readInt());
		setExternalData(in.readString());
		setStoreId(in.readString());
	}

	/**
	 * Parcel uses this creator to rebuild beans; it reads the same four values in writeToParcel's
	 * order.
	 */
	public static final Parcelable.Creator<BroadcastBean> CREATOR = new BroadcastBeanCreator();
}
