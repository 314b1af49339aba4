/*
 * Works in two steps: doInBackground copies its varargs into a String array and reads the store's
 * state-two goods; onPostExecute then sets the settlement bar from those goods and a sales summary
 * read from GoodsDao2. That summary read runs on the UI thread. A null or empty list hides the
 * whole bar; otherwise the count, sum and button come from the summary.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;

import java.util.List;

/**
 * Reloads the cart for the current store in the background and refreshes only the settlement bar.
 * The list view and adapter are not touched.
 */
public class CartSummaryLoadTask extends AsyncTask {
    final MainGouWuFragment fragment;

    public CartSummaryLoadTask(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    protected List loadCart(String... params) {
        // Runs on the worker thread and replaces fragment.cartItems. onPostExecute then reads the
        // result on the UI thread.
        this.fragment.cartItems = GoodsDao.getInstance().findStateTwoGoods(this.fragment.getStoreId());
        return this.fragment.cartItems;
    }

    protected void showCartSummary(List goods) {
        if(goods != null && goods.size() > 0) {
            this.fragment.settlementBottomLayout.setVisibility(View.VISIBLE);
            this.fragment.settlementView.setVisibility(View.VISIBLE);
            String summary = GoodsDao2.getInstance().getSalesSummary(this.fragment.getStoreId());
            if(!TextUtils.isEmpty(summary)) {
                // summary is "count/price"
                String[] parts = summary.split("/");
                this.fragment.shopNumTv.setText(parts[0]);
                // parts[1] must parse as a double; it is parsed again for each use below, and
                // priceFormat sets how the sum is shown.
                this.fragment.totalPriceTv.setText(this.fragment.priceFormat.format(Double.valueOf(parts[1])));
                // totalPrice acts as the minimum order amount. For example, a minimum of 20.0 and
                // a cart sum of 12.5 shows a 7.5 shortfall and leaves the button unclickable.
                if(this.fragment.totalPrice > Double.valueOf(parts[1])) {
                    this.fragment.settleButton.setText("还差" + this.fragment.priceFormat.format(this.fragment.totalPrice - Double.valueOf(parts[1])) + "元  起送");
                    this.fragment.settleButton.setClickable(false);
                } else {
                    // A sum equal to the minimum already counts as reached: 20.0 against a 20.0
                    // minimum is clickable.
                    this.fragment.settleButton.setClickable(true);
                    this.fragment.settleButton.setText("去结算");
                }
            } else {
                // With no summary the button stays unclickable. Its text shows the full minimum,
                // or 去结算 when the minimum is 0.
                this.fragment.shopNumTv.setText("0");
                this.fragment.totalPriceTv.setText("0.0");
                this.fragment.settleButton.setClickable(false);
                if(this.fragment.totalPrice == 0.0D) {
                    this.fragment.settleButton.setText("去结算");
                } else {
                    this.fragment.settleButton.setText("还差" + this.fragment.priceFormat.format(this.fragment.totalPrice) + "元  起送");
                }
            }
        } else {
            this.fragment.shopNumTv.setText("0");
            this.fragment.totalPriceTv.setText("0.0");
            this.fragment.settlementBottomLayout.setVisibility(View.GONE);
            this.fragment.settlementView.setVisibility(View.GONE);
        }

        // The base onPostExecute gets the goods only after all views are set.
        super.onPostExecute(goods);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The task is raw, so params arrive as Object[]; copying into String[] needs every element
        // to be a String, though loadCart reads none of them.
        return this.loadCart(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast matches loadCart, which returns the DAO's List or null.
        this.showCartSummary((List)result);
    }
}
