/*
 * Builds the member's order list. Each row shows an order's id, time, item count and total price,
 * an embedded ListView of its goods, and a status block chosen by order.state. Tapping a row opens
 * the order detail, while the action button and delete area open a ConfirmDialog through
 * showConfirmDialog. ConfirmListener then shows loadingView and either refills the cart or calls
 * orderService. The reply goes to resultHandler, which hides loadingView and reports through
 * showMessageDialog. The constructor reads MemberOrderActivity's singleton, so that activity must
 * already exist.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.service.OrderService;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.shop.activity.MemberOrderActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderAdapter extends BaseAdapter {
	
	private final int REQ_REBUY = 100;
	private final int REQ_REFUND = 101;//退单
	private final int REQ_DELETE = 102;//删除订单
	public List orders = null;
	/**
	 * Maps an order to the pixel height fitListHeight computed for its goods list.
	 */
	public Hashtable heightCache = new Hashtable();
	
	Context context = null;
	/**
	 * Package-private so ConfirmListener can send refund and delete requests through it.
	 */
	OrderService orderService = null;
	private OrderDao dataManager = null;
	public int count = orders==null?0:orders.size();

	
	private int lastPosition = 0;
	public AlertDialog dialog = null;
	private Handler handler = null;
	
	/**
	 * The order activity's bottom bar, used as the loading indicator: ConfirmListener shows it and
	 * OrderResultHandler hides it.
	 */
	LinearLayout loadingView;
	
	public OrderAdapter(Context context, Handler handler, String account) {
		this.context = context;
		orderService = new OrderService(this.context);
		dataManager = new OrderDao();
		this.handler = handler;
		loadingView = MemberOrderActivity.getInstance().bottomBar;
		// The account is read by the listener and handler classes for DAO lookups, requests and
		// intents.
		this.account = account;
	}
	
	Order selectedOrder = null;
	
	 public static int invalidPosition=-1;
	 
	 /**
	  * Each call builds a new dialog whose positive button runs ConfirmListener with the given
	  * code (0 refund, 1 delete, 23 rebuy) and whose negative button only dismisses it.
	  */
	 final void showConfirmDialog(Order order, String message, int actionType) {
		 ConfirmDialog dialog = new ConfirmDialog(context, "", 1);
		 dialog.setMessage(message);
		 dialog.setTitle("");
	     dialog.setPositiveButton(new ConfirmListener(this, dialog, actionType, order), "确定");
	     dialog.setNegativeButton(new CancelListener(this, dialog), "取消");
	     dialog.show();
	 }
	 
	/**
	 * One-button dialog that OrderResultHandler uses to announce a finished action.
	 */
	final void showMessageDialog(String messsage) {
		 ConfirmDialog dialog = new ConfirmDialog(context, "", 1);
		 dialog.setMessage(messsage);
		 dialog.setTitle("");
		 dialog.setPositiveButton(new DialogDismissListener(this, dialog), "确定");
	     dialog.show();
	 }
	 
	/**
	 * The height comes from a fixed row height, not from measuring. Example: if dpToPx returns 252
	 * for 126dp, three goods with 1px dividers give 3*252 + 2*1 = 758 px.
	 */
	public void fitListHeight(Order order, ListView listView) {
		Integer listHeight = 0;
		if(heightCache.contains(order)) {
			listHeight = (Integer) heightCache.get(order);
		} else {
			ListAdapter listAdapter = listView.getAdapter(); 
	        // Without an adapter the goods list keeps its current height and nothing is cached.
	        if (listAdapter == null) { 
	            // pre-condition 
	            return; 
	        } 
	 
	        // 每个子项按固定的 126dp 计算总高度
	        int itemHeight = ChannelUtil.dpToPx(context, 126.0F);
	        int totalHeight = itemHeight * listAdapter.getCount(); 
	        int dividerHeight = listView.getDividerHeight(); 
	        listHeight = totalHeight + (listAdapter.getCount() - 1) 
	                * dividerHeight; 
	        heightCache.put(order, listHeight);
	    }
        // An explicit height lets the nested ListView show all its rows inside the outer list item
        // instead of scrolling on its own.
        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
        //params.height最后得到整个ListView完整显示需要的高度 
        params.height = listHeight;   
        listView.setLayoutParams(params); 
    } 
	
 /**
  * The adapter shares the caller's list rather than a copy, so later changes to that list show on
  * the next redraw.
  */
 public void setOrders(List itemList, ViewGroup viewGroup) {
	 this.orders = new ArrayList();
	 this.orders = itemList;
 }
    
    public int getCount() {
        return count;
    }
    
    public Object getItem(int position) {
        return orders.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    String account;

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		final Order order = (Order) orders.get(position);
		OrderViewHolder holder;
		// The goods adapter is created once per inflated row and reused for each order later bound
		// to that recycled row.
		if (convertView == null) { 
			convertView = LayoutInflater.from(context).inflate(R.layout.orderlist_one_item, parent, false);
			convertView.setClickable(true);
			
			holder = new OrderViewHolder();
			holder.detailList = (ListView) convertView.findViewById(R.id.orderlist_two);
			holder.itemAdapter = new OrderGoodsAdapter(context);
			holder.detailList.setAdapter(holder.itemAdapter);
			holder.topDivider = convertView.findViewById(R.id.top_view);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.orderId_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.ordertime_md_tv);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.order_delete_ll);
			holder.closedLayout = (RelativeLayout) convertView.findViewById(R.id.order_statetwo_rl);
			holder.pendingLayout = (RelativeLayout) convertView.findViewById(R.id.order_stateone_rl);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.order_qin_iv);
			holder.statusText = (TextView) convertView.findViewById(R.id.order_state_tv);
			holder.resultText = (TextView) convertView.findViewById(R.id.order_result_tv);
			holder.closeReasonView = (TextView) convertView.findViewById(R.id.order_closereason_tv);
			holder.actionButton = (TextView) convertView.findViewById(R.id.order_tijiao_tv);
			holder.totalPriceView = (TextView) convertView.findViewById(R.id.order_allprice_tv);
			holder.itemCountView = (TextView) convertView.findViewById(R.id.order_num_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Only the first row shows the top divider, and recycled rows must reset it because a view
		// can move between positions.
		if(position == 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.GONE);
		}
		
		// Listeners are rebuilt on every bind so they hold the order now in this row; a recycled
		// view would otherwise act on the order it showed before.
		convertView.setOnClickListener(new OrderClickListener(this, order));
		
		holder.itemAdapter.setItems(order.goodsList);
		// Runs after setItems so the height matches this order's goods count.
		fitListHeight(order, holder.detailList);
		holder.orderIdView.setText(String.valueOf(order.orderId));
		
		String time = DateUtils.formatDate(order.createTime, "yyyy-MM-dd HH:mm");
		holder.timeView.setText(time);
		
		// Delete is offered for states above 1; INVISIBLE rather than GONE keeps its space in the
		// layout for states 0 and 1.
		if(order.state > 1) {
			holder.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			holder.deleteLayout.setVisibility(View.INVISIBLE);
		}
		
		// State 0 offers a refund, state 1 hides the action button, state 2 or state 3 with close
		// reason "正常关闭" shows the shipped block with a rebuy button, and any other state 3 or
		// state 4 shows the closed block with its reason. A state outside 0 to 4 leaves these
		// views as the previous binding set them.
		if (order.state == 0) {
			holder.pendingLayout.setVisibility(View.VISIBLE);
			holder.closedLayout.setVisibility(View.GONE);
			holder.resultText.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(R.drawable.order_sou);
			holder.statusText.setText("亲` 订单正在等待卖家接单，请稍候...");
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("我要退单");
		} else if (order.state == 1) {
			holder.pendingLayout.setVisibility(View.VISIBLE);
			holder.closedLayout.setVisibility(View.GONE);
			holder.resultText.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(R.drawable.order_qin);
			holder.statusText.setText("亲` 卖家已接单正在准备发货,请稍候...");
			holder.actionButton.setVisibility(View.INVISIBLE);
		} else if (order.state == 2 ||
				(order.state == 3 && 
				order.closeReason.equals("正常关闭"))){
			holder.pendingLayout.setVisibility(View.VISIBLE);
			holder.closedLayout.setVisibility(View.GONE);
			holder.resultText.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.order_dolls_normal);
			holder.statusText.setText("亲` 卖家已经完成发货");
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("再次下单");
		} else if ((order.state == 3 && 
				!order.closeReason.equals("正常关闭")) || order.state == 4){
			holder.pendingLayout.setVisibility(View.GONE);
			holder.closedLayout.setVisibility(View.VISIBLE);
			
			holder.closeReasonView.setText("关闭原因："+order.closeReason);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("再次下单");
		}

		
		// The item count sums buyNum, e.g. goods with buyNum 2 and 3 show 5 items.
		int count = 0;
		for(int i = 0; i < order.goodsList.size(); i++){
			count += ((GoodsBean) order.goodsList.get(i)).buyNum;
		}
		holder.itemCountView.setText("共"+count+"件商品");
		// Always two decimals: 12.5 is shown as 12.50 and 3 as 3.00.
		DecimalFormat df = new DecimalFormat("0.00");
		String total = df.format(order.totalPrice);
		holder.totalPriceView.setText(""+total);
		
		// ActionClickListener chooses its dialog from the same state, matching the button text set
		// above.
		holder.actionButton.setOnClickListener(new ActionClickListener(this, order));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, order));
        return convertView; 
    }
    
    
	/**
	 * Field initializers run during construction, so both handlers bind to the Looper of the
	 * thread that creates the adapter, which must have one.
	 */
	Handler uiHandler = new Handler();

	Handler resultHandler = new OrderResultHandler(this);
}
