/*
 * Lists the store's notices in an XListView and plays notice voice clips through one shared
 * MediaPlayer. onCreate runs initViews and then initData. initData reads stored notices through
 * NoticeDao, starts StoreNoticeLoadTask and binds a NoticeAdapter to the list. updateNoticeList
 * decides how many rows the adapter exposes, using the static pageNo and pageSize. onLoadMore
 * schedules StoreNoticePageRunnable on the handler after 500 ms. Item clicks, playback completion
 * and handler messages are handled by the StoreNotice listener, handler and runnable classes.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.lib.xxcnt.qpyc.dao.NoticeDao;
import com.obnovia.lib.xxcnt.qpyc.service.NoticeService;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.NoticeAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;
import com.obnovia.xunxin.cnt.qpyc.view.XListView;
import com.obnovia.xunxin.cnt.qpyc.view.XListViewListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,XListViewListener {
	private TitleBar titleBar = null;
	private Notice noticeBean;
	List noticeList;
	private List pendingList ;
	NoticeDao noticeStore;
	private NoticeService noticeService;
	private XListView noticeListView;
	
	private int lastPage = 0;
	private int requestType = 0;
	
	int selectedPosition = 0;
	/**
	 * Static, so its value carries over between instances of this screen within the same process.
	 */
	static int pageNo = 1;
	/**
	 * Rows per page; the adapter's count is capped at pageNo * pageSize.
	 */
	private static int pageSize = 50;
	int totalCount = 0;

	String voiceFileDir = "";
	private String currentFileName = "";
	
	/**
	 * The file togglePlayback plays; it is static, and no method of this class assigns it.
	 */
	private static String recordPath = null;
	private static int playingIndex = -1;
	int currentPosition = 0;
	private MediaRecorder recorder = null;
	MediaPlayer mediaPlayer = null;
	private AlertDialog dialog = null;
	int playingId = 0;
	NoticeAdapter noticeAdapter;
	SwipeRefreshLayout refreshLayout;
	ImageView emptyView;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		this.setContentView(R.layout.notice_layout_activity);
		
		this.titleBar = this.getTitleBar();
		this.titleBar.setTitle("商城公告", Color.rgb(255, 255, 255));
		this.titleBar.setLeftButton(R.drawable.back_btn, new StoreNoticeFinishListener(this));
		
		this.initViews();
		// Runs after initViews because it uses noticeListView, which initViews looks up.
		this.initData();
	}
	
	@Override
	public void onRefresh() {
	}
	
	private void initViews() {
		this.noticeList = new ArrayList();
		
		//初始化notice服务
		this.noticeService = new NoticeService(this, null);
		this.refreshLayout = (SwipeRefreshLayout)findViewById(R.id.id_swipe_ly);
		//设置刷新时动画的颜色
		this.refreshLayout.setColorSchemeResources(R.color.orange, R.color.red,R.color.green,
                R.color.blue);
		this.refreshLayout.setOnRefreshListener(this);
		
		this.noticeListView = (XListView)findViewById(R.id.notice_list);
		
		this.pendingList = new ArrayList();
	}
	
	private void initData() {
		noticeStore = new NoticeDao();
		noticeList = noticeStore.listNotices(getStoreId());
		noticeBean = new Notice();
		mediaPlayer = new MediaPlayer();
		new StoreNoticeLoadTask(this).execute(0);
		//notice语音缓存路径
		this.voiceFileDir = new StringBuilder(String.valueOf(ChannelUtil.getStoragePath()))
				.append(File.separator).append("XunXinCnt").append(File.separator).append("voice")
				.append(File.separator).toString();
		// handler is declared further down but has a field initializer, which runs at construction
		// before onCreate, so it is already set here.
		noticeAdapter = new NoticeAdapter(StoreNoticeActivity.this, noticeList,handler);
		this.noticeListView.setAdapter(this.noticeAdapter);
		this.noticeListView.setXListViewListener(this);
		this.noticeListView.setPullRefreshEnable(false);//禁用刷新功能
		this.noticeListView.setOnItemClickListener(new StoreNoticeItemClickListener(this));
		//监听播放完成时
		this.mediaPlayer.setOnCompletionListener(new StoreNoticeCompletionListener(this));
		
	}
	public Handler handler = new StoreNoticeHandler(this);
	
	final void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}
	
	final void playVoice(String path) {
		// reset() returns the player to idle so a new source can be set, even after stop or
		// completion. prepare() is synchronous, and an IOException leaves the clip unplayed
		// without any message.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} 
		catch (IOException e) {
		}
	}
	
	final void togglePlayback(int status) {
		// Status 1 plays recordPath; any other status stops playback.
		if (status == 1) {
			this.playVoice(this.recordPath);
		} else {
			this.stopPlayback();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A playing clip's adapter entry, keyed by playingId, is set to false before the player is
		// released. The player is then set to null, so stopPlayback becomes a no-op.
		if (this.mediaPlayer.isPlaying()) {
			this.stopPlayback();
			NoticeAdapter.selectedMap.put(playingId, false);
			this.noticeAdapter.notifyDataSetChanged();
		}
		this.mediaPlayer.release();
		this.mediaPlayer = null;
	}
	
	void updateNoticeList(int requestType, List newNoticeList, int requestFrom) {
		// Both branches set the count the same way; requestFrom 1 also replaces the adapter items
		// first. For example, with pageNo 1 and pageSize 50, 30 notices give count 30 with
		// load-more off, and 120 notices give count 50 with load-more on.
		if(requestFrom==1){
			this.noticeAdapter.setItems(newNoticeList);
			if(pageNo*pageSize>=newNoticeList.size()){
				noticeAdapter.count = newNoticeList.size();
				//禁用上拉功能
				noticeListView.setPullLoadEnable(false);
			}else{
				noticeAdapter.count=pageNo*pageSize;
				noticeListView.setPullLoadEnable(true);
			}
		}else{
			if(pageNo*pageSize>=newNoticeList.size()){
				noticeAdapter.count = newNoticeList.size();
				//禁用上拉功能
				noticeListView.setPullLoadEnable(false);
			}else{
				noticeAdapter.count=pageNo*pageSize;
				noticeListView.setPullLoadEnable(true);
			}
			
		}
		//当前页的起始位置不超过列表长度
		if((pageNo-1)*pageSize<newNoticeList.size()){
			noticeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		// Waits 500 ms, then runs StoreNoticePageRunnable through the activity's handler.
		this.handler.postDelayed(new StoreNoticePageRunnable(this), 500);
		
	}

	
}
