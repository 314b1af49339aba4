package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.service.OrderService;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.OrderAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.XListView;
import com.obnovia.xunxin.cnt.qpyc.view.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderOneFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListViewListener {
	private String logTag="OrderSendFragment";
	
	private View rootView;
	SwipeRefreshLayout swipeRefreshLayout;
	private XListView listView;

	final private int typeOne = 1;
	final private int typeTwo = 2;
	final private int typeFour = 4;
	final private int typeFive = 5;
	
	/**
	 * Static, so every instance shares it, and RefreshHandler and OrderOneLoadTask read it. Each
	 * full reload resets it to 1.
	 */
	static int currentPage=1;
	
	
	private static int pageSize = 50;
	private OrderAdapter orderAdapter;
	List orders = null;
	private List pendingOrders = null;
	
	private OrderService messageService;
	OrderDao dataManager;
	
	/**
	 * Shows the first currentPage*pageSize orders. Tag 1 gives the adapter a new list; any other
	 * tag only widens the visible count over the list it already holds. Example: 120 orders at
	 * page 2 gives count 100 with load-more on; page 3 gives count 120 with load-more off.
	 */
	final void showOrders(int pageIndex, List orders, int tag) {
		if (tag == 1) {
			
			orderAdapter.setOrders(orders, listView);
			if(currentPage*pageSize>=orders.size()){
				orderAdapter.count=orders.size();
				listView.setPullLoadEnable(false);
			}else{
				orderAdapter.count=currentPage*pageSize;
				listView.setPullLoadEnable(true);
			}
			
		} else {
			if(currentPage*pageSize>=orders.size()){
				orderAdapter.count=orders.size();
				listView.setPullLoadEnable(false);
			}else{
				orderAdapter.count=currentPage*pageSize;
				listView.setPullLoadEnable(true);
			}
		}
		
		// Redraws only while the previous page's end still lies within the list.
		if((currentPage-1)*pageSize<=orders.size()){
			orderAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		orders=new ArrayList();
		pendingOrders=new ArrayList();
		swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.id_swipe_ly);
		//设置刷新时动画的颜色，可以设置4个
	    swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.red, R.color.green,R.color.blue);
	    swipeRefreshLayout.setVisibility(View.VISIBLE);
	    // The spinner shows at once; OrderOneLoadTask hides it when its result arrives.
	    swipeRefreshLayout.setRefreshing(true);
	    swipeRefreshLayout.setOnRefreshListener(this);
	    dataManager = OrderDao.getInstance();
		orderAdapter = new OrderAdapter(getActivity(),handler,userId);
	
		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		noDataLayout=(LinearLayout)rootView.findViewById(R.id.nodata_ly);
		
		messageService=new OrderService(getActivity());
		listView.setPullRefreshEnable(false);
		
		
		filter=new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData");
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// fragment, not only its view.
		this.getActivity().registerReceiver(receiver, filter);
		
	}
	
	LinearLayout noDataLayout;

	private void loadData() {
		// Runs asynchronously, so orders is still the empty list when its size is logged below.
		new OrderOneLoadTask((OrderOneFragment) this)
				.execute(new Integer[] { 0 });
		Log.d(logTag,
				"" +orders.size());
		listView.setAdapter(orderAdapter);
		listView.setXListViewListener(this);
		listView.setFocusable(false);		
	}

	private void setListeners() {
		
		rootView.setOnLongClickListener(new OrderOneLongClickListener(this));

	}
	private IntentFilter filter;
	/*
	 * 广播侦听器，收到订单广播后刷新列表
	 */
	private BroadcastReceiver receiver = new OrderReceiver(this);

	
	private Handler handler=new RefreshHandler(this);
	String userId="";
	/**
	 * The user id arrives only through this constructor; the ValidFragment suppression covers this
	 * non-default constructor.
	 */
	public OrderOneFragment(String userId) {
		this.userId=userId;	
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	
	@Override
	public void onRefresh() {
		XunXinApplication.sendCommand(userId, 1); // the pull syncs the orders
	
	}
	@Override
	public void onLoadMore() {
		// Moves to the next page of orders already held; no new query is made.
		currentPage++;
		Message msg=handler.obtainMessage(2);	
		handler.sendMessage(msg);
		onRefreshComplete();
	}
	public void onRefreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Two-digit year and 12-hour clock with no AM/PM marker.
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  hh:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		listView.setRefreshTime(format.format(date));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated and set up only once and then reused; onDestroyView detaches it so
		// it can be attached again.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.orderone_fragment_layout, null);
			initViews();
			loadData();
			setListeners();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
	}
	
	
}
