/*
 * Background task that loads the cart for the fragment's current store and then lays out the cart
 * screen. doInBackground reads the store's sellers into contactList and its state-two goods into
 * cartItems, and returns that same list. onPostExecute hands the list to showGoods. For a
 * non-empty list, showGoods shows the list, the message box and the settlement bar; for a null or
 * empty list it shows only the empty-cart image. The GoodsDao2 sales summary fills in the count
 * and total and sets the minimum-order state of settleButton.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;

import java.util.List;

public class GoodsLoadTask extends AsyncTask {
    final MainGouWuFragment fragment;

    public GoodsLoadTask(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    protected List loadGoods(String... params) {
        // Both DAO reads run on the worker thread and write the fragment's fields directly;
        // cartItems is replaced rather than cleared, so later readers such as the click listeners
        // see the new list.
        this.fragment.contactList = SellerDao.getInstance().getSellers(this.fragment.getStoreId());
        this.fragment.cartItems = GoodsDao.getInstance().findStateTwoGoods(this.fragment.getStoreId());
        return this.fragment.cartItems;
    }

    protected void showGoods(List goods) {
        if(goods != null && goods.size() > 0) {
            this.fragment.emptyCartImage.setVisibility(View.GONE);
            this.fragment.settlementBottomLayout.setVisibility(View.VISIBLE);
            this.fragment.settlementView.setVisibility(View.VISIBLE);
            this.fragment.goodsListView.setVisibility(View.VISIBLE);
            this.fragment.cartAdapter.setGoodsList(goods);
            this.fragment.cartAdapter.notifyDataSetChanged();
            this.fragment.messageLayout.setVisibility(View.VISIBLE);
            this.fragment.fitListViewHeight(this.fragment.goodsListView);
            String summary = GoodsDao2.getInstance().getSalesSummary(this.fragment.getStoreId());
            if(!TextUtils.isEmpty(summary)) {
                // summary is "count/price"
                String[] parts = summary.split("/");
                this.fragment.shopNumTv.setText(parts[0]);
                // parts[1] must parse as a double; a summary of "3/25.5" shows 3 as the count and
                // 25.5, formatted by priceFormat, as the total.
                this.fragment.totalPriceTv.setText(this.fragment.priceFormat.format(Double.valueOf(parts[1])));
                // Same minimum-order rule as CartSummaryLoadTask: a sum below totalPrice disables the
                // button and shows the difference.
                if(this.fragment.totalPrice > Double.valueOf(parts[1])) {
                    // With a totalPrice of 30 and a sum of 25.5, the button shows the difference
                    // of 4.5 and is not clickable.
                    this.fragment.settleButton.setText("还差" + this.fragment.priceFormat.format(this.fragment.totalPrice - Double.valueOf(parts[1])) + "元  起送");
                    this.fragment.settleButton.setClickable(false);
                } else {
                    this.fragment.settleButton.setClickable(true);
                    this.fragment.settleButton.setText("去结算");
                }
            }
        } else {
            this.fragment.goodsListView.setVisibility(View.GONE);
            this.fragment.messageLayout.setVisibility(View.GONE);
            this.fragment.emptyCartImage.setVisibility(View.VISIBLE);
            this.fragment.settlementBottomLayout.setVisibility(View.GONE);
            this.fragment.settlementView.setVisibility(View.GONE);
        }

        super.onPostExecute(goods);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadGoods(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showGoods((List)result);
    }
}
