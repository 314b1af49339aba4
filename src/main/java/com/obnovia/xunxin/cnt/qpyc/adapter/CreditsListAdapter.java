/*
 * Binds CreditItem records into reused credits_item rows. setData swaps the list without
 * notifying, so the caller calls notifyDataSetChanged for the list to redraw.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's credit records: reason, score and time.
 */
public class CreditsListAdapter extends BaseAdapter {

	private Context context;
	private List credits = new ArrayList();

	public CreditsListAdapter(Context context, int mode) {
		this.context = context;
	}

	public void setData(List credits) {
		this.credits = credits;
	}

	@Override
	public int getCount() {
		return credits.size();
	}

	@Override
	public Object getItem(int position) {
		return credits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound in full, so nothing from an earlier credit carries over.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.credits_item, null);
		// The score goes through String.valueOf because TextView.setText(int) would treat a bare
		// int as a string resource id.
		CreditItem credit = (CreditItem) credits.get(position);
		((TextView) convertView.findViewById(R.id.credit_reason)).setText(credit.giveReason);
		((TextView) convertView.findViewById(R.id.credit_score)).setText(String.valueOf(credit.score));
		((TextView) convertView.findViewById(R.id.credit_time)).setText(DateUtils.formatTime(credit.createTime, "yyyy-MM-dd HH:mm"));
		return convertView;
	}
}
