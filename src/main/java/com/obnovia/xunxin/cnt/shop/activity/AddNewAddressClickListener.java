package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;

class AddNewAddressClickListener implements View.OnClickListener {

	final PersonAdressActivity addressActivity;

	AddNewAddressClickListener(PersonAdressActivity addressActivity) {
		this.addressActivity = addressActivity;
	}

	@Override
	public void onClick(View v) {
		// A freshly constructed Address is passed under "address_one" for the new-address screen.
		Address address = new Address();
		Intent intent = this.addressActivity.getStoreIntent();
		intent.setClass(addressActivity, PersonNewAddressActivity.class);
		intent.putExtra("address_one", address);
		addressActivity.startActivity(intent);
	}
}
