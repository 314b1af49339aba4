/*
 * Special-price goods list with a cart summary bar at the bottom. onCreate configures the title
 * bar, connects the list to a GoodsListAdapter bound to the cart layout, and launches a
 * goods-loading task and then a cart-count task. The package-private fields (lists, adapter, cart
 * views) are reachable by the listeners and tasks in this package that receive this activity. When
 * the screen resumes, CartManager syncs the counts held in cartItems, and only if it reports a
 * change is the list redrawn and recounted.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价商品
 * 
 */
public class SalesTimeActivity extends BaseActivity{
	
	Context context;
	
	/**
	 * Raw List, created empty in initViews and passed to CartManager.syncCounts whenever the
	 * activity resumes.
	 */
	List cartItems;
	
	private ListView listView;
	/**
	 * Raw List, created empty in initViews; this class itself never adds to it.
	 */
	List salesItems;
	GoodsListAdapter adapter;
	
	//购物车view
	RelativeLayout cartLayout;
	TextView cartNumText;
	TextView totalPriceText;
	private RelativeLayout cartButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salestime_activity);
		
		// Assigned before initViews, because the adapter constructor there takes it.
		context = this;
		
		//初始化操作条
		initTitleBar();
		//初始化views
		initViews();
		//获取数据
		loadData();
		
	}
	
	/**
	 * 
	 * 初始化操作条
	 * 
	 * */
	private void initTitleBar(){
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("限时特价", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new SalesTimeCloseListener(this));
	}
	
	private void loadData(){
		// Both tasks start immediately with an empty string argument, and nothing orders the count
		// after the goods load.
		SalesTimeLoadGoodsTask loadGoodsTask = new SalesTimeLoadGoodsTask(this);
		loadGoodsTask.execute("");
		SalesTimeCountTask countTask = new SalesTimeCountTask(this);
		countTask.execute("");
	}
	
	private void initViews(){
		cartLayout = (RelativeLayout) findViewById(R.id.shop_cart);
		cartNumText = (TextView)findViewById(R.id.shop_num);
		totalPriceText = (TextView)findViewById(R.id.all_price);
		cartButton = (RelativeLayout)findViewById(R.id.shop_cart_bt);
		cartButton.setOnClickListener(new SalesTimeBackListener(this));
		
		// Creating the lists in initViews, which onCreate calls before any resume, keeps cartItems
		// non-null for onResume.
		cartItems = new ArrayList();
		salesItems = new ArrayList();
		listView = (ListView)findViewById(R.id.sales_list);
		adapter = new GoodsListAdapter(getStoreId(), context);
		// Gives the adapter the cart summary bar found above.
		adapter.bindCartLayout(cartLayout);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SalesTimeItemClickListener(this));

	}

	@Override
	public void onResume() {
		
		//购物车数量有变化时刷新
		if(this.cartItems != null){
			CartManager manager = CartManager.getInstance();
			
			// A true return means cart counts changed, so the rows are redrawn and the count task
			// is started again.
			if(manager.syncCounts(this.cartItems)){
				adapter.notifyDataSetChanged();
				SalesTimeCountTask countTask = new SalesTimeCountTask(this);
				countTask.execute("");
			}
		}

		// Called after the cart sync rather than first.
		super.onResume();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back closes the activity, and the event still reaches the base implementation.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
