/*
 * Shows the order confirmation screen for one store: the delivery address at the top, the cart
 * goods list, and a bar with the item count, the total price and a submit button. initViews runs
 * once from onCreate. It loads the store's sellers and the goods from findStateTwoGoods, and binds
 * those goods to a GoodsListAdapter. loadAddress runs on every onResume and chooses which saved
 * address to display, based on AddressCache. Item clicks, submission and handler messages are
 * handled by StoreConfirmOrderItemClickListener, StoreConfirmOrderSubmitListener and
 * StoreConfirmOrderHandler. sendOrderMessage reads buyerList, so initViews must have run before it
 * is called.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.message.OrderInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class StoreConfirmOrderActivity extends BaseActivity{
	//收货地址数据
	private AddressDao userManager;
	private StoreStorage storeInfoManager;
	/**
	 * Address shown at the top. It is reset to a blank Address on every loadAddress, so if the
	 * cached id matches no saved address, the views show the blank object's values.
	 */
	private Address selectAddress;
	private List addressList;
	
	private GoodsListAdapter adapter;
	private ListView salesList;
	private LinearLayout addressLayout;
	private LinearLayout noAddressLayout;
	TextView memberNameView;
	TextView memberTelView;
	TextView memberAddressView;
	EditText messageEdit;
	private RelativeLayout bottomBar;
	private TextView submitButton;
	private TextView totalPriceView;
	private TextView shopNumView;
	LinearLayout headerLayout;
	/**
	 * Goods of this store from findStateTwoGoods; the same list object is handed to the adapter,
	 * so both see one list.
	 */
	List cartItems;
	Order orderInfo;
	/**
	 * Sellers of the current store, loaded once in initViews; sendOrderMessage sends one message
	 * to each entry whose allowOrder is 1.
	 */
	private List buyerList = null;
	/**
	 * Created with the activity as a field initializer; its message handling lives in
	 * StoreConfirmOrderHandler.
	 */
	Handler handler = new StoreConfirmOrderHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; the screen uses the app's
		// own TitleBar instead.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmorder_activity);

		TitleBar titleBar = this.getTitleBar();
		titleBar.setTitle("确认订单",Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		
		// Runs after setContentView because it looks up every view by id.
		this.initViews();
		
	}
	protected void onResume() {
		
		super.onResume();
		// Reloading here means an address added or picked in PersonAdressActivity is
		// shown when the user comes back.
		loadAddress();
		
	}
	/**
	 * Queries the logged-in user's addresses by user id each time, then switches between the
	 * no-address prompt and the address block.
	 */
	private void loadAddress(){
		selectAddress = new Address();
		storeInfoManager = StoreStorage.getInstance();
		addressList = new ArrayList();
		addressList = userManager.queryByMember(String.valueOf(AppSettings.getInstance().getUserId()));
		if(addressList.size() == 0){
			// With no saved address, only the prompt is shown; tapping it opens
			// PersonAdressActivity without extras.
			noAddressLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
			noAddressLayout.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					startActivity(new Intent(StoreConfirmOrderActivity.this,PersonAdressActivity.class));
				}
			});
		}else{
			noAddressLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			// A cached value of 0 means nothing was chosen, so the first address is used; any
			// other value is matched against Address.addressId, not a list index.
			if(AddressCache.getInstance(AppSettings.getInstance().getUsername()).getAddressPos()!=0){
				// If no entry's addressId equals the cached value, the loop ends without a match
				// and selectAddress stays blank.
				for(int i=0;i<addressList.size();i++){
					if(((Address)addressList.get(i)).addressId == AddressCache.getInstance(AppSettings.getInstance().getUsername()).getAddressPos()){
						selectAddress = (Address)addressList.get(i);
						break;
					}
				}
			}else{
				selectAddress = (Address) addressList.get(0);
			}
			addressLayout.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(StoreConfirmOrderActivity.this, PersonAdressActivity.class);
					// The "divy" extra is added only on this path, which sets it apart from the
					// no-address path above that sends no extra.
					intent.putExtra("divy", "divy");
					startActivity(intent);
					
				}
			});
			memberNameView.setText(selectAddress.memberName);
			memberTelView.setText(selectAddress.memberTel);
			memberAddressView.setText(selectAddress.address);
		}

	}

	/**
	 * 发送新订单消息给允许接单的商家。
	 */
	void sendOrderMessage(int orderId)  
	{
		OrderDao orderStore = OrderDao.getInstance();
		// Reloads the saved order by store id and order id, only to copy its current state into
		// the message.
		Order order = orderStore.getOrder(this.getStoreId(), orderId);
		MessageBean msgBean = new MessageBean();
		String date = DateUtils.getNowTime("yyyy-MM-dd HH:mm");
		String msg = date + " 买家有提交新的订单，请快去订单里查看，订单号："+orderId;
		// Fields common to every receiver are set once here; only the receiver and message id
		// change inside the loop below, so one bean object is reused for all sends.
		msgBean.setTime(System.currentTimeMillis());
		msgBean.setRead(1);
		msgBean.setSenderType(SenderType.buyer);
		msgBean.setStoreName(StoreStorage.getInstance().getStoreName());
		msgBean.setType(6);
		msgBean.setDirection(1);
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setDesc(msg);
		orderInfo.setOrderId(orderId);
		// The order message carries id, state, reason and text only (as the cart's); no price or address.
		orderInfo.setState(order.state);
		msgBean.setContent(orderInfo.toString());
		msgBean.setStoreId(getStoreId());
		String nickname = AppSettings.getInstance().getNickname();
		// Falls back to the username when the nickname is empty or is the literal text "null".
		if(TextUtils.isEmpty(nickname)||nickname.equals("null")){
			nickname = AppSettings.getInstance().getUsername();
		}
		msgBean.setNickname(nickname);
		try {
			
			// When the IM service is unavailable, no message is sent and nothing is reported.
			if (XunXinApplication.getInstance().getImService() != null)
			{
				for(int i=0;i<buyerList.size();i++)
				{
					Seller bl = (Seller) buyerList.get(i);
					if(bl.allowOrder==1)
					{
						msgBean.setReceiver(bl.memberName+"@im.example");
						// A fresh id for each send, so each seller's copy is a distinct message
						// even though the bean is reused.
						msgBean.setMessageId(CommonUtil.generateId());
						XunXinApplication.getInstance().getImService().sendMessage(msgBean);
					}
					
				}
				
			}
		} catch (RemoteException e) {
			// The try wraps the whole loop, so a failing remote call stops it; sellers after the
			// failing one get no message.
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化界面UI
	 */
	private void initViews() {
		
		// 联系方式对象
		userManager = new AddressDao();
		userManager = AddressDao.getInstance();
		
		// Loaded here and not on resume, so sendOrderMessage works from this snapshot of the
		// sellers.
		buyerList = SellerDao.getInstance().getSellers(this.getStoreId());
		//顶部联系地址信息UI
		addressLayout = (LinearLayout)findViewById(R.id.address_ll);
		noAddressLayout = (LinearLayout)findViewById(R.id.noaddress_ll);
		memberNameView = (TextView)findViewById(R.id.member_name_tv);
		memberTelView = (TextView)findViewById(R.id.member_tel_tv);
		memberAddressView = (TextView)findViewById(R.id.member_address_tv);
		//留言输入UI
		messageEdit = (EditText)findViewById(R.id.mes_et);
		//交互层
		bottomBar = (RelativeLayout)findViewById(R.id.jiesuan_bottom_rl);
		submitButton = (TextView)findViewById(R.id.jiesuan_bt);
		totalPriceView = (TextView)findViewById(R.id.all_price);
		headerLayout = getWaitingView();
		
		cartItems = new ArrayList();
		cartItems = GoodsDao.getInstance().findStateTwoGoods(this.getStoreId());
		//商品列表控件
		salesList = (ListView)findViewById(R.id.sales_list);
		shopNumView = (TextView)findViewById(R.id.shop_num);
		adapter = new GoodsListAdapter(this.getStoreId(),StoreConfirmOrderActivity.this,  "shopcart");
		adapter.setGoodsList(cartItems);
		adapter.bindCartLayout(bottomBar);
		salesList.setAdapter(adapter);
		// setListViewHeight must follow setAdapter, because it reads listView.getAdapter() and
		// returns early when it is null.
		salesList.setFocusable(false);
		setListViewHeight(salesList);
		salesList.setOnItemClickListener(new StoreConfirmOrderItemClickListener(this));
		//购物车数目统计
		if(!TextUtils.isEmpty(GoodsDao2.getInstance().getSalesSummary(this.getStoreId()))){
			// The summary is split on '/': the first part is the item count and the second the
			// total price, e.g. "3/45.00" shows 3 and 45.00. The summary is fetched once for the
			// empty check and again here.
			String[] info = GoodsDao2.getInstance().getSalesSummary(this.getStoreId()).split("/");
			shopNumView.setText(new StringBuilder(String.valueOf(info[0])).toString());
			totalPriceView.setText(new StringBuilder(String.valueOf(info[1])).toString());
		}
		submitButton.setOnClickListener(new StoreConfirmOrderSubmitListener(this));
	}

	final void showOrderSuccessDialog(){
		// Shows the order-submitted message; its only button calls onBackPressed, which leaves
		// this screen.
		ConfirmDialog confirmDialog = new ConfirmDialog(StoreConfirmOrderActivity.this, "", 1);
		confirmDialog.setMessage("恭喜您提交订单成功！");
		confirmDialog.setDescription("");
		confirmDialog.setPositiveButton(new View.OnClickListener() {
			
			public void onClick(View v) {

				onBackPressed();
			}
		}, "确定");
		confirmDialog.show();
	}
	 /** 
	  * 设置ListView的高度为所有子项高度之和
	  */ 
	 public void setListViewHeight(ListView listView) {  
	     // 获取ListView对应的Adapter  
	     GoodsListAdapter listAdapter = (GoodsListAdapter) listView.getAdapter();   
	     if (listAdapter == null) {  
	         // pre-condition  
	         return;  
	     }  
	     int totalHeight = 0;  
	     for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目  
	         // Each row is built fresh, without a recycled view; measure(0, 0) uses an unspecified
	         // spec of size 0, so each row reports its natural height.
	         View listItem = listAdapter.getView(i, null, listView);  
	         listItem.measure(0, 0); // 计算子项View 的宽高  
	         totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
	     }  
	     ViewGroup.LayoutParams params = listView.getLayoutParams();  
	     int dividerHeight = listView.getDividerHeight(); // 获取子项间分隔符占用的高度  
	     // params.height最后得到整个ListView完整显示需要的高度  
	     params.height = totalHeight + (dividerHeight * (listAdapter.getCount() - 1));    
	     // Adds 5 px of slack. For example, 3 rows of 100 px with 2 px dividers give 300 + 2*2 + 5
	     // = 309. With no rows, the divider term is negative, so the height is 5 minus one divider
	     // height.
	     params.height = params.height+5;
	     listView.setLayoutParams(params);        
	 }
	 
}
