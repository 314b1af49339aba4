/*
 * Lets the user pick a location on a Baidu map and lists points of interest around it. A location
 * client reports the device position every 5 seconds to MapEditLocationListener. Map touches and
 * clicks store the chosen point in the static selectedLatLng and ask that listener to center on it
 * and reverse-geocode it. The resulting address starts an AddressSearchTask, whose POI answer
 * arrives in onGetPoiResult and fills the list under a synthetic first entry. Failed forward or
 * reverse geocodes fall back to the device's own position.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.PoiListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;

public class BaiDuMapEditActivity extends BaseActivity implements BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener {

	private LocationClient locationClient;
	private ImageView locateIcon;
	private ImageView arrowButton;
	private ProgressBar progressBar;
	
	private ListView poiListView;
	
	
	GeoCoder geoCoder = null;
	PoiSearch poiSearch = null;
	BaiduMap baiduMap = null;
	MyLocationData myLocationData = null;
	/**
	 * Receives both the periodic location fixes and the centerAndReverseGeocode requests that map
	 * touches, map clicks and geocode failures make.
	 */
	private MapEditLocationListener locationListener = new MapEditLocationListener(this);
	
	
	MapView mapView = null;
	/**
	 * firstLocate starts true; locating is raised by requestLocate before each on-demand fix.
	 */
	boolean firstLocate = true;
	boolean locating = false;
	/**
	 * Static, so the chosen point is shared by every instance of the activity and outlives any one
	 * of them; the map touch and click handlers and both geocode callbacks write it.
	 */
	static LatLng selectedLatLng;
	ArrayList<PoiInfo> poiList = null;
	private PoiInfo centerPoi = null;
	
	PoiListAdapter poiAdapter;
	
	/**
	 * Moves the center marker icon 15 pixels up, as visual feedback each time a new point is
	 * chosen.
	 */
	private TranslateAnimation locateAnimation = new TranslateAnimation(0f, 0f, 0f, -15f);
	
	String address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_edit_activity);
		
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("选取位置", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new EditCloseClickListener(this));
		titleBar.setRightButton("确定", new EditConfirmClickListener(this));
				                
		initMap();

	}
	
	
	private void initMap() {
		// The address passed in may be null; geocode results replace it later.
		address = getIntent().getStringExtra("address");
		mapView = (MapView) findViewById(R.id.mmapView);
		mapView.showZoomControls(false);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f));
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
						.fromResource(R.drawable.icon_geo)));
		baiduMap.setOnMapTouchListener(this);
		baiduMap.setOnMapClickListener(this);
		
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll fixes are in the coordinate system the map itself uses, so they can be drawn
		// without conversion.
		option.setCoorType("bd09ll");
		
		// A 5000 ms scan span makes the client report periodically instead of only once.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		
		
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		
		
		progressBar = (ProgressBar) findViewById(R.id.p_refresh);
		// Stays visible until the first POI result arrives and onGetPoiResult hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		
		locateIcon = (ImageView) findViewById(R.id.iv_currentlocation);
		arrowButton = (ImageView) findViewById(R.id.btn_arrow);
		arrowButton.setOnClickListener(new EditLocateClickListener(this));
		
		
		
		poiListView = (ListView) findViewById(R.id.lv_map);
		poiListView.setOnItemClickListener(new PoiItemClickListener(this));

	}
	
	
	public void requestLocate() {
		locating = true;
		locationClient.requestLocation();
		Toast.makeText(this, "正在定位…", Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到该地址,定位到当前地址", Toast.LENGTH_LONG).show();
			// Falls back to the latest fix kept in myLocationData and re-centers on it.
			selectedLatLng = new LatLng(myLocationData.latitude,
					myLocationData.longitude);
			locationListener.centerAndReverseGeocode();
		} else {
			selectedLatLng = result.getLocation();
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(selectedLatLng));
			
			address = result.getAddress();
			new AddressSearchTask(this).execute(address);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "搜索不到您的位置,将定位到您当前位置", Toast.LENGTH_LONG).show();
			// Clearing the address keeps a stale one out of the next list head entry.
			address = null;
			requestLocate();
		} else {
			address = result.getAddress();
			new AddressSearchTask(this).execute(address);

		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// The head entry carries the chosen point and its address, so the chosen spot can be
		// picked even when no POI is found.
		centerPoi = new PoiInfo();
		centerPoi.name = "【位置】";
		centerPoi.location = selectedLatLng;
		centerPoi.address = address;
		// A missing POI list becomes an empty one, so the result is never empty: 10 POIs give 11
		// rows, and none gives 1 row.
		if (result.getAllPoi() != null) {
			poiList = (ArrayList) result.getAllPoi();
		}else{
			poiList = new ArrayList();
		}
		// Inserting at index 0 keeps the chosen point as the first row.
		poiList.add(0, centerPoi);

		// The adapter is created on the first result and only refilled after that.
		if (poiAdapter != null) {
			poiAdapter.setData(poiList);
			poiAdapter.notifyDataSetChanged();
		} else {
			poiAdapter = new PoiListAdapter(this, poiList);
			poiListView.setAdapter(poiAdapter);
		}
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}


	@Override
	public void onTouch(MotionEvent arg0) {
		// Only the finger lift counts, so a drag selects whatever point ends up at the map center.
		if (arg0.getAction() == MotionEvent.ACTION_UP) {
			selectedLatLng = baiduMap.getMapStatus().target;
			locationListener.centerAndReverseGeocode();
			progressBar.setVisibility(View.VISIBLE);
			locateIcon.startAnimation(locateAnimation);
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		selectedLatLng = arg0;
		locationListener.centerAndReverseGeocode();
		progressBar.setVisibility(View.VISIBLE);
		locateIcon.startAnimation(locateAnimation);

	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps to the map's default handling.
		return false;
	}


	@Override
	protected void onDestroy() {
		// Stops location updates and frees the search objects before the MapView is destroyed;
		// mapView is nulled afterward.
		if (locationClient != null)
			locationClient.stop();
		geoCoder.destroy();
		poiSearch.destroy();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// MapView needs the activity's pause and resume passed on to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
}
