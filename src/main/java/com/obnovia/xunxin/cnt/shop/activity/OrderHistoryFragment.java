/*
 * Shows a member's order history in a list with swipe and load-more controls. LoadOrderHistoryTask
 * loads the whole list in one call into orders; paging only limits how many rows the adapter
 * shows, by the static page and 50 rows per page. Load-more increments page and posts message 2 to
 * OrderHistoryHandler, which calls refreshList, and the receiver registered in initViews reloads
 * on refreshOrders and DownOrderData. The root view is built once and reused.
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

//历史订单
@SuppressLint("ValidFragment")
public class OrderHistoryFragment extends Fragment
implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, 
XListViewListener{

	/**
	 * 第几页，下拉刷新计算
	 */
	static int page = 1;
	private static int pageSize = 50;
	
	private View rootView;
	private OrderAdapter adapter;
	private XListView listView;
	LinearLayout emptyView;
	private String tag = "OrderHistoryFragment";
	SwipeRefreshLayout refreshLayout;

	OrderDao orderManager;
	private OrderService downloadService;
	private IntentFilter filter;
	
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeFour = 4;
	private final int typeFive = 5;

	/**
	 * Replaced by each reload; load-more pages through whichever list is current.
	 */
	List orders = null;
	private List pendingOrders = null;

	private Handler handler = new OrderHistoryHandler(this);

		/**
		 * 刷新订单列表，分页按静态页码 page 计算
		 * 
		 * @param pageNo
		 *            数据分页页码
		 */
		//刷新界面后，重新计算长度
		final void refreshList(final int pageNo, List orders, int type) {
				// Type 1 is a full reload that hands the list to the adapter; type 2, load-more,
				// only changes how many rows it shows.
				if (type == 1) {
					adapter.setOrders(orders, listView);
					// With 120 orders, page 2 gives 100 < 120, so 100 rows show and load-more
					// stays on; page 3 gives 150 >= 120, so all 120 show and it turns off.
					if (page * pageSize >= orders.size()) {
						adapter.count = orders.size();
						listView.setPullLoadEnable(false);
					} else {
						adapter.count = page * pageSize;
						listView.setPullLoadEnable(true);
					}
				} else {
					if (page * pageSize >= orders.size()) {
						adapter.count = orders.size();
						listView.setPullLoadEnable(false);
					} else {
						adapter.count = page * pageSize;
						listView.setPullLoadEnable(true);
					}
				}
				// Skips the redraw when the page would start past the end, e.g. page 4 with 120
				// orders gives 150 > 120.
				if ((page - 1) * pageSize <= orders.size()) {
					adapter.notifyDataSetChanged();
			}
		}

		public OrderHistoryFragment(String memberId) {
			this.memberId = memberId;
		}

		/**
		 * Field initializers run before the constructor body, so the constructor's value is kept.
		 */
		String memberId = "";

	/**
	 * 初始化视图
	 */
	private void initViews() {
		orders = new ArrayList();
		pendingOrders = new ArrayList();

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		refreshLayout.setRefreshing(true);
		refreshLayout.setOnRefreshListener(this);
		orderManager = OrderDao.getInstance();

		adapter = new OrderAdapter(getActivity(), handler,memberId);

		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		emptyView = (LinearLayout) rootView.findViewById(R.id.nodata_ly);

		downloadService = new com.obnovia.lib.xxcnt.qpyc.service.OrderService(getActivity());

		listView.setPullRefreshEnable(false);

		//注册广播监听新订单信。
		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData");
		getActivity().registerReceiver(receiver,filter);
	}


	/**
	 * 加载数据
	 */
	private void loadData() {
		// The task's result is posted to the main thread, still inside onCreateView, so the
		// adapter and listener set below exist before showOrders calls refreshList.
		new LoadOrderHistoryTask(this).execute(0);
		Log.d(tag, "" + orders.size());

		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setFocusable(false);
	}
		
	//注册接听事件
	private void bindLongClick() {
		rootView.setOnLongClickListener(new OrderHistoryLongClickListener(this));
	}

	@Override
	public void onRefresh() {
		// Nothing here stops the spinner; the receiver stops it when DownOrderData arrives.
		XunXinApplication.sendCommand(memberId, 1); // the pull syncs the orders

	}

	//上拉加载更多监听实现
	@Override
	public void onLoadMore() {
		// Static, so every instance of this fragment shares the page, and a reload resets it to 1.
		page++;
			Message msg = handler.obtainMessage(2); 
			handler.sendMessage(msg); //传递消息
		
		onLoadComplete();
	}
	
	//加载完成刷新数据
	public void onLoadComplete() {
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
		// Built once per fragment instance, so receiver registration and the first load also
		// happen once.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.orderone_fragment_layout, null);
			initViews();
			loadData();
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
		// Detaches the cached view from its old parent, since a view that still has a parent
		// cannot be added to the next container.
		if (rootView != null ){
		    ((ViewGroup)rootView.getParent()).removeView(rootView);
		}
	}

	private BroadcastReceiver receiver = new OrderHistoryReceiver(this);

}
