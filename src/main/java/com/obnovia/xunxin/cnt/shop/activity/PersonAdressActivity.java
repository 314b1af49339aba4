/*
 * Shows the current user's saved delivery addresses from AddressDao, with a placeholder text when
 * there are none. The options to add an address on the map or by hand are handled by separate
 * listener classes. A broadcast receiver for the refreshAddress action is registered in initViews
 * and unregistered in onDestroy. A result from request code 1 is forwarded as a prefilled Address
 * to PersonNewAddressActivity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.AddressListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PersonAdressActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mapAddressLayout;// 在地图上选择收货地址
	private RelativeLayout receiveAddressLayout;
	private ListView addressListView;
	private LinearLayout contentLayout;;
	private TitleBar titleView = null;
	AddressDao userManager;
	List addresses;
	TextView noContentText;
	AddressListAdapter addressAdapter;
	/**
	 * Taken from the "come" extra, with -1 when absent, and passed straight to the adapter as its
	 * selected index.
	 */
	private int comefrom = -1;

	private void initViews() {
		comefrom = getIntent().getIntExtra("come", -1);
		userManager = AddressDao.getInstance();
		addresses = new ArrayList();
		addressAdapter = new AddressListAdapter(this, getStoreId());
		addressListView = (ListView) findViewById(R.id.address_listview);
		contentLayout = getWaitingView();
		mapAddressLayout = (RelativeLayout) findViewById(R.id.add_mapaddress_rl);
		receiveAddressLayout = (RelativeLayout) findViewById(R.id.add_shouaddress_rl);
		receiveAddressLayout.setOnClickListener(new AddNewAddressClickListener(this));
		noContentText = (TextView) findViewById(R.id.no_content_tv);
		// Replaces the empty list created above; addresses are looked up by the user id in text
		// form.
		addresses = userManager.queryByMember(String.valueOf(AppSettings
				.getInstance().getUserId()));
		if (addresses.size() == 0) {
			noContentText.setVisibility(View.VISIBLE);
		} else {
			noContentText.setVisibility(View.GONE);
		}
		addressAdapter.setItems(addresses);
		addressAdapter.setSelectedIndex(comefrom);
		addressListView.setAdapter(addressAdapter);
		mapAddressLayout.setOnClickListener(new MapEditClickListener(this));

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshAddress");
		registerReceiver(refreshReceiver, intentfilter);
	}

	/**
	 * Created at construction, so it is ready when initViews registers it.
	 */
	private BroadcastReceiver refreshReceiver = new AddressReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);;

		// Only a successful result from request code 1 is handled; the "address" string becomes
		// the address of a new Address sent in the "address_one" extra.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Address address = new Address();
			
			Intent intent = getStoreIntent();
			intent.setClass(this, PersonNewAddressActivity.class);
			address.address = data.getExtras().getString("address");
			intent.putExtra("address_one", address);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personadress_activity);
		titleView = getTitleBar();
		titleView.setTitle("收货地址", Color.rgb(255, 255, 255));
		titleView.setLeftButton(R.drawable.back_btn,
				new AddressBackClickListener(this));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered unconditionally, which relies on initViews having registered the receiver
		// during onCreate.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
