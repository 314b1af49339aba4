/*
 * Each row gets its own listener that holds its position. A click saves that row's address as the
 * chosen one and redraws the list so the mark moves.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.app.Activity;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;

/**
 * Makes the tapped address the delivery address; opened from the cart ("come" 1) it goes back
 * there.
 */
class AddressSelectListener implements View.OnClickListener {

	final AddressListAdapter owner;

	private final int position;

	AddressSelectListener(AddressListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Address address = (Address) owner.addresses.get(position);
		AddressCache.getInstance(AppSettings.getInstance().getUsername()).setAddressPos(address.addressId);
		owner.notifyDataSetChanged();
		// When selectedIndex is 1, the hosting activity closes right after saving. Any other value
		// leaves the list open with the redrawn rows.
		if (owner.selectedIndex == 1)
			((Activity) owner.context).finish();
	}
}
