/*
 * Opens the address edit screen for one row of the address list: the click builds an intent
 * through StoreIntents with the adapter's source tag, points it at the update activity and
 * attaches that row's address.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.cnt.shop.activity.PersonUpdateAddressActivity;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

import java.io.Serializable;

class AddressEditListener implements View.OnClickListener {

	final AddressListAdapter owner;

	private final int position;

	AddressEditListener(AddressListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent storeIntent = StoreIntents.createStoreIntent(owner.sourceTag);
		storeIntent.setClass(owner.context, PersonUpdateAddressActivity.class);
		// The element at this index must implement Serializable, or the cast throws.
		storeIntent.putExtra("address_one",
				(Serializable) owner.addresses.get(position));
		owner.context.startActivity(storeIntent);
	}
}
