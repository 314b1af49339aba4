/*
 * Shows the current store on a Baidu map together with the device's own position. onCreate first
 * runs initMap, which sets up the map, starts a LocationClient that reports every 5 seconds, and
 * creates the GeoCoder. It then runs locateStore, which builds a MapStoreItem from the store in
 * StoreStorage. If the store has no coordinates but has an address, the address is geocoded, and
 * onGetGeoCodeResult fills in the coordinates before calling showStoreMarker; otherwise the marker
 * is shown at once. Location fixes go to StoreMapLocationListener, and the loaded marker view goes
 * to StoreMapImageLoadListener. initMap has to run first because locateStore may use geoCoder.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.MapStoreItem;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class StoreMapActivity extends BaseActivity implements OnClickListener, OnGetGeoCoderResultListener {
	/**
	 * No method of this class assigns it; onDestroy recycles it only when it is non-null.
	 */
	BitmapDescriptor markerIcon;
	
	Context context;
	BaiduMap baiduMap = null;
	MyLocationData locationData = null;
	private StoreMapLocationListener locationListener = new StoreMapLocationListener(this);
	MapView mapView = null;
	boolean isFirstLocate = true;
	/**
	 * Set to true by startLocating when the user asks for a fresh fix.
	 */
	boolean isLocating = false;
	private LocationClient locationClient;
	private GeoCoder geoCoder;
	private DisplayImageOptions imageOptions;
	/**
	 * Filled only from a successful geocode result.
	 */
	LatLng storeLatLng;
	MapStoreItem storeInfo = null;
	private Button zoomInButton;
	private Button zoomOutButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.storemap_activity);
		this.context = this;
		
		this.imageOptions = XunXinApplication.memberImageOptions();
		
		TitleBar titleBar = this.getTitleBar();
		titleBar.setTitle(this.getResources().getString(R.string.biz_addresss), Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new StoreMapFinishListener(this));
		titleBar.setRightButton("位置",new StoreMapRefreshListener(this));
		
		//初始化地图
		this.initMap();
		//定位门店
		this.locateStore();
		
	}
	
	private void locateStore() {
		StoreStorage storeStorage = StoreStorage.getInstance();
		Member store = storeStorage.loadStore();
		this.storeInfo = new MapStoreItem();
		this.storeInfo.setStoreId(store.storeId);
		this.storeInfo.setName(store.storeName);
		// The literal text "null" marks a missing logo, and then no image URL is set on the item.
		if(!store.storeLabel.equals("null")){
			this.storeInfo.setImageUrl(store.storeLabel);
		}
		this.storeInfo.setLatitude(store.latitude);
		this.storeInfo.setLongitude(store.longitude);
		// Coordinates of exactly 0.0, 0.0 count as unset. Geocoding is tried only when an address
		// exists, and it passes an empty city. With no coordinates and no address, the marker is
		// still shown at 0, 0.
		if(store.latitude==0.0&&store.longitude==0.0&&!TextUtils.isEmpty(store.storeAddress)){
			//使用百度地图地理编码查找门店地址位置
			this.geoCoder.geocode(new GeoCodeOption().city("").address(store.storeAddress));
		}else{
			//展示门店图标
			this.showStoreMarker();
		}
		
	}
	
	private void initMap() {
		this.mapView = (MapView)this.findViewById(R.id.store_bmapView);
		this.mapView.showZoomControls(false);
		this.baiduMap = this.mapView.getMap();
		this.baiduMap.setMyLocationEnabled(true);
		// Zoom level 18 is requested before any location is known.
		this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
		MyLocationConfiguration config = new MyLocationConfiguration(LocationMode.NORMAL, true, mCurrentMarker);
		this.baiduMap.setMyLocationConfigeration(config);
		
		this.locationClient = new LocationClient(StoreMapActivity.this);
		this.locationClient.registerLocationListener(this.locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 5000 ms scan span makes the started client report a fix every 5 seconds, not just
		// once.
		option.setScanSpan(5000);
		this.locationClient.setLocOption(option);
		// Started after setLocOption, so the GPS, coordinate type and interval options apply.
		this.locationClient.start();
		
		//初始化地理编码组件
		this.geoCoder = GeoCoder.newInstance();
		this.geoCoder.setOnGetGeoCodeResultListener(this);
		this.zoomInButton = (Button)this.findViewById(R.id.btn_zoomplus);
		this.zoomInButton.setOnClickListener(this);
		this.zoomOutButton = (Button)this.findViewById(R.id.btn_zoomsubtract);
		this.zoomOutButton.setOnClickListener(this);
	}
	
	/**
	 * Requests an immediate fix from the client that initMap already created and started.
	 */
	public void startLocating() {
		this.isLocating = true;
		this.locationClient.requestLocation();
		Toast.makeText(StoreMapActivity.this, "正在定位…", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onResume() {
		// The MapView is resumed and paused together with the activity.
		this.mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		this.mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Only locationClient is null-checked; geoCoder, baiduMap and mapView are used directly,
		// so this relies on initMap having completed.
		if (this.locationClient != null) {
			this.locationClient.stop();
		}
		if(this.markerIcon!=null){
			this.markerIcon.recycle();
		}
		//释放地理编码服务
		this.geoCoder.destroy();
		this.baiduMap.clear();
		//关闭定位图层
		this.baiduMap.setMyLocationEnabled(false);
		this.mapView.onDestroy();
		this.mapView = null;
		super.onDestroy();
	}
	
	/**
	 * 在地图上展示门店标记
	 */
	public void showStoreMarker() 
	{
		// Builds the maptag view with the store name, then loads the store image into it
		// asynchronously and hands the view to StoreMapImageLoadListener; this method adds nothing
		// to the map itself.
		View view = LayoutInflater.from(this.context).inflate(R.layout.maptag, null);
		TextView nameView = (TextView) view.findViewById(R.id.mapname);
		ImageView iconView = (ImageView) view.findViewById(R.id.mapicon);
		nameView.setText(storeInfo.getName());
		ImageLoader.getInstance().displayImage(storeInfo.getImageUrl(), iconView, 
				imageOptions, new StoreMapImageLoadListener(this,view));
	}
	
	@Override
	public void onClick(View v) {
		// Serves only the two zoom buttons registered in initMap; each tap animates one zoom step.
		switch (v.getId()) {
		case R.id.btn_zoomsubtract:
			this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.btn_zoomplus:
			this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		}
	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure, storeInfo keeps its 0, 0 coordinates and no marker is shown; the toast says
		// the map stays on the current location.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(StoreMapActivity.this, "未找到商家地址,定位到当前地址", Toast.LENGTH_LONG).show();
		} else {
			// A successful result overwrites storeInfo's coordinates before the marker is built.
			this.storeLatLng = result.getLocation();
			this.storeInfo.setLatitude(this.storeLatLng.latitude);
			this.storeInfo.setLongitude(this.storeLatLng.longitude);
			this.showStoreMarker();
		}
	}
}
