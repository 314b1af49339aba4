/*
 * Shows the user's collected goods with a cart summary bar. loadData starts LoadGoodsCountTask and
 * LoadCollectedGoodsTask. A broadcast receiver for a refresh-collected-goods action is registered
 * from onCreate until onDestroy. On resume, CartManager.syncCounts checks goodsList against the
 * cart; when it returns true, the list is redrawn and both loads run again.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.List;

public class GoodsCollectActivity extends BaseActivity {
	
	Context context;
	
	private ListView listView;
	GoodsListAdapter adapter;
	
	List goodsList;
	
	private CollectRefreshReceiver refreshReceiver; 
	
	RelativeLayout cartLayout;
	TextView cartCountView;
	TextView totalPriceView;
	private RelativeLayout cartButton;
	private View loadingView;
	
	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("我的收藏夹", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new GoodsCollectBackListener(this));
	}
	

	private void initViews() {
		cartLayout = (RelativeLayout) findViewById(R.id.shop_cart);
		cartCountView = (TextView) findViewById(R.id.shop_num);
		totalPriceView = (TextView) findViewById(R.id.all_price);
		cartButton=(RelativeLayout) findViewById(R.id.shop_cart_bt);
		
		cartButton.setOnClickListener(new HomeClickListener(this));
		
		listView = (ListView) findViewById(R.id.listview);
		// The adapter runs in "collect" mode for the current store, and the cart bar is bound to
		// it so it can update it.
		adapter = new GoodsListAdapter(getStoreId(), context, "collect");
		// loadingView must already be found when this runs, which is why onCreate looks it up
		// before initViews.
		adapter.setAnchorView(loadingView);
		adapter.bindCartLayout(cartLayout);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		
	}
	
		
	/**
	 * Refreshes the cart count and the collected goods list, each in its own async task.
	 */
	final void loadData() {
		
		new LoadGoodsCountTask(this).execute("");
		
		loadCollectedGoods();
		
	}
	

	
	private void loadCollectedGoods() {
		new LoadCollectedGoodsTask(this).execute("");
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.goods_collect_activity);
		
		loadingView = this.findViewById(R.id.loading_layout);
		context = this;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshCollectGoods");
		refreshReceiver = new CollectRefreshReceiver(this);
		// Paired with the unregister in onDestroy.
		context.registerReceiver(refreshReceiver, intentFilter);
		
		initTitleBar();
		initViews();
		
		loadData();
		
	}
	
	@Override
	protected void onDestroy() {
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// Reloading only happens when syncCounts returns true, so an unchanged cart costs no new
		// requests.
		if (CartManager.getInstance().syncCounts(goodsList)) {
			adapter.notifyDataSetChanged();
			loadData();
		}
		super.onResume();
	}
	
}
