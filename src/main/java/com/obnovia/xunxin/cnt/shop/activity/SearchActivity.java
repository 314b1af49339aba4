/*
 * Chat-history search screen whose title bar shows a custom view with a text field and a voice
 * button in place of a title. context is assigned before initTitleBar and initListView because
 * both use it. Typing, voice-button taps and result-row taps are handled by
 * SearchTextChangedListener, SearchVoiceClickListener and SearchResultClickListener, each given
 * this activity. The voice recognition listener is created in initListView and kept in a
 * package-private field.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.ChatHistoryAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.List;

/**
 * 
 * 搜索聊天记录
 * 
 *
 */
public class SearchActivity extends BaseActivity{

	Context context;
	EditText searchEt;
	// 语音搜索
	DialogRecognitionListener recognitionListener;
	/**
	 * Starts as null, and this class never assigns it.
	 */
	BaiduASRDigitalDialog voiceDialog = null;
	private ImageView searchButton;
	private View searchView;
	
	ListView listView;
	
	TextView hintText;
	
	List history;
	ChatHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		
		context = this;
		
		initTitleBar();
		initListView();
		
	}
	
	private void initListView() {
		listView = (ListView)findViewById(R.id.listview);
		hintText = (TextView)findViewById(R.id.textView1);
		hintText.setText("您可以搜索到聊天记录");
		// The hint is made visible from the start, before any search has run.
		hintText.setVisibility(View.VISIBLE);
		
		// The adapter starts with only a Context and the store id; no history is given to it here.
		adapter = new ChatHistoryAdapter(context, getStoreId());
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new SearchResultClickListener(this));
		
		// Stored in a package-private field, so classes in this package that hold the activity can
		// reach it.
		recognitionListener = new SearchVoiceResultListener(this);
		
	}
	/**
	 * 
	 * 初始化操作条
	 * 
	 * */
	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		// Inflated with no parent, so the root's layout attributes are not applied yet;
		// setCenterView then places the view in the title bar.
		searchView = LayoutInflater.from(context).inflate(R.layout.search_top_view, null);
		titleBar.setLeftButton(R.drawable.back_btn, new SearchCloseListener(this));
		// The right button gets an icon, and null is passed as its listener.
		titleBar.setRightButton(R.drawable.xx_msg, null);
		titleBar.setCenterView(searchView);
		// Looked up inside searchView rather than the activity layout, because these views belong
		// to the inflated title view.
		searchEt = (EditText)searchView.findViewById(R.id.search_et);
		searchButton = (ImageView)searchView.findViewById(R.id.search_ib);
		searchButton.setOnClickListener(new SearchVoiceClickListener(this));
		searchEt.addTextChangedListener(new SearchTextChangedListener(this));
	}

}
