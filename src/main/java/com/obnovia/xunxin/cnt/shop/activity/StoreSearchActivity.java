/*
 * Store product search screen: it fills a list from a local query of the typed text, sorts it with
 * a price comparator, and shows a hint line when there is nothing to list. onCreate sets the
 * context and loading view before setupViews, which hands both to the adapter, and setupSearchBar
 * then wires the edit box, voice button and text watcher into the title bar. onResume reruns the
 * query for whatever text is in the box. onDestroy dismisses any voice dialog and broadcasts a
 * shopping-cart refresh.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.obnovia.lib.xxcnt.qpyc.cache.CategoryBroadcaster;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreSearchActivity extends BaseActivity
{
	private RelativeLayout shopCartLayout;	
	TextView shopNumText;
	TextView allPriceText;
	private RelativeLayout shopCartButton;
	ListView listView;
	TextView hintText;		
	CategoryBroadcaster searcher;
	List results;
	GoodsListAdapter adapter;
	/**
	 * Despite its name this holds the activity itself, assigned in onCreate before either setup
	 * method reads it.
	 */
	Context initSearchBar;
	DialogRecognitionListener recognitionListener;
	private View loadingLayout;
	
	
	private void setupViews()
	{
		shopCartLayout = (RelativeLayout)findViewById(R.id.shop_cart);
		shopNumText = (TextView)findViewById(R.id.shop_num);
		allPriceText = (TextView)findViewById(R.id.all_price);
		shopCartButton = (RelativeLayout)findViewById(R.id.shop_cart_bt);
		shopCartButton.setOnClickListener(new StoreSearchConfirmListener(this));
		new StoreSearchInfoTask(this).execute("");
		
		listView = (ListView)findViewById(R.id.listview);
		hintText = (TextView)findViewById(R.id.textView1);
		hintText.setVisibility(View.VISIBLE);
		hintText.setText("您可以搜索到本店的所有商品");
		// Relies on loadingLayout and initSearchBar, which onCreate assigns before it calls
		// setupViews.
		adapter = new GoodsListAdapter(getStoreId(), initSearchBar, "search");
		adapter.setAnchorView(loadingLayout);
		adapter.bindCartLayout(shopCartLayout);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StoreSearchItemClickListener(this));
		
		recognitionListener = new StoreSearchVoiceResultListener(this);
	}
	
	EditText searchEdit;
	private ImageView searchButton;
	private View initViews;
	
	private void setupSearchBar()
	{
		TitleBar titleBar = getTitleBar();
		// Inflated with a null parent, so the layout is attached only when setCenterView places it
		// in the title bar.
		initViews = LayoutInflater.from(initSearchBar).inflate(R.layout.search_top_view, null);
		titleBar.setLeftButton(R.drawable.back_btn,new StoreSearchFinishListener(this));
		titleBar.setTitleImage(R.drawable.title_type);
		titleBar.setCenterView(initViews);
		searchEdit = (EditText) initViews.findViewById(R.id.search_et);
		searchButton = (ImageView) initViews.findViewById(R.id.search_ib);
		searchEdit.setOnClickListener(new StoreSearchClearListener(this));
		searchButton.setOnClickListener(new StoreSearchVoiceClickListener(this));
		searchEdit.addTextChangedListener(new StoreSearchTextWatcher(this));
	}

	
	public void sortResults(List results)
	{
		// Sorts the given list in place and returns nothing, so the caller's own list is
		// reordered; onResume calls this before handing the list to the adapter.
		Collections.sort(results, new GoodsPriceComparator(this));
	}
	
	BaiduASRDigitalDialog voiceDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_search_activity);
		loadingLayout = findViewById(R.id.loading_layout);
		initSearchBar = this;
		searcher = new CategoryBroadcaster();		
		setupViews();
		setupSearchBar();
	}

	
	@Override
	protected void onDestroy()
	{
		// Dismisses the voice dialog only if one was created, so no dialog outlives the activity
		// window.
		if (voiceDialog != null)
		{
			voiceDialog.dismiss();
		}
		// Reuses the store intent and only changes its action, so whatever extras getStoreIntent
		// puts on it travel with the refresh broadcast.
		Intent intent = getStoreIntent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
		this.sendBroadcast(intent);
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		// searchEdit is set in setupSearchBar during onCreate, which runs before the first
		// onResume. The emptiness test uses the untrimmed text, so a box holding only spaces still
		// runs a query, with the text trimmed to nothing.
		String s = searchEdit.getText().toString();
		if (!TextUtils.isEmpty(s))
		{
			results = new ArrayList();
			results = searcher.queryItems(getStoreId(), s.trim());
			// A null or empty result hides the list and shows the hint line with its text cleared.
			if ((results == null) || (results.size() <= 0))
			{
				hintText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				hintText.setText("");
			}
			else
			{
				// With results, the list replaces the hint, and the sorted list becomes the
				// adapter's data before notifyDataSetChanged asks the list view to redraw.
				listView.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.GONE);
				sortResults(results);
				adapter.setGoodsList(results);
				adapter.notifyDataSetChanged();
			}
		}
		super.onResume();
	}
	
	
	
}
