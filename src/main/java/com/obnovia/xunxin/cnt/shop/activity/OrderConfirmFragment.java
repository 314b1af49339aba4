/*
 * Shows orders of one type in a paged XListView under a swipe-refresh layout, fifty rows per page.
 * onCreateView inflates the layout once and runs initViews, setupList and bindLongClick; initViews
 * registers OrderRefreshReceiver for three order actions, and setupList starts a LoadOrdersTask.
 * Load-more only raises pageIndex and asks OrderConfirmHandler to call refreshList in mode 2 on
 * the items already held.
 */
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
public class OrderConfirmFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, XListViewListener {

	// 布局View
	private View rootView;
	// 数据List
	private XListView listView;
	//友情提示view
	LinearLayout emptyView;
	OrderDao dataManager;
	// 页数下标,从1开始
	int pageIndex = 1;
	// List的每页总数
	private static int pageSize = 50;
	private String tag = "OrderConfirmFragment";
	private final int statusNew = 1;
	private final int statusPaid = 2;
	private final int statusShipped = 4;
	private final int statusDone = 5;
	private OrderAdapter adapter;
	// 数据集合
	List items = null;
	private List cachedItems = null;
	SwipeRefreshLayout refreshLayout;
	// 广播接收器
	private BroadcastReceiver receiver;
	
	// 广播过滤器
	private IntentFilter intentFilter;
	private OrderService dataService;
	/**
	 * Given by the constructor; handed to OrderAdapter and sent with the sync command in
	 * onRefresh.
	 */
	String orderType = "";

	public OrderConfirmFragment(String type) {
		super();
		orderType = type;
		// Created in the constructor so initViews can register it; onDestroy unregisters the same
		// instance.
		receiver = new OrderRefreshReceiver(this);
	}
	
	// 刷新列表
	final void refreshList(int page, List data, int orderstatus) // page
																		// -->第几页
	//													// orderstatus》1.重新加载，2.递增加载
	{
		// Mode 1 swaps in the new data first; both modes then cap adapter.count. With pageSize 50
		// and 120 items, page 1 shows 50 with load-more on, page 2 shows 100, and page 3 gives 150
		// >= 120, so all 120 show and load-more turns off.
		if (orderstatus == 1) {
			adapter.setOrders(data, listView);
			if ((pageIndex * pageSize) >= data.size())// 如果历史条数大于这次返回条数，则加载完毕
			{
				adapter.count = data.size();
				listView.setPullLoadEnable(false);
			} else {
				adapter.count = pageIndex * pageSize;
				listView.setPullLoadEnable(true);
			}
		} else {
			if ((pageIndex * pageSize) >= data.size())// 如果历史条数大于这次返回条数，则加载完毕
			{
				adapter.count = data.size();
				listView.setPullLoadEnable(false);
			} else {
				adapter.count = pageIndex * pageSize;
				listView.setPullLoadEnable(true);
			}
		}

		// Redraws only when the earlier pages fit in the data, as with page 3 and 120 items: 100
		// <= 120.
		if ((pageIndex - 1) * pageSize <= data.size()) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		items = new ArrayList();
		cachedItems = new ArrayList();

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorSchemeResources(R.color.orange,
                R.color.red, R.color.green, R.color.blue);
		refreshLayout.setRefreshing(true);
		refreshLayout.setOnRefreshListener(this);
		
		dataManager = OrderDao.getInstance();
		// handler is already set here, because field initializers run before the constructor body.
		adapter = new OrderAdapter(getActivity(), handler,orderType);
		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		emptyView = (LinearLayout) rootView.findViewById(R.id.nodata_ly);

		dataService = new OrderService(getActivity());

		intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart");
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData");

		// Registered on the host activity; onDestroy must unregister this same receiver.
		getActivity().registerReceiver(receiver, intentFilter);

	}

	private void setupList() {
		// The task result lands on the UI thread after this method returns, so the adapter set
		// below is in place first.
		new LoadOrdersTask(this).execute(new Integer[]{0});
		Log.d(tag, items.size() + "");
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setFocusable(false);
		listView.setPullRefreshEnable(false);
	}
	
	private void bindLongClick(){
		// A long press anywhere on the root view goes to OrderLongClickListener.
		rootView.setOnLongClickListener(new OrderLongClickListener(this));
	}

	/**
	 * Initialized at declaration, so it exists before onCreateView; OrderConfirmHandler acts only
	 * on message 2.
	 */
	private Handler handler = new OrderConfirmHandler(this);

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Only sends the sync command; the list is not reloaded here.
		XunXinApplication.sendCommand(orderType, 1); // the pull syncs the orders
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// Advances this fragment's page, then redraws through the handler with the items already
		// held.
		pageIndex++;
		// The redraw happens when the handler processes this message, not inside onLoadMore.
		Message msg = handler.obtainMessage(2);
		handler.sendMessage(msg);
		this.updateRefreshTime();
	}

	public void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  hh:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		listView.setRefreshTime(format.format(date));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused, so inflation and the three setup calls run once per fragment
		// instance.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.orderone_fragment_layout, null);

			initViews();
			setupList();
			bindLongClick();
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
			// Detaches the cached view from its old parent so it can be returned and attached
			// again on the next onCreateView.
			parent.removeView(rootView);
		}
	}
}
