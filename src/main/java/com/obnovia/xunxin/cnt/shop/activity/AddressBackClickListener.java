package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {
	final PersonAdressActivity adressActivity;

	AddressBackClickListener(PersonAdressActivity adressActivity) {
		this.adressActivity = adressActivity;
	}

	@Override
	public void onClick(View v) {
		// Back closes the address list without setting a result.
		adressActivity.finish();
	}

}
