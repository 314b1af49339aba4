/*
 * Builds a shopping flow from reusable steps: cart() fills the cart from the hot list and adds and
 * picks a new address, placeOrder() checks that cart out and opens my orders, and
 * closeElsewhereAndPull() closes the order on the server and pulls the all-orders list. Tests
 * chain these steps and assert on the cart, OrderDao, list rows and dialogs, and other tests reuse
 * placeOrder and page. Order lists carry a header and footer, so the first order sits at adapter
 * row 1 and counts subtract 2. Databases are released after each test so orders and addresses do
 * not leak into the next.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.loginToMain;
import static com.obnovia.xunxin.AppDriver.next;
import static com.obnovia.xunxin.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.sync.SyncRequest;
import com.obnovia.xunxin.AppDriver;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/** The orders and addresses made here stay out of the next test's databases. */
	@After
	public void endProcess() throws Exception {
		AppDriver.releaseDatabases();
	}

	/**
	 * Each call builds a new row view with no view to reuse, so reads see the adapter's current
	 * data and clicks reach the listeners getView sets on that row.
	 */
	private static View row(ListView list, int pos, int id) {
		return list.getAdapter().getView(pos, null, list).findViewById(id);
	}

	/** Puts goods 101 (on sale at 5.5) twice in the cart from the hot list, opens the cart tab, adds and picks an address. */
	static MainGouWuFragment cart(MainActivity main) throws Exception {
		main.findViewById(R.id.mhot_rl).performClick();
		SalesHotActivity hot = next(SalesHotActivity.class);
		ListView list = (ListView) hot.findViewById(R.id.sales_list);
		// Row 0 of the hot list is goods 101.
		View r = list.getAdapter().getView(0, null, list);
		r.findViewById(R.id.add_to_shop).performClick();
		// One add and one plus give a cart count of 2.
		r.findViewById(R.id.sales_num_jia).performClick();
		settle();
		// Closing the hot list puts the main screen back on top for the cart tab.
		hot.finish();
		main.findViewById(R.id.rl_map_tag).performClick();
		settle();
		// The cart fragment is found by its class name used as the fragment tag.
		MainGouWuFragment cart = (MainGouWuFragment) main.getSupportFragmentManager().findFragmentByTag(MainGouWuFragment.class.getName());
		cart.getView().findViewById(R.id.address_ll).performClick();
		PersonAdressActivity addresses = next(PersonAdressActivity.class);
		addresses.findViewById(R.id.add_shouaddress_rl).performClick();
		PersonNewAddressActivity add = next(PersonNewAddressActivity.class);
		((EditText) add.findViewById(R.id.member_name_et)).setText("张三");
		((EditText) add.findViewById(R.id.member_tel_et)).setText("13800000000");
		((EditText) add.findViewById(R.id.member_address_et)).setText("人民路1号");
		add.findViewById(R.id.save).performClick();
		settle();
		// Saving returned to the address list, which now holds the new address in row 0.
		ListView rows = (ListView) addresses.findViewById(R.id.address_listview);
		row(rows, 0, R.id.list_item_ll).performClick();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main); // as when the address screen opened
		// The pause and resume pair replays the main screen's lifecycle, so the cart shows the
		// picked address.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		settle();
		return cart;
	}

	/** The cart shows count and total of the goods put in from a list; checkout stores the placed order and empties the cart. */
	@Test
	public void checkout() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		MainGouWuFragment cart = cart(main);
		View v = cart.getView();
		assertEquals("2", ((TextView) v.findViewById(R.id.shop_num)).getText().toString());
		assertEquals("11.00", ((TextView) v.findViewById(R.id.all_price)).getText().toString()); // 2 x sale price 5.5
		assertEquals("张三", ((TextView) v.findViewById(R.id.member_name_tv)).getText().toString());
		v.findViewById(R.id.jiesuan_bt).performClick();
		settle();
		// Exactly one order is stored for the cart's store after checkout.
		List orders = OrderDao.getInstance().listOrders(cart.getStoreId(), 0);
		assertEquals(1, orders.size());
		assertEquals(11.0, ((Order) orders.get(0)).totalPrice, 0.001);
		assertEquals("人民路1号", ((Order) orders.get(0)).receiverAddress);
		assertEquals(0, CartManager.getInstance().getTotalCount());
		// Goods state must also be cleared, not only the cart count, so a later cart starts empty.
		assertEquals(0, GoodsDao.getInstance().findStateTwoGoods(cart.getStoreId()).size());
	}

	/** A typed count changes the total; beyond the stock the server's refusal is shown; removing the goods empties the cart. */
	@Test
	public void cartCountStockReplyAndClear() throws Exception {
		MainGouWuFragment cart = cart((MainActivity) loginToMain());
		View v = cart.getView();
		ListView list = (ListView) v.findViewById(R.id.sales_list);
		// Tapping the count opens a dialog for typing a number.
		row(list, 0, R.id.sales_num).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.goods_num_et)).setText("60"); // 50 in stock
		d.findViewById(R.id.confirm_positive).performClick();
		settle();
		// 60 x 5.5 = 330.00: the cart takes a count past the stock, and only checkout is refused.
		assertEquals("330.00", ((TextView) v.findViewById(R.id.all_price)).getText().toString());
		v.findViewById(R.id.jiesuan_bt).performClick();
		settle();
		// The toast shows the server's refusal, naming the goods and the 50 left in stock.
		assertEquals("购买数量超限: 原味薯片 70g 库存剩余:50", ShadowToast.getTextOfLatestToast());
		// A refused checkout stores no order.
		assertEquals(0, OrderDao.getInstance().listOrders(cart.getStoreId(), -1).size());
		row(list, 0, R.id.goods_item_del).performClick();
		// Removal asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		assertEquals(0, CartManager.getInstance().getTotalCount());
		assertEquals(0, GoodsDao.getInstance().findStateTwoGoods(cart.getStoreId()).size());
		// An empty cart shows its empty-cart image.
		assertEquals(View.VISIBLE, v.findViewById(R.id.empty_gouwu_iv).getVisibility());
	}

	/** The view of the order tab shown by this fragment class. */
	static View page(MemberOrderActivity orders, Class<?> tab) {
		// Scans the fragments the activity's manager holds; returns the view of the first exact
		// class match, or null when no such tab is added.
		for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments())
			if (f.getClass() == tab)
				return f.getView();
		return null;
	}

	/** Checks out the cart() and opens my orders from the success dialog. */
	static MemberOrderActivity placeOrder(MainActivity main) throws Exception {
		// Uses the same two goods and address as cart(), so an order totals 11.00.
		cart(main).getView().findViewById(R.id.jiesuan_bt).performClick();
		settle();
		// Confirming the success dialog opens my orders, taken by next.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		return next(MemberOrderActivity.class);
	}

	/** Closes the placed order on the server as the buyer's other device would, then pulls down the all-orders list. */
	static void closeElsewhereAndPull(MemberOrderActivity orders) throws Exception {
		// The close request is started directly, as another device would send it; its empty
		// listener ignores the reply, and settle() lets it finish before the pull.
		SyncRequest close = new SyncRequest("act=order&op=close", new HttpListener() {}, null, orders.getStoreId());
		// The only order in the store is the one placePlaced order from placeOrder.
		close.addParam("orderId", String.valueOf(((Order) OrderDao.getInstance().listOrders(orders.getStoreId(), -1).get(0)).orderId));
		close.addParam("close_reason", "买错了");
		close.start();
		settle();
		View pulled = page(orders, OrderAllFragment.class).findViewById(R.id.id_swipe_ly);
		// Drives a pull on the all-orders tab's swipe layout, which syncs the order from the
		// server.
		AppDriver.pull(pulled);
		settle();
	}

	/** Pulling my orders brings in the order's change from the sync; buying again from the list fills the cart. */
	@Test
	public void myOrdersPullAndBuyAgain() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		MemberOrderActivity orders = placeOrder(main);
		closeElsewhereAndPull(orders);
		// The reason was set only on the server, so seeing it locally proves the pull synced the
		// order.
		assertEquals("买错了", ((Order) OrderDao.getInstance().listOrders(orders.getStoreId(), -1).get(0)).closeReason);
		ListView all = (ListView) page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		// Row 1 is the order, row 0 the list's header.
		View row = all.getAdapter().getView(1, null, all);
		// A closed order offers buying again in the action slot.
		assertEquals("再次下单", ((TextView) row.findViewById(R.id.order_tijiao_tv)).getText().toString());
		row.findViewById(R.id.order_tijiao_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		// Buying again restores the order's count of 2, and my orders finishes.
		assertEquals(2, CartManager.getInstance().getTotalCount());
		assertTrue(orders.isFinishing());
	}

	/** My orders lists the placed order under all and to-confirm; cancel it with a reason, then delete it. */
	@Test
	public void myOrdersCancelDelete() throws Exception {
		MemberOrderActivity orders = placeOrder((MainActivity) loginToMain());
		ListView all = (ListView) page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		ListView toConfirm = (ListView) page(orders, OrderConfirmFragment.class).findViewById(R.id.orderlist_one);
		assertEquals(1, toConfirm.getAdapter().getCount() - 2); // less the list's header and footer
		View row = all.getAdapter().getView(1, null, all);
		// An open order offers cancelling in the same action slot.
		assertEquals("我要退单", ((TextView) row.findViewById(R.id.order_tijiao_tv)).getText().toString());
		row.findViewById(R.id.order_tijiao_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		Order closed = (Order) OrderDao.getInstance().listOrders(orders.getStoreId(), -1).get(0);
		// Cancel stores state 3 with a fixed reason, without a typed reason here.
		assertEquals(3, closed.state);
		assertEquals("退单", closed.closeReason);
		// The row is built afresh so it reflects the cancelled order before delete is clicked.
		all.getAdapter().getView(1, null, all).findViewById(R.id.order_delete_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		assertEquals(0, OrderDao.getInstance().listOrders(orders.getStoreId(), -1).size());
		// Only the header and footer remain after the delete.
		assertEquals(0, all.getAdapter().getCount() - 2);
	}

	/** The order detail shows the order; refund closes it; buying again puts its goods back in the cart. */
	@Test
	public void orderDetailRefundBuyAgain() throws Exception {
		MemberOrderActivity orders = placeOrder((MainActivity) loginToMain());
		ListView all = (ListView) page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		all.getAdapter().getView(1, null, all).performClick();
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		assertEquals("人民路1号", ((TextView) detail.findViewById(R.id.dorder_address_tv)).getText().toString());
		// 2 is the order's count of goods 101.
		assertEquals("2", ((TextView) detail.findViewById(R.id.dorder_num_tv)).getText().toString());
		// One detail line: goods 101 bought twice.
		assertEquals(1, ((ListView) detail.findViewById(R.id.order_detail_listview)).getAdapter().getCount());
		// On an open order this button refunds; the same view offers buying again once the order
		// is closed.
		detail.findViewById(R.id.dorder_next_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		Order closed = (Order) OrderDao.getInstance().listOrders(orders.getStoreId(), -1).get(0);
		assertEquals(3, closed.state);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick(); // "退单成功！"
		assertTrue(detail.isFinishing());
		// Reopens the detail from the list to see the closed order's actions.
		all.getAdapter().getView(1, null, all).performClick();
		detail = next(OrderDetailActivity.class);
		assertEquals("再次下单", ((TextView) detail.findViewById(R.id.dorder_next_tv)).getText().toString());
		detail.findViewById(R.id.dorder_next_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		assertEquals(2, CartManager.getInstance().getTotalCount());
		// Buying again brings back count 2 in a single goods entry.
		assertEquals(1, GoodsDao.getInstance().findStateTwoGoods(orders.getStoreId()).size());
	}

	/** A goods line of the detail opens that goods; delete removes the closed order. */
	@Test
	public void orderDetailGoodsAndDelete() throws Exception {
		MemberOrderActivity orders = placeOrder((MainActivity) loginToMain());
		// Closed on the server first, so the detail shows a closed order for the delete below.
		closeElsewhereAndPull(orders);
		ListView all = (ListView) page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		all.getAdapter().getView(1, null, all).performClick();
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		ListView goods = (ListView) detail.findViewById(R.id.order_detail_listview);
		goods.performItemClick(null, 0, 0);
		// The clicked line passes its goods as the goodsBean extra; 101 is the goods bought.
		assertEquals(101, ((GoodsBean) next(GoodsDetailActivity.class).getIntent().getSerializableExtra("goodsBean")).goodsId);
		detail.findViewById(R.id.orderdetail_delete_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		// Deleting from the detail removes the order from the local store.
		assertEquals(0, OrderDao.getInstance().listOrders(orders.getStoreId(), -1).size());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick(); // "删除订单成功！"
		assertTrue(detail.isFinishing());
	}
}
