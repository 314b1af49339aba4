/*
 * Shows one store's details. onCreate starts a StoreRequest for the store_id extra, and the inline
 * handler fills the title and three text views from the reply.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.sync.StoreRequest;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

import org.json.JSONObject;

/** A nearby store's page (extra store_id): name, address and phone as the server gives them. */
public class StoreActivity extends BaseActivity {
	TextView nameView, addressView, telView;

	/**
	 * Ignores msg.what and fills the views from whatever reply arrives.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HttpResult r = (HttpResult) msg.getData().getSerializable("result");
			// A missing or failed reply returns early and leaves the text views as the layout set
			// them.
			if (r == null || !r.isSuccess())
				return;
			// Only the first element of the datas array is read, as the single store.
			Member store = new Member(r.getJson().optJSONArray("datas").optJSONObject(0));
			getTitleBar().setTitle(store.storeName);
			nameView.setText(store.storeName);
			addressView.setText(store.storeAddress);
			telView.setText(store.storeTel);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_activity);
		nameView = (TextView) findViewById(R.id.store_name_tv);
		addressView = (TextView) findViewById(R.id.store_address_tv);
		telView = (TextView) findViewById(R.id.store_tel_tv);
		// Sent as what 1, but the handler does not check what; it relies on the store_id extra
		// passed in by the caller.
		new StoreRequest(this, handler, 1, getIntent().getStringExtra("store_id")).loadStore();
	}
}
