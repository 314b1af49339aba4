/*
 * Shows on a Baidu map the stores that the list screen passes in, and returns the one the user
 * picks. onCreate sets up the map, the location client and the zoom buttons, then starts
 * MapMarkerLoadTask. That task reads both store lists, builds MapStoreItems and their icons in the
 * background, and adds the markers on the main thread. Tapping a marker collects every store
 * within 0.002 degrees of it: a single store is returned at once, and several are offered in a
 * dialog. The result carries "store_id" and "MapResult" true with RESULT_OK.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obnovia.lib.util.ImageUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.NearStoreAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.MapStoreItem;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers, markerIcons and allStores arrays share one index: markers[i] belongs to
 * allStores.get(i).
 */
public class AroundStoreMapActivity extends BaseActivity implements OnClickListener, OnMarkerClickListener {
	
	LatLng markerPoint = null;
	// 百度地图
	BaiduMap baiduMap = null;
	MyLocationData locationData = null;
	private MapLocationListener locationListener = new MapLocationListener(this);
	private LocationClient locationClient;
	MapView mapView = null;

	/** 放大地图 **/
	private Button zoomInButton;

	/** 缩小地图 **/
	private Button zoomOutButton;

	/**
	 * followLocation and locating are not read in this class; MapLocateClickListener and
	 * startLocating set locating to true before asking for a fix.
	 */
	boolean followLocation = true;
	boolean locating = false;
	int selectedIndex = 0;
	Context context;
	
	/* 标签与标签对应的bitmap */
	private BitmapDescriptor markerIcons[];
	
	DisplayImageOptions imageOptions;

	/**
	 * Built by loadStores, with my stores first and then nearby stores.
	 */
	List allStores;

	/**
	 * Rebuilt on every marker tap with the stores near the tapped one.
	 */
	List nearbyStores;
	
	/* 标记物 */
	private Marker[] markers;
	
	/**
	 * 选择周边商家
	 * */
	private void pickNearbyStore(MapStoreItem store) {
		// The dialog uses AppBaseTheme through a ContextThemeWrapper.
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
				R.style.AppBaseTheme);
		nearbyStores = new ArrayList();
		// The box is 0.002 degrees on each side and the edges are excluded. For a tap at (30.000,
		// 120.000), a store at (30.0015, 120.0019) is included and one at latitude 30.0025 is not.
		double maxCenter = store.getLongitude() + 0.002;
		double minCenter = store.getLongitude() - 0.002;
		double maxCenterLatitude = store.getLatitude() + 0.002;
		double minCenterLatitude = store.getLatitude() - 0.002;
		
		// The tapped store lies at the centre of the box, so it is always among nearbyStores.
		for(int i = 0;i<allStores.size();i++){
			MapStoreItem mapStoreItem = (MapStoreItem) allStores.get(i);
			if(mapStoreItem.getLongitude() > minCenter && mapStoreItem.getLongitude() < maxCenter){
				if(mapStoreItem.getLatitude() > minCenterLatitude && mapStoreItem.getLatitude() < maxCenterLatitude){
					nearbyStores.add(mapStoreItem);
				}
			}
		}
		
		// At most one match means only the tapped store, so its id is returned right away.
		if(nearbyStores.size() <= 1){
			int storeId = store.getStoreId();
			Intent intent = new Intent();
			intent.putExtra("store_id", String.valueOf(storeId));
			intent.putExtra("MapResult", true);
			setResult(RESULT_OK, intent);
			finish();
		}else {
			// With several stores close together, the user picks one from a list in the dialog.
			LayoutInflater factory = LayoutInflater.from(context);
			final View textEntryView = factory.inflate(R.layout.nearstore_dialog, null);
			ListView listView = (ListView) textEntryView.findViewById(R.id.tv_list);
			NearStoreAdapter adapter = new NearStoreAdapter(context,nearbyStores);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MapStoreClickListener());

			new AlertDialog.Builder(contextThemeWrapper)
			.setView(textEntryView)
			.show();
		}
		
	}
	
	/**
	 * 查询附近商家监听事件
	 * 
	 * */
	class MapStoreClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// The position indexes nearbyStores, which is the list the NearStoreAdapter was built
			// from.
			int storeId = (int) ((MapStoreItem) nearbyStores.get(position)).getStoreId();
			Intent intent = new Intent();
			intent.putExtra("store_id", String.valueOf(storeId));
			intent.putExtra("MapResult", true);
			setResult(RESULT_OK, intent);
			finish();
		}

		
		
	}

	
    /**
	 * 读取传入的商家列表
	 */
	@SuppressWarnings("unchecked")
	final void loadStores() {
		
		// Called from MapMarkerLoadTask.doInBackground, so allStores and both arrays are filled
		// off the main thread before onPostExecute reads them.
		allStores = new ArrayList();

		Intent intent = getIntent();
		List mStoreListBean = (List) intent.getSerializableExtra("mStoreListBean");
		List mAmStoreListBean = (List) intent.getSerializableExtra("mAmStoreListBean");
		
		if(mStoreListBean != null){
			for(int i = 0;i<mStoreListBean.size();i++){
				MapStoreItem mapStoreItem = new MapStoreItem();
				Member smember = (Member) mStoreListBean.get(i);
				mapStoreItem.setStoreId(smember.storeId);
				mapStoreItem.setName(smember.storeName);
				// A storeLabel with the text "null" means no image, so the item keeps no image
				// URL.
				if (!smember.storeLabel.equals("null")){
					mapStoreItem.setImageUrl(smember.storeLabel);
				}
				mapStoreItem.setLatitude(smember.latitude);
				mapStoreItem.setLongitude(smember.longitude);
				allStores.add(mapStoreItem);
			}
		}
		
		if(mAmStoreListBean != null){
			for(int i = 0;i<mAmStoreListBean.size();i++){

				MapStoreItem mapStoreItem = new MapStoreItem();
				Member smember = (Member) mAmStoreListBean.get(i);
				mapStoreItem.setStoreId(smember.storeId);
				mapStoreItem.setName(smember.storeName);
				if (!smember.storeLabel.equals("null")){
					mapStoreItem.setImageUrl(smember.storeLabel);
				}
				mapStoreItem.setLatitude(smember.latitude);
				mapStoreItem.setLongitude(smember.longitude);
				allStores.add(mapStoreItem);
			}
		}

		// The arrays are allocated only when there is at least one store; with none, markers and
		// markerIcons stay null.
		if (allStores.size() > 0) {
			markers = new Marker[allStores.size()];
			markerIcons = new BitmapDescriptor[allStores.size()];
		}
	}
	
	/**
	 * 初始化百度地图控件
	 * 
	 * */
	private void initMap() {
		// The map's own zoom controls are hidden, and the two buttons below call zoomIn and
		// zoomOut instead.
		mapView = (MapView) findViewById(R.id.store_bmapView);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		baiduMap.setMyLocationEnabled(true);
		// 设置地图缩放级别
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
		// The user's position is drawn in NORMAL mode with the icon_geo image and its direction
		// shown.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, true,
				BitmapDescriptorFactory.fromResource(R.drawable.icon_geo)));
		// 定位
		baiduMap.setOnMarkerClickListener(this);
		// With a 5000 ms scan span, the client keeps sending fixes to MapLocationListener until
		// onDestroy stops it.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();

		zoomInButton = (Button) findViewById(R.id.btn_zoomplus);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (Button) findViewById(R.id.btn_zoomsubtract);
		zoomOutButton.setOnClickListener(this);
	}
	
	
	/**
	 * 点击定位标签，查询地图上的商家
	 * */
	class MapLocateClickListener implements TitleBar.ClickListener{

		/**
		 * Asks for a fix at once instead of waiting for the next 5-second update.
		 */
		@Override
		public void click(View arg0) {
			locating = true;
			locationClient.requestLocation();
			Toast.makeText(context, "正在定位…", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void startLocating() {
		this.locating = true;
		this.locationClient.requestLocation();
		Toast.makeText(this, "正在定位…", Toast.LENGTH_SHORT).show();
	}
	
	class MapBackClickListener implements TitleBar.ClickListener{

		@Override
		public void click(View v) {
			finish();			
		}
		
	}

	/** 添加标记物 **/
	public void addMarkers() {
		// Only items with a non-null storeLabel get a marker, so markers[i] stays null for the
		// others.
		for(int i = 0; i<allStores.size();i++){
			MapStoreItem mapStoreItem = (MapStoreItem) allStores.get(i);
			if(mapStoreItem.storeLabel != null){
				markerPoint = new LatLng(mapStoreItem.getLatitude() , mapStoreItem.getLongitude());
				// The anchor (0, 1) puts the icon's bottom-left corner on the store's position.
				MarkerOptions markerOptions = new MarkerOptions().position(markerPoint).anchor((float) 0.0, (float) 1.0).icon(markerIcons[i]);
				markers[i] = (Marker) baiduMap.addOverlay(markerOptions);
				// The bundle stores the item under "Mapbean" so onMarkerClick can find the store
				// again.
				final Bundle bundle = new Bundle();
				bundle.putSerializable("Mapbean", mapStoreItem);
				markers[i].setExtraInfo(bundle);		        
			}
		}
	}
	
	/**
	 * Loads the stores and their marker pictures in doInBackground and adds the markers in
	 * onPostExecute.
	 */
	class MapMarkerLoadTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Each icon is built from a bitmap that ImageUtil.getBitmap returns for the item's
			// storeLabel.
			loadStores();
			for (int i = 0; i < allStores.size(); i++) {
				MapStoreItem mapStoreItem = (MapStoreItem) allStores.get(i);
				if (mapStoreItem.storeLabel != null) {
					markerIcons[i] = BitmapDescriptorFactory.fromBitmap(ImageUtil.getBitmap(AroundStoreMapActivity.this, mapStoreItem.storeLabel));
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// onDestroy sets mapView to null, so this check skips adding markers after the screen
			// is gone.
			if (mapView == null) {
				return;
			}
			addMarkers();
		}

	}
	
	@Override
	public void onClick(View v) {
		// Handles only the two zoom buttons; other views are ignored.
		switch (v.getId()) {
		case R.id.btn_zoomsubtract:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.btn_zoomplus:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storemap_activity);
		context = this;
		imageOptions = XunXinApplication.memberImageOptions();
		// The title bar gets a back button and a "位置" button that asks for a new location fix.
		final TitleBar titleBar = this.getTitleBar();
		titleBar.setTitle(getResources().getString(R.string.biz_addresss), Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new MapBackClickListener());
		titleBar.setRightButton("位置", new MapLocateClickListener());
		
		initMap();
		
		// 后台读取商家并添加标记物
		MapMarkerLoadTask markerLoadTask = new MapMarkerLoadTask();
		// initMap must run first, because onPostExecute adds markers to baiduMap.
		markerLoadTask.execute();

	}
	
	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		// Every icon created in the background is recycled, and null entries for stores without
		// images are skipped.
		if (markerIcons != null) {
			for (int i = 0; i < markerIcons.length; i++) {
				if (markerIcons[i] != null) {
					markerIcons[i].recycle();
				}
			}
		}
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Clearing mapView tells a still-running MapMarkerLoadTask not to add markers.
		mapView = null;
		super.onDestroy();
	}


	@Override
	public boolean onMarkerClick(Marker arg0) {
		// The tapped marker is found by reference in markers, and the search stops at the first
		// match.
		for (int i = 0; i < markers.length; i++) {
			if (arg0 == markers[i]) {
				MapStoreItem student2 = (MapStoreItem) markers[i].getExtraInfo().getSerializable("Mapbean");
				pickNearbyStore(student2);
				break;
			} else {

			}
		}
		// Returns false for every marker.
		return false;
	}

	@Override
	protected void onPause() {
		// Passes the pause and resume events on to the MapView.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
