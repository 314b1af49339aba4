/*
 * Shows a store's orders as four fragment pages in a ViewPager switched by four tab layouts, and
 * pushes order notices to the store's sellers over the IM service. onCreate sets up the title bar,
 * builds the pages and tabs in initViews, fills the seller list through loadOrders and then
 * registers a receiver for two order broadcast actions. sendOrderMessage builds one MessageBean
 * and resends it to each seller whose allowOrder is 1, changing only the receiver and the message
 * id each time. The static instance is live between onCreate and onDestroy, so other classes can
 * reach the open activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.srv.cntim.qpyc.message.OrderInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.TabPagerAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要内容：
 * 
 * 订单上面的4个标签对应4个列表。
 */


public class MemberOrderActivity extends BaseActivity {
	private String tag = "MemberOrderActivity";

	private int userRole = 0;

	private List orders; // 所需的订单信息

	private TitleBar titleBar = null; // 自定义标题控件

	private TabPagerAdapter pagerAdapter;

	// 接收接单、退单的广播
	private BroadcastReceiver orderReceiver = new OrderActionReceiver(this);
	// 操作标签时切换页面

	RelativeLayout allOrderTab;
	RelativeLayout confirmOrderTab;

	RelativeLayout sendOrderTab;
	RelativeLayout historyTab;
	ViewPager viewPager;
	public LinearLayout bottomBar;
	private RelativeLayout titleLayout;
	private List pages;

	/**
	 * 发送订单
	 * 
	 * @param orderId
	 * @param status
	 *            1:新订单，其它:退单
	 */
	void sendOrderMessage(int orderId, int status) {
		// The order is read again from the DAO by store id and order id, so its closeReason and
		// state go into OrderInfo as stored.
		Order order = OrderDao.getInstance().getOrder(getStoreId(), orderId);
		MessageBean msg = new MessageBean();
		String time = DateUtils.formatNow("yyyy-MM-dd HH:mm");
		String content = "";
		// Only status 1 gives the new-order text; 0, 2 or any other value gives the returned-order
		// text.
		if (status == 1) {
			content = time + " 买家有提交新的订单，请快去订单里查看，订单号：" + orderId;
		} else {
			content = time + " 买家因其它原因已退单，订单号：" + orderId;
		}

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setDesc(content);
		orderInfo.setOrderId(orderId);
		orderInfo.setReason(order.closeReason);
		orderInfo.setState(order.state);
		// 将OrderInfo变成字符串作为消息内容
		msg.setMessage(orderInfo.toString());
		// The readable text is kept as external data beside the serialized OrderInfo held in the
		// message body.
		msg.setExternalData(content);
		msg.setType(6);
		msg.setDirection(1);
		msg.setTime(System.currentTimeMillis());
		msg.setStatus(1);
		msg.setStoreId(getStoreId());
		/* 这步是对没有设置昵称的账号，换成账号名称 */
		String name = AppSettings.getInstance().getNickname();
		// A nickname stored as the literal text "null" counts as unset, the same as an empty one.
		if (TextUtils.isEmpty(name) || name.equals("null")) {
			name = AppSettings.getInstance().getUsername();
		}
		msg.setSenderName(name);
		msg.setSenderType(SenderType.buyer);
		msg.setStoreName(StoreStorage.getInstance().getStoreName());
		try {
			// With no IM service bound, nothing is sent and no error is raised.
			if (XunXinApplication.getInstance().getImService() != null) {

				// orders holds Seller items and must already be filled by loadOrders. Sellers
				// whose allowOrder is not 1 are skipped.
				for (int i = 0; i < orders.size(); i++) {
					Seller member = ((Seller) orders.get(i));
					if (member.allowOrder == 1) {// 等于1，可以发送
						msg.setReceiver(member.memberName + "@im.example");
						msg.setMessageId(CommonUtil.generateMessageId());
						XunXinApplication.getInstance().getImService().sendMessage(msg);
					}
				}
			}
		} catch (RemoteException e) {
			// The catch sits outside the loop, so a RemoteException on one send leaves every later
			// seller without the message.
			e.printStackTrace();
		}
	}

	public static MemberOrderActivity instance = null;

	/**
	 * Returns the activity set in onCreate, or null before creation and after onDestroy.
	 */
	public static MemberOrderActivity getInstance() {
		if (instance == null) {
			return null;
		}
		return instance;
	}

	private void initViews() {
		// The waiting view from the base class is kept public as bottomBar.
		bottomBar = getWaitingView();

		pages = new ArrayList();

		// This order fixes the page indexes 0–3 that the OrderTabClickListener instances below switch
		// to.
		pages.add(new OrderAllFragment(getStoreId()));// 全部订单
		pages.add(new OrderConfirmFragment(getStoreId()));// 需要确认的订单
		pages.add(new OrderOneFragment(getStoreId()));// 接单配送
		pages.add(new OrderHistoryFragment(getStoreId()));// 历史订单

		// 标签
		allOrderTab = (RelativeLayout) findViewById(R.id.allorder_rl);
		confirmOrderTab = (RelativeLayout) findViewById(R.id.confirmorder_rl);
		sendOrderTab = (RelativeLayout) findViewById(R.id.sendorder_rl);
		historyTab = (RelativeLayout) findViewById(R.id.history_rl);
		// All four tabs are cleared first and then the first is selected, matching page 0, which
		// the pager shows at the start.
		resetTabSelection();
		allOrderTab.setSelected(true);
		historyTab.setOnClickListener(new OrderTabClickListener(this, 3));
		sendOrderTab.setOnClickListener(new OrderTabClickListener(this, 2));
		confirmOrderTab.setOnClickListener(new OrderTabClickListener(this, 1));
		allOrderTab.setOnClickListener(new OrderTabClickListener(this, 0));
		// 设置ViewPager及其适配器
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		// The listener holds this activity, so page swipes can reach the tabs that clicks drive.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	// 取得卖家信息
	private void loadOrders() {
		// Runs after initViews in onCreate and only sets the list; the pages are built before it
		// and are not given it.
		orders = SellerDao.getInstance().getSellers(getStoreId());
	}

	private void initExtras() {

	}

	// 清除所有标签的选中状态
	public void resetTabSelection() {
		// The tab fields must already be bound by initViews; called earlier, this throws a
		// NullPointerException.
		allOrderTab.setSelected(false);
		confirmOrderTab.setSelected(false);
		sendOrderTab.setSelected(false);
		historyTab.setSelected(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memberorder_activity);
		userRole = AppSettings.getInstance().getUserId();
		// Set before the pages and tabs are built, so getInstance returns this activity during
		// that setup too.
		instance = this;
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar = getTitleBar();
		titleBar.setTitle("我的订单", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new OrderCloseClickListener(this));

		initViews();
		loadOrders();
		initExtras();

		// 注册接单、退单广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.takeOrders");
		filter.addAction("action.returnOrders");
		registerReceiver(orderReceiver, filter);

	}

	@Override
	public void onDestroy() {
		// Clearing the field after unregistering keeps a second onDestroy from unregistering
		// again, which Android rejects with IllegalArgumentException.
		if (orderReceiver != null) {
			unregisterReceiver(orderReceiver);
			orderReceiver = null;
		}
		super.onDestroy();
		instance = null;
	}

}
