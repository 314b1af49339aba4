/*
 * Binds PoiInfo places into the platform's two-line row, with the name on top and the address
 * below, and colours the selected row orange.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The places near the chosen point on the map edit screen (name and address); the selected row is
 * marked.
 */
public class PoiListAdapter extends BaseAdapter {
	private final Context context;
	private List<PoiInfo> pois;
	/**
	 * Starts at 0, so the first place is marked until setSelectedPosition is called. Neither
	 * setter notifies the list, so the caller has to redraw it.
	 */
	private int selectedPosition = 0;

	public PoiListAdapter(Context context, ArrayList<PoiInfo> pois) {
		this.context = context;
		this.pois = pois;
	}

	public void setData(List<PoiInfo> pois) {
		this.pois = pois;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				android.R.layout.simple_list_item_2, parent, false);
		PoiInfo poi = pois.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(poi.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(poi.address);
		// Every bind sets a background, white for the unselected rows, so an old highlight does
		// not stay on a reused row.
		view.setBackgroundColor(position == selectedPosition ? Color.rgb(255, 152, 54) : Color.WHITE);
		return view;
	}
}
