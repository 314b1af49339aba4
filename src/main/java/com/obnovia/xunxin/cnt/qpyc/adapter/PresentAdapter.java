/*
 * Binds Exchange records into reused mypresent_item rows and sends taps on each row's store area
 * to the screen's handler. setPresents replaces the list without a redraw, so the caller notifies
 * the adapter afterwards.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's exchanged presents and prizes: name, exchange code and time. The store row sends
 * message 2 to the handler, which shows the store's address and phone.
 */
public class PresentAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	private List presents = new ArrayList();

	public PresentAdapter(Context context, Handler handler, String storeId) {
		this.context = context;
		this.handler = handler;
	}

	public void setPresents(List presents) {
		this.presents = presents;
	}

	@Override
	public int getCount() {
		return presents.size();
	}

	@Override
	public Object getItem(int position) {
		return presents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.mypresent_item, null);
		Exchange exchange = (Exchange) presents.get(position);
		((TextView) convertView.findViewById(R.id.pname)).setText(exchange.presentName);
		((TextView) convertView.findViewById(R.id.exchange_code)).setText(exchange.exchangeCode);
		((TextView) convertView.findViewById(R.id.exchange_time)).setText(DateUtils.formatTime(exchange.exchangeTime, "yyyy-MM-dd HH:mm"));
		// A new listener is set on every bind. It carries no row data, so every row sends the same
		// message 2 whatever its position.
		convertView.findViewById(R.id.store_info).setOnClickListener(new StoreInfoClickListener());
		return convertView;
	}

	/**
	 * An inner class, so it reaches the adapter's handler field directly.
	 */
	class StoreInfoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			handler.sendEmptyMessage(2);
		}
	}
}
