/*
 * Shows the shopping cart and its checkout area: the goods in cartItems (shared with
 * GoodsListAdapter), the member's delivery address and a running total. onCreateView must run
 * first, since it sets context and calls initViews, which finds views under rootView and starts
 * GoodsLoadTask. onActivityCreated then builds the title bar and registers refreshReceiver, which
 * onDestroy unregisters. onResume and setUserVisibleHint(true) resync item counts from CartManager
 * and reload the cart. Scan results arrive in onActivityResult and add goods to the cart.
 * sendOrderMessage sends an order notice over the IM service.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.lib.xxcnt.qpyc.dao.CartGoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.message.OrderInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragment;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ActivityHost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainGouWuFragment extends BaseFragment {

	private View rootView;

	ListView goodsListView;
	GoodsListAdapter cartAdapter;
	List cartItems;
	TextView shopNumTv;
	RelativeLayout settlementBottomLayout;
	/**
	 * Starts from StoreStorage's stored cart total in initViews.
	 */
	Double totalPrice;
	TextView totalPriceTv;
	EditText messageEditText;
	View settlementView;

	List contactList;
	private View topRightView;
	private TextView orderTextView;
	private LinearLayout addressLayout;
	Context context;
	ActivityHost hostActivity;
	private List addresses;
	private AddressDao addressManager;
	private StoreStorage userInfoManager;
	private Address currentAddress;
	TextView settleButton;
	TextView memberNameTv;
	TextView memberTelTv;
	TextView memberAddressTv;
	private IntentFilter refreshFilter;
	DecimalFormat priceFormat;
	RelativeLayout messageLayout;
	ImageView emptyCartImage;
	Order selectedOrder;
	TextView addressEmptyTv;
	private RelativeLayout addressDetailLayout;
	private ImageView scanButton;
	/**
	 * Built with this fragment so the handler can reach its views and fields.
	 */
	Handler handler = new ShopCartResultHandler(this);

	private BroadcastReceiver refreshReceiver = new ShopRefreshReceiver(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and only for request code 1; other codes and
		// cancelled results fall through untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is the scan result. Its "result" extra is read as a numeric goods id,
			// so a non-numeric result is reported as goods not found.
			case 1:

				// 处理扫描结果
				String res = data.getStringExtra("result");
				// An empty or missing result is ignored without any toast.
				if (!TextUtils.isEmpty(res)) {
					int scannedId;
					try {
						scannedId = Integer.valueOf(res);
					} catch (NumberFormatException e) {
						Toast.makeText(context, "没有找到任何商品", Toast.LENGTH_SHORT).show();
						break;
					}
					// The scanned id is looked up in the current store; the returned bean's
					// notFound flag, not a null check, marks a miss.
					GoodsBean temp = GoodsDao.getInstance().getGoods(
							getStoreId(), scannedId);
					int smallGoodsID = temp.goodsId;
					if (temp.notFound==1) {// 查询不到商品
						Toast.makeText(context, "没有找到任何商品", Toast.LENGTH_SHORT).show();
					} else {
						// The loop scans the whole list without breaking, because only whether any
						// item has the same goodsId matters.
						boolean isSameGoods = false;
						for (int i = 0; i < cartItems.size(); i++) {
							GoodsBean bean = (GoodsBean) cartItems.get(i);
							if (bean.goodsId == smallGoodsID) {
								isSameGoods = true;
							}
						}
						if (isSameGoods) {
							Toast.makeText(context, "购物车已有该商品", Toast.LENGTH_SHORT).show();
							if (temp.storage!=0) {//商品售罄则不可以添加购物车
								// Even for goods already in the cart, the steps run in this order:
								// bump the count in CartManager, add the bean to cartItems,
								// persist it with CartGoodsDao, reload through GoodsLoadTask, then
								// broadcast refreshShopCart on the store intent so other screens
								// update.
								CartManager.getInstance().addCount(temp, 1);
								cartItems.add(temp);
								CartGoodsDao.getInstance().save(getStoreId(), temp);
								GoodsLoadTask temp31 = new GoodsLoadTask(
										MainGouWuFragment.this);
								temp31.execute(new String[] {});
								Intent temp3=getStoreIntent();
								temp3.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
								context.sendBroadcast(temp3);
							}
						} else {
							// New goods go through the same add, persist, reload and broadcast
							// steps, with no storage check.
							CartManager.getInstance().addCount(temp, 1);
							cartItems.add(temp);
							CartGoodsDao.getInstance().save(getStoreId(), temp);
							GoodsLoadTask temp2 = new GoodsLoadTask(
									MainGouWuFragment.this);
							temp2.execute(new String[] {});
							Intent temp3=getStoreIntent();
							temp3.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
							context.sendBroadcast(temp3);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Reads the order from OrderDao for its id and state, wraps an OrderInfo (description stamped
	 * "yyyy-MM-dd HH:mm" plus the order id) in a type 6 MessageBean, and sends one copy to each
	 * seller in contactList with isAdmin == 1. Nothing is sent when the IM service is null.
	 * contactList must be set before this runs.
	 */
	void sendOrderMessage(int orderId) {
		Order selectedOrder = OrderDao.getInstance().getOrder(getStoreId(), orderId);
		MessageBean imMessage = new MessageBean();
		String nowStr = DateUtils.formatNow("yyyy-MM-dd HH:mm");
		String desc = nowStr + " 买家有提交新的订单，请快去订单里查看，订单号：" + orderId;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setDesc(desc);
		orderInfo.setOrderId(orderId);
		orderInfo.setOrderId(selectedOrder.orderId);
		orderInfo.setState(selectedOrder.state);
		imMessage.setMessage(orderInfo.toString());
		imMessage.setType(6);
		imMessage.setDirection(1);
		imMessage.setTime(System.currentTimeMillis());
		imMessage.setRead(1);
		// from是买家，to是卖家
		imMessage.setStoreId(getStoreId());// 买家id
		imMessage.setHeadIcon(StoreStorage.getInstance().getAvatar());
		String nickname = AppSettings.getInstance().getNickname();
		// Falls back to the username when the nickname is empty or is the literal text "null".
		imMessage
				.setSenderName(TextUtils.isEmpty(nickname) || nickname.equals("null") ? (AppSettings
						.getInstance().getUsername()) : nickname);// 买家用户名

		// 设置发送人身份为买家
		imMessage.setSenderType(SenderType.buyer);
		try {
			if (XunXinApplication.getInstance().getImService() != null) {
				for (int k = 0; k < contactList.size(); k++) {
					Seller temp = (Seller) contactList.get(k);
					if (temp.isAdmin == 1) {// 主商家
						imMessage.setReceiver(temp.memberName + "@im.example");
						// Each receiver gets a freshly generated packet id, so two main sellers
						// receive two distinct messages.
						imMessage.setMessageId(CommonUtil.generatePacketId());
						XunXinApplication.getInstance().getImService()
								.sendMessage(imMessage);
					}
				}
			}
		} catch (RemoteException e) {
			// The try wraps the whole loop, so a RemoteException on one send skips the sellers
			// after it.
			e.printStackTrace();
		}
	}

	/**
	 * The address selected in AddressCache is an addressId, with 0 meaning none. The first block
	 * shows the detail layout only when that id matches one of the member's addresses. The second
	 * block picks the address that fills the text views and sets the click listener.
	 */
	final void loadAddress() {
		currentAddress = new Address();
		userInfoManager = StoreStorage.getInstance();
		addresses = new ArrayList();
		addresses = addressManager
				.queryByMember(String.valueOf(AppSettings.getInstance().getUserId()));
		//判断是否有地址
		if (AddressCache.getInstance(AppSettings.getInstance().getUsername())
				.getAddressPos() == 0) {
			addressEmptyTv.setVisibility(View.VISIBLE);
			addressDetailLayout.setVisibility(View.GONE);
		} else {
			//有地址，判断地址是否存在
			if (addresses != null && addresses.size() != 0) {
				boolean isExist = false;
				for (int i = 0; i < addresses.size(); i++) {
					if (((Address) addresses.get(i)).addressId == AddressCache
							.getInstance(AppSettings.getInstance().getUsername())
							.getAddressPos()) {
						isExist = true;
						currentAddress = (Address) addresses.get(i);
						break;
					}
				}
				if (isExist) {
					addressEmptyTv.setVisibility(View.GONE);
					addressDetailLayout.setVisibility(View.VISIBLE);
				} else {
					addressEmptyTv.setVisibility(View.VISIBLE);
					addressDetailLayout.setVisibility(View.GONE);
				}
			} else {
				addressEmptyTv.setVisibility(View.VISIBLE);
				addressDetailLayout.setVisibility(View.GONE);
			}
		}
		// An empty list gets the listener for adding an address; otherwise
		// AddressButtonClickListener is used.
		if (addresses.size() == 0) {
			addressLayout.setVisibility(View.VISIBLE);
			addressLayout.setOnClickListener(new AddressClickListener(this));
		} else {
			if (AddressCache.getInstance(AppSettings.getInstance().getUsername())
					.getAddressPos() != 0) {
				// If the cached id is nonzero but matches nothing, currentAddress stays the blank
				// Address made at the top and its fields fill the text views.
				for (int i = 0; i < addresses.size(); i++) {
					if (((Address) addresses.get(i)).addressId == AddressCache
							.getInstance(AppSettings.getInstance().getUsername())
							.getAddressPos()) {
						currentAddress = (Address) addresses.get(i);
						break;
					} else {
						if (i == addresses.size() - 1) {
							addressEmptyTv.setVisibility(View.VISIBLE);
							addressDetailLayout.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// With no cached selection the first address fills the text views, while the empty
				// hint set above stays visible.
				currentAddress = (Address) addresses.get(0);
			}
			addressLayout.setOnClickListener(new AddressButtonClickListener(
					this));
			memberNameTv.setText(currentAddress.memberName);
			memberTelTv.setText(currentAddress.memberTel);
			memberAddressTv.setText(currentAddress.address);
		}
	}

	/**
	 * Needs rootView already inflated, so it is only called from onCreateView.
	 */
	private void initViews() {
		new AddressDao();
		addressManager = AddressDao.getInstance();
		addressEmptyTv = (TextView) rootView.findViewById(R.id.address_no_tv);
		addressDetailLayout = (RelativeLayout) rootView
				.findViewById(R.id.address_detail_rl);
		emptyCartImage = (ImageView) rootView
				.findViewById(R.id.empty_gouwu_iv);
		settlementBottomLayout = (RelativeLayout) rootView
				.findViewById(R.id.jiesuan_bottom_rl);
		addressLayout = (LinearLayout) rootView.findViewById(R.id.address_ll);
		memberNameTv = (TextView) rootView.findViewById(R.id.member_name_tv);
		memberTelTv = (TextView) rootView.findViewById(R.id.member_tel_tv);
		memberAddressTv = (TextView) rootView
				.findViewById(R.id.member_address_tv);

		messageLayout = (RelativeLayout) rootView.findViewById(R.id.mes_rl);
		messageEditText = (EditText) rootView.findViewById(R.id.mes_et);

		settleButton = (TextView) rootView.findViewById(R.id.jiesuan_bt);
		totalPriceTv = (TextView) rootView.findViewById(R.id.all_price);
		totalPrice = Double.valueOf(StoreStorage.getInstance().getCartTotal());
		// cartItems is created before the load starts and is the same list handed to the adapter,
		// so later additions to it show in the list.
		cartItems = new ArrayList();
		loadCartData();

		goodsListView = (ListView) rootView.findViewById(R.id.sales_list);
		shopNumTv = (TextView) rootView.findViewById(R.id.shop_num);
		cartAdapter = new GoodsListAdapter(getStoreId(), context, "shopcart");
		cartAdapter.setGoodsList(cartItems);
		goodsListView.setAdapter(cartAdapter);
		goodsListView.setFocusable(false);
		settlementView = rootView.findViewById(R.id.jiesuan_bottom_view);

		// Sizes the list to the rows it holds at this moment; callers that change cartItems size
		// it again.
		fitListViewHeight(goodsListView);

		goodsListView.setOnItemClickListener(new CartItemClickListener(this));

		settleButton.setOnClickListener(new CheckoutClickListener(this));

	}

	final void showOrderSuccessDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", 1);
		confirmDialog.setMessage("恭喜您提交订单成功！");
		confirmDialog.setDescription("");
		confirmDialog.setNegativeButton(new ShopClearCallback(this, confirmDialog), "再逛逛");
		confirmDialog.setPositiveButton(new MemberOrderCallback(this, confirmDialog), "我的订单");
		confirmDialog.show();
	}

	protected void loadCartData() {
		GoodsLoadTask task = new GoodsLoadTask(this);
		String[] params = { "" };
		task.execute(params);
	}

	// 按所有条目的高度设置列表高度
	public void fitListViewHeight(ListView listView) {
		GoodsListAdapter adapter = (GoodsListAdapter) listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is inflated fresh and measured with measure(0, 0), i.e. an unspecified spec, so
		// its natural height is used.
		for (int i = 0; i < adapter.getCount(); i += 1) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		// Rows plus the n-1 dividers between them, plus 5 px. Example: three 100 px rows with 2 px
		// dividers give 300 + 4 + 5 = 309 px.
		params.height = totalHeight + dividerHeight * (adapter.getCount() - 1);
		params.height += 5;
		listView.setLayoutParams(params);
	}

	protected void refreshCart() {
		// Starts CartSummaryLoadTask with one empty parameter.
		CartSummaryLoadTask temp = new CartSummaryLoadTask(this);
		String[] temp2 = { "" };
		temp.execute(temp2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		topRightView = LayoutInflater.from(getActivity()).inflate(
				R.layout.top_right_view, null);
		TitleBar titles = getTitleBar();

		titles.setTitleImage(R.drawable.title_gouwu);
		titles.setLeftClickListener(new ShopTabClickListener(this));
		titles.setRightView(topRightView);
		scanButton = (ImageView) topRightView.findViewById(R.id.right_btn_saosao);
		scanButton.setVisibility(View.VISIBLE);
		scanButton.setOnClickListener(new ShopScanClickListener(this));
		orderTextView = (TextView) topRightView.findViewById(R.id.myprize_tv);
		orderTextView.setText("订单");
		orderTextView.setOnClickListener(new MemberOrderClickListener(this));
		titles.show();
		titles.setTitle("购物车",
				Color.rgb(255, 255, 255));

		// Listens for shop-list refreshes, count and price refreshes, and store refreshes. The
		// receiver is registered on context here and unregistered in onDestroy.
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopList");
		refreshFilter
				.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
		refreshFilter.addAction("cnt.action.refreshStore");
		context.registerReceiver(refreshReceiver, refreshFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.maingouwu_activity, container,
				false);
		// context is set here before initViews uses it; the host activity must be a MainActivity
		// for the side-menu cast.
		context = getActivity();
		hostActivity = ((MainActivity) context).getSideMenu();
		initViews();

		// Set after initViews, so priceFormat is still null while initViews runs.
		priceFormat = new DecimalFormat("0.00");
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// The address is reloaded on every resume so a choice made on another screen shows on
		// return; counts are synced before the cart is reloaded.
		loadAddress();

		if (CartManager.getInstance().syncCounts(cartItems)) {
			cartAdapter.notifyDataSetChanged();
		}
		loadCartData();
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		// Unlike onResume, becoming visible does not reload the address.
		if (paramBoolean) {
			if (CartManager.getInstance().syncCounts(cartItems)) {
				cartAdapter.notifyDataSetChanged();
			}
			loadCartData();
		}
	}
}
