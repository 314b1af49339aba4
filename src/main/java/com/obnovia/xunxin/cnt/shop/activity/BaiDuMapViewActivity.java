/*
 * Shows a location on a Baidu map, using the longitude, latitude and address strings passed in the
 * intent. The map has its own zoom buttons and a button that locates the device. A location client
 * reports every 5 seconds to MapViewLocationListener. Forward geocode results set latLng and ask
 * that listener to redraw the marker. The bitmap descriptor, overlay and marker fields are left
 * for listener classes to fill; onDestroy releases the bitmap.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class BaiDuMapViewActivity extends BaseActivity implements View.OnClickListener,
		OnGetGeoCoderResultListener {

	private LocationClient locationClient;
	private ImageView arrowView;
	private Button zoomPlusButton, zoomSubtractButton;
	
	GeoCoder geoCoder = null;
	BaiduMap baiduMap = null;
	MyLocationData myLocationData = null;
	private MapViewLocationListener locationListener = new MapViewLocationListener(this);
	MapView mapView = null;
	boolean firstLocate = true;
	boolean locating = false;
	BitmapDescriptor bitmapDescriptor;
	LatLng latLng;
	OverlayOptions overlayOptions;
	Marker marker;
	
	/**
	 * Raw intent extras, null when the caller did not send them.
	 */
	String longitude = null;
	String latitude = null;
	String address = null;
	/**
	 * Starts at 1; the arrow button sets it to 0 before asking for a location fix.
	 */
	public int mode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.map_view_activity);
		
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("查看位置", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new BackClickListener(this));
		titleBar.setRightButton("位置", new LocateClickListener(this));


		initMap();
	}

	private void initMap() {
		Intent intent = getIntent();
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		address = intent.getStringExtra("address");
		
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		arrowView.setOnClickListener(this);
		
		
		zoomPlusButton = (Button) findViewById(R.id.btn_ch_zoomplus);
		zoomPlusButton.setOnClickListener(this);
		zoomSubtractButton = (Button) findViewById(R.id.btn_ch_zoomsubtract);
		zoomSubtractButton.setOnClickListener(this);
		

		
		mapView = (MapView) findViewById(R.id.chat_bmapView);
		// The built-in zoom controls are hidden because btn_ch_zoomplus and btn_ch_zoomsubtract
		// replace them.
		mapView.showZoomControls(false);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f));
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
						.fromResource(R.drawable.icon_geo)));
		
		
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A 5000 ms scan span makes the client report periodically.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

	}
	
	public void requestLocate() {
		locating = true;
		locationClient.requestLocation();
		Toast.makeText(this, "正在定位…", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// One click handler serves the arrow and both zoom buttons, told apart by view id; any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.iv_arrow:
			this.mode = 0;
			requestLocate();
			break;
		case R.id.btn_ch_zoomsubtract:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.btn_ch_zoomplus:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null)
			locationClient.stop();
		geoCoder.destroy();
		// The descriptor is only set by other code, so it is recycled only if present.
		if (bitmapDescriptor != null)
			bitmapDescriptor.recycle();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到该地址,定位到当前地址", Toast.LENGTH_LONG).show();
			// A failed geocode falls back to the latest device fix in myLocationData.
			latLng = new LatLng(myLocationData.latitude,
					myLocationData.longitude);
		} else {
			latLng = result.getLocation();
		}
		// The marker is redrawn in both branches, at either the geocoded point or the fallback.
		locationListener.refreshMarker();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Reverse geocode results are only logged here.
		System.out.println("onGetReverseGeoCodeResult");
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
}
