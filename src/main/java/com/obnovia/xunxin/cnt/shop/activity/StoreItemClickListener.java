/*
 * Handles a tap on a store home-page section item. Type 3 treats gcId as a web address and opens
 * it with ACTION_VIEW. Any other type opens ZhuanquDetailActivity with the label, area and gcId as
 * extras.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class StoreItemClickListener implements View.OnClickListener {
	final MainStoreFragment fragment;
	public int actionType;
	public String labelName;
	public String gcId;
	public String areaName;
	/**
	 * The name argument becomes labelName and the label argument becomes areaName.
	 */
	public StoreItemClickListener(MainStoreFragment main, int type, String name, String id, String label) {
		this.fragment = main;
		actionType = type;
		labelName = name;
		gcId = id;
		areaName = label;
	}

	@Override
	public void onClick(View v) {
		if (actionType != 3){
			Intent intent = fragment.createIntent(fragment.context, ZhuanquDetailActivity.class);
			// The extra keys, including "lable_name" as spelled, must match what
			// ZhuanquDetailActivity reads.
			intent.putExtra("lable_name", labelName);
			intent.putExtra("area_name", areaName);
			intent.putExtra("gc_id", gcId);
			fragment.startActivity(intent);
		} else {
			Uri uri = null;
			if (gcId.contains("http")){
				uri=Uri.parse(gcId);
			} else {
				uri=Uri.parse("http://" + gcId);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			fragment.context.startActivity(intent);
		}
	}
}
