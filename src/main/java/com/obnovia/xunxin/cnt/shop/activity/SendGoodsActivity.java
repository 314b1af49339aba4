/*
 * Lets the user pick goods of the current store and hands their ids back to the calling activity.
 * onCreate binds the views, builds the adapter, shows the normal title bar and starts
 * SendGoodsLoadTask. showSearchTitle swaps the title for a search field whose listeners lead to
 * searchGoods, and Back from search mode reloads the full list. The adapter keeps the selection,
 * which a scan result in onActivityResult adds to and the send button returns. searchMode records
 * which title bar is showing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.SendGoodsAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsActivity extends BaseActivity implements View.OnClickListener{ 

	private TextView calText, sendText;
	private TitleBar titleBar;
	private ImageView searchButton, scanButton;
	private LinearLayout gotoStoreLayout; 

	BaiduASRDigitalDialog voiceDialog = null;
	DialogRecognitionListener voiceListener;

	EditText searchEditText;
	ListView goodsListView;
	SendGoodsAdapter goodsAdapter;

	Context context;
	LinearLayout waitingLayout;
	TextView selectGoodsText; 

	List goodsIds; 
    
	/**
	 * True only while the search title is up; onKeyDown reads it to decide whether Back leaves the
	 * screen or only leaves search.
	 */
	private boolean searchMode = false;
	
	private Handler handler = new SendGoodsHandler(this); 

	private void initViews() {    	
		goodsListView = (ListView) findViewById(R.id.listview);
		// Uses context and the store id, so context must be assigned before initViews runs, as
		// onCreate does.
		goodsAdapter = new SendGoodsAdapter(context, handler,getStoreId());

		selectGoodsText = (TextView) findViewById(R.id.goods_select);  

		calText = (TextView) findViewById(R.id.tv_cal);
		calText.setOnClickListener(this); 
		sendText = (TextView) findViewById(R.id.tv_send); 
		sendText.setOnClickListener(this);
		
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
        
		goodsListView.setOnItemClickListener(new SendGoodsItemClickListener(this));
	}

	private void loadGoods() {
		new SendGoodsLoadTask(this).execute(""); 
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sendgoods_activity);
		context = this;
		initViews();

		// Fetched after initViews but before showNormalTitle, which dereferences titleBar straight
		// away.
		titleBar = getTitleBar();
		showNormalTitle();

		loadGoods();
	}
	
	/**
	 * 显示普通的标题
	 */
	final void showNormalTitle() {
		searchMode = false;

		titleBar.reset();
		titleBar.setRightVisibility(View.GONE); 

		// A fresh right-side view is inflated on every call, so searchButton and scanButton are
		// rebound to new views each time the normal title returns.
		View v = LayoutInflater.from(this.context).inflate(R.layout.right_top_view, null);
		
		View title_view=(View)v.findViewById(R.id.title_view);
		searchButton = (ImageView) v.findViewById(R.id.right_btn_search);
		scanButton = (ImageView) v.findViewById(R.id.right_btn_saosao);
    	gotoStoreLayout = (LinearLayout) v.findViewById(R.id.goto_store_ll);
		
		titleBar.setRightView(v);
		gotoStoreLayout.setVisibility(View.GONE);
		title_view.setVisibility(View.GONE);
		
		titleBar.setTitle("选择商品", Color.rgb(0xff, 0xff, 0xff));

		titleBar.setLeftButton(R.drawable.back_btn, new SendGoodsCloseListener(this));
		scanButton.setOnClickListener(new SendGoodsScanListener(this));
		searchButton.setOnClickListener(new SendGoodsLoadListener(this));

		titleBar.show();
	}

	final void showSearchTitle() {
		searchMode = true;
		// The list is emptied on entering search so the old items do not show under the search
		// field.
		goodsAdapter.clearItems();
		
		titleBar.reset();
		titleBar.setRightButton(0, null);
		titleBar.setTitleVisibility(View.GONE); 
		titleBar.setRightButton(0, null);
		titleBar.setTitle("");
		titleBar.setLeftButton(R.drawable.back_btn, new SendGoodsReloadListener(this));

		titleBar.setTitleBackground(R.drawable.title_type);

		View v = LayoutInflater.from(this.context).inflate(R.layout.search_top_view, null);
		titleBar.setCenterView(v);
		searchEditText = (EditText) v.findViewById(R.id.search_et);
		final ImageView imageButton = (ImageView) v.findViewById(R.id.search_ib);

		voiceListener = new SendGoodsVoiceResultListener(this);

		imageButton.setOnClickListener(new SendGoodsVoiceClickListener(this));

		searchEditText.setOnClickListener(new SendGoodsClearListener(this)); 
		searchEditText.addTextChangedListener(new SendGoodsTextWatcher(this)); 
	}

	/**
	 * Replaces the adapter's items with the DAO's matches for the current store and reattaches the
	 * adapter so the ListView redraws from the new data.
	 */
	protected void searchGoods(String keywords) {
		goodsAdapter.setItems(GoodsDao.getInstance().searchGoods(
					getStoreId(), keywords));
			goodsListView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result is handled; request code 1 carries a code string under the "result"
		// extra, which is looked up among this store's goods.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
 			case 1:
				String result = data.getStringExtra("result");
				GoodsBean goods = GoodsDao.getInstance().findGoodsByCode(getStoreId(),
						result);
				// notFound == 1 marks a failed lookup; otherwise the goods id is added to the
				// selection as a string and a message with what = 0 goes to the handler.
				if (goods.notFound == 1) {
					Toast.makeText(context, "找不到该商品", Toast.LENGTH_LONG).show();
				}else{
					goodsAdapter.addSelected(String.valueOf(goods.goodsId));
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				}
 				break;
			default:
				break;
			}
		}
	} 

	public void onClick(View v) {
		switch (v.getId()) {
		//取消
		case R.id.tv_cal:
			finish();
			break;
		//完成
		case R.id.tv_send:
			// Sending with nothing selected only shows a toast and keeps the screen open;
			// otherwise the ids go back under "GoodsId" with RESULT_OK, and the cast needs
			// getSelected to return an ArrayList.
			if(goodsAdapter.getSelectedCount() == 0){
				Toast.makeText(context, "您没有选择商品！", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent= new Intent();
			intent.putStringArrayListExtra("GoodsId",(ArrayList<String>) goodsAdapter.getSelected());
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In search mode Back reloads the full goods list, restores the normal title and
			// consumes the event by setting r to true; any other key, or Back outside search,
			// falls through to the superclass handling.
			if (searchMode) {
				goodsAdapter.setItems(GoodsDao.getInstance().getGoodsList(getStoreId()));
				goodsListView.setAdapter(goodsAdapter);
				goodsAdapter.notifyDataSetChanged();

				showNormalTitle();
				r = true;
			}

		}
		if (!r) {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

}
