/*
 * Shows the current store's profile: the logo, name, phone and address read from
 * StoreStorage.loadStore(), plus a button that opens StoreMapActivity. All work happens once in
 * onCreate through loadStoreInfo. Nothing reloads on resume, so changes to the stored store made
 * while this screen is open appear only after it is recreated.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class StoreInformationActivity extends BaseActivity {
	
	private DisplayImageOptions imageOptions;
	private Member storeInfo = null;
	private ImageView logoView;
	private TextView titleView;
	private TextView telView;
	private TextView addressView;
	private ImageView mapButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_information_activity);
		
		// The application's goods image options control how the logo is loaded and displayed.
		this.imageOptions = XunXinApplication.goodsImageOptions();
		
		TitleBar titleBar = this.getTitleBar();
		titleBar.setTitle("门店资料", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new OnClickListener() {
			public void onClick(View v) {
				StoreInformationActivity.this.onBackPressed();
			}
		});
		
		this.loadStoreInfo();
	}
	
	private void loadStoreInfo() {
		this.storeInfo = StoreStorage.getInstance().loadStore();
		this.logoView = (ImageView)this.findViewById(R.id.store_logo_iv);
		this.titleView = (TextView)this.findViewById(R.id.store_title_tv);
		this.telView = (TextView)this.findViewById(R.id.store_tel_tv);
		this.addressView = (TextView)this.findViewById(R.id.store_address_tv);
		this.mapButton = (ImageView)this.findViewById(R.id.store_address);
		//logo图片
		if(this.storeInfo!=null&&this.storeInfo.storeLabel!=""){
			ImageLoader.getInstance().displayImage(storeInfo.storeLabel, this.logoView, imageOptions);
		}
		// With no stored store, the text views keep whatever the layout defines.
		if(this.storeInfo!=null){
			this.titleView.setText(this.storeInfo.storeName);
			this.addressView.setText(this.storeInfo.storeAddress);
			this.telView.setText(this.storeInfo.storeTel);
		}
		//地图定位
		this.mapButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(StoreInformationActivity.this, StoreMapActivity.class);
				StoreInformationActivity.this.startActivity(intent);
			}
		});
		
	}
}
