/*
 * Rebuilds a BroadcastBean from a Parcel by reading role, type, data and store id in
 * writeToParcel's order and applying them through the setters.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Parcel;
import android.os.Parcelable;

class BroadcastBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createFromParcelBean(source);
	}

	public BroadcastBean createFromParcelBean(Parcel in) {
		BroadcastBean item = new BroadcastBean();
		item.setRoleType(Audience.valueOf(in.readString()));
		item.setBroadcastType(in.readInt());
		item.setExternalData(in.readString());
		item.setStoreId(in.readString());

		return item;
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a BroadcastBean array, which fits the Object[] return type.
		return newBeanArray(size);
	}

	public BroadcastBean[] newBeanArray(int size) {
		return new BroadcastBean[size];
	}
}
