/*
 * Works on GoodsDetailActivity's shared fields: it lowers the cart count through CartManager,
 * shows the new count and resets the icons, and for goods with saleState 2 recomputes the
 * remaining-stock text and the progress bar.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * The minus button: takes one unit of the current goods out of the cart and animates the cart.
 */
class DecreaseQuantityClickListener implements android.view.View.OnClickListener {
    final GoodsDetailActivity activity;

    DecreaseQuantityClickListener(GoodsDetailActivity goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is taken out while the quantity is 0.
        if (activity.buyCount > 0) {
            activity.cartChanged = true;
            // The shown count is whatever reduceCount returns, not a local decrement, so the label
            // follows the cart's own count.
            activity.buyCount = CartManager.getInstance().reduceCount(activity.goodsBean, 1);
            activity.buyNumText.setText((new StringBuilder(String.valueOf(activity.buyCount))).toString());
            // QuantityInputListener shows the pressed plus icon only when the count equals the
            // stock, so after a decrease the normal selector comes back.
            activity.plusIcon.setImageResource(R.drawable.sales_jia_seletor);
            int location[] = new int[2];
            activity.cartIcon.getLocationInWindow(location);
            activity.moreIcon = new ImageView(activity.context);
            activity.moreIcon.setImageResource(R.drawable.add_to_shop_sign);
            activity.animateAddToCart(activity.moreIcon, location, activity.goodsBean, CartManager.getInstance().getTotalPrice());
            if (activity.goodsBean.saleState == 2) {
                activity.salesNumText.setText((new StringBuilder(String.valueOf(activity.goodsBean.sales.num - activity.goodsBean.sales.salesNum - activity.buyCount))).toString());
                // Remaining stock is num - salesNum - buyCount, as a percent of num in integer
                // division; e.g. num 50, salesNum 20, buyCount 5 gives 25 left and progress 50.
                activity.progressBar.setProgress(((activity.goodsBean.sales.num - activity.goodsBean.sales.salesNum - activity.buyCount) * 100) / activity.goodsBean.sales.num);
            }
        }
        // Checked outside the block, so the minus icon gets its pressed image both when this click
        // reaches 0 and when the count was already 0.
        if (activity.buyCount == 0)
            activity.minusIcon.setImageResource(R.drawable.sales_num_jian_press);
    }
}
