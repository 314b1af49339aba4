package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class MapEditClickListener implements View.OnClickListener {

	final PersonAdressActivity addressActivity;

	MapEditClickListener(PersonAdressActivity addressActivity) {
		this.addressActivity = addressActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent mapEdit = addressActivity.createIntent(addressActivity,
				BaiDuMapEditActivity.class);
		// Request code 1 is the code the map editor's result comes back with.
		addressActivity.startActivityForResult(mapEdit, 1);
	}
}
