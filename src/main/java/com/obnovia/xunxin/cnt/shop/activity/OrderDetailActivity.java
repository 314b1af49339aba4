/*
 * Shows one order passed in through the "msg" intent extra as a serializable Order. The order's
 * state decides the status text, whether the delete row shows and what the action button says.
 * Goods rows come from OrderGoodsAdapter, and the list is resized to its full content height.
 * Sellers are loaded in onCreate only after initViews, so sendOrderMessage works only once
 * onCreate has finished: it sends the order notice to every seller that allows orders.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.service.OrderService;
import com.obnovia.srv.cntim.qpyc.message.OrderInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.OrderGoodsAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * Seller rows for this store, filled at the end of onCreate and read only by sendOrderMessage.
	 */
	private List items;
	private ListView listView;
	private TextView stateTv, idTv, nameTv, telTv, addressTv, messageTv,
			allPriceTv, numTv, createTv;
	private LinearLayout deleteLayout;
	private TextView nextTv;// 下一步
	private RelativeLayout operationLayout, mesLayout;
	private View detailView;
	LinearLayout toolbar;
	Order order;
	private OrderGoodsAdapter adapter;
	/**
	 * Launch flag from the "cometag" extra, 0 when absent; the value 1 hides the detail and
	 * operation areas whatever the order state.
	 */
	private int cometag;
	OrderService service = null;
	Handler handler = new OrderActionHandler(this);

	private void initViews() {
		order = (Order) getIntent().getSerializableExtra("msg");
		cometag = getIntent().getIntExtra("cometag", 0);
		service = new OrderService(this);
		toolbar = getWaitingView();
		detailView = findViewById(R.id.order_detail_view);
		mesLayout = (RelativeLayout) findViewById(R.id.mes_rl);
		stateTv = (TextView) findViewById(R.id.dorder_state_tv);
		stateTv.setText(this.getOrderStateText());

		idTv = (TextView) findViewById(R.id.dorder_id_tv);
		idTv.setText(String.valueOf(order.orderId));

		nameTv = (TextView) findViewById(R.id.dorder_name_tv);
		nameTv.setText(order.receiverName);

		telTv = (TextView) findViewById(R.id.dmember_tel_tv);
		telTv.setText(order.receiverTel);

		addressTv = (TextView) findViewById(R.id.dorder_address_tv);
		addressTv.setText(order.receiverAddress);

		messageTv = (TextView) findViewById(R.id.dorder_mes_et);
		if (TextUtils.isEmpty(order.message)) {
			mesLayout.setVisibility(View.GONE);
		} else {
			mesLayout.setVisibility(View.VISIBLE);
			messageTv.setText(order.message);
		}

		numTv = (TextView) findViewById(R.id.dorder_num_tv);
		// Total units over all goods rather than the number of distinct goods: rows with buyNum 2
		// and 3 give 5.
		int num = 0;
		for (int i = 0; i < order.goodsList.size(); i++) {
			num += ((GoodsBean) order.goodsList.get(i)).buyNum;
		}
		numTv.setText(String.valueOf(num));

		allPriceTv = (TextView) findViewById(R.id.dorder_allprice_tv);
		allPriceTv.setText(String.valueOf("￥" + order.totalPrice));

		createTv = (TextView) findViewById(R.id.dorder_create_tv);
		String time = DateUtils.format(order.createTime, "yyyy-MM-dd HH:mm");
		createTv.setText("下单时间    " + time);

		deleteLayout = (LinearLayout) findViewById(R.id.orderdetail_delete_ll);
		deleteLayout.setOnClickListener(new DeleteClickListener(this));
		// Delete is offered only for states other than 0 and 1, the two states getOrderStateText
		// reports as waiting on the seller.
		if (order.state == 0 || order.state == 1) {
			deleteLayout.setVisibility(View.GONE);
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
		}

		operationLayout = (RelativeLayout) findViewById(R.id.order_caozuo_rl);
		nextTv = (TextView) findViewById(R.id.dorder_next_tv);
		// State 0 offers a refund request, and states 2, 3 and 4 offer ordering again. State 1
		// shows no button and hides the detail and operation areas; any other state leaves the
		// button as laid out.
		if (order.state == 0) {
			nextTv.setVisibility(View.VISIBLE);
			nextTv.setText("我要退单");
		} else if (order.state == 1) {
			detailView.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);
		} else if (order.state == 2) {
			nextTv.setVisibility(View.VISIBLE);
			nextTv.setText("再次下单");
		} else if (order.state == 3 || order.state == 4) {
			nextTv.setVisibility(View.VISIBLE);
			nextTv.setText("再次下单");
		}
		// Checked after the state branches, so it overrides them even when they made the button
		// visible.
		if (cometag == 1) {
			detailView.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);
		}
		// Attached whatever the state; for state 1 or cometag 1 the button sits inside a hidden
		// area.
		nextTv.setOnClickListener(new RefundClickListener(this));

		listView = (ListView) findViewById(R.id.order_detail_listview);
		adapter = new OrderGoodsAdapter(this);
		adapter.setItems(order.goodsList);
		listView.setAdapter(adapter);
		// Called after setAdapter because the height is measured from the adapter's rows.
		adjustListViewHeight(listView);
		listView.setOnItemClickListener(new OrderGoodsItemClickListener(this));

	}

	/**
	 * Re-reads the order from OrderDao by store and id, so the close reason and state sent are the
	 * stored ones, not the intent copy. A type of 1 describes a newly submitted order; every other
	 * type describes an order withdrawn by the buyer.
	 */
	void sendOrderMessage(int orderId, int type) {
		Order order = OrderDao.getInstance().getOrder(getStoreId(), orderId);
		MessageBean msgBean = new MessageBean();
		String nowTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
		String content = "";
		if (type == 1) {
			content = nowTime + " 买家有提交新的订单，请快去订单里查看，订单号：" + orderId;
		} else {
			content = nowTime + " 买家因其它原因已退单，订单号：" + orderId;
		}

		OrderInfo info = new OrderInfo();
		info.setDesc(content);
		info.setOrderId(orderId);
		info.setReason(order.closeReason);
		info.setState(order.state);

		msgBean.setExternalData(info.toString());
		msgBean.setMessage(content);
		msgBean.setType(6);
		msgBean.setDirection(1);
		msgBean.setTime(System.currentTimeMillis());
		msgBean.setStatus(1);
		msgBean.setStoreId(getStoreId());
		String name = AppSettings.getInstance().getNickname();
		// A nickname that is empty or the literal text "null" falls back to the login username.
		msgBean.setSenderName(TextUtils.isEmpty(name) || name.equals("null") ? AppSettings
				.getInstance().getUsername() : name);
		msgBean.setSenderType(SenderType.buyer);
		msgBean.setStoreName(StoreStorage.getInstance().getStoreName());
		try {
			// With no IM service bound nothing is sent and no error is raised.
			if (XunXinApplication.getInstance().getImService() != null) {
				// The same MessageBean is reused for every seller, with its receiver overwritten
				// before each send. Because the catch sits outside the loop, a RemoteException
				// stops the sends to any remaining sellers.
				for (int i = 0; i < items.size(); i++) {
					Seller seller = (Seller) items.get(i);
					if (seller.allowOrder == 1) {
						msgBean.setSender(CommonUtil.getDeviceId());
						msgBean.setReceiver(seller.memberName + "@im.example");
						XunXinApplication.getInstance().getImService()
								.sendMessage(msgBean);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives the list a fixed height equal to the sum of its measured rows plus one divider between
	 * each pair of rows. For three rows of 100 px with a 2 px divider, that is 300 + 2 × 2 = 304.
	 * It does nothing when no adapter is set.
	 */
	public static void adjustListViewHeight(ListView listView) {
		if (listView.getAdapter() != null) {
			ListAdapter adp = listView.getAdapter();
			int totalHeight = 0;
			for (int i = 0; i < adp.getCount(); i++) {
				View listItem = adp.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adp.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * The type and order are handed to the confirm callback, so the action taken on "确定" depends
	 * on the caller's type.
	 */
	void showConfirmDialog(Order order, String closereason, int type) {
		ConfirmDialog dialog = new ConfirmDialog(this, "", 1);
		dialog.setMessage(closereason);
		dialog.setTitle("");
		dialog.setPositiveButton(new ConfirmActionCallback(this, dialog, type,
				order), "确定");
		dialog.setNegativeButton(new CancelDialogCallback(this, dialog), "取消");
		dialog.show();
	}

	void showAlertDialog(String msg) {
		ConfirmDialog dialog = new ConfirmDialog(this, "", 1);
		dialog.setMessage(msg);
		dialog.setTitle("");
		dialog.setPositiveButton(new DismissFinishCallback(this, dialog), "确定");
		// Made non-cancelable so that the dialog is closed through its positive button callback.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Maps the state to status text: 0 and 1 are waiting on the seller, and 2 is success. State 3
	 * counts as success only when closeReason equals "正常关闭", and as failure otherwise, like state
	 * 4. Any other state gives an empty string.
	 */
	private String getOrderStateText() {
		String stateStr = "";
		if (order.state == 0) {
			stateStr = "等待卖家接单";
		} else if (order.state == 1) {
			stateStr = "等待卖家发货";
		} else if (order.state == 2
				|| (order.state == 3 && order.closeReason
						.equals("正常关闭"))) {
			stateStr = "交易成功";
		} else if ((order.state == 3 && !order.closeReason
				.equals("正常关闭")) || order.state == 4) {
			stateStr = "交易失败";
		}
		return stateStr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("订单详情", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new OrderDetailBackListener(this));
		initViews();
		// Loaded after initViews, so nothing during view setup can use the seller list.
		items = SellerDao.getInstance().getSellers(getStoreId());
	}
}
