package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * Adds one unit of the current goods and animates it into the cart.
 */
class IncreaseQuantityClickListener implements android.view.View.OnClickListener {
    final GoodsDetailActivity activity;

    IncreaseQuantityClickListener(GoodsDetailActivity goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is added while the quantity is 0.
        if (activity.quantity > 0) {
            activity.quantityChanged = true;
            activity.quantity = CartManager.getInstance().adjustQuantity(activity.goodsBean, 1);
            activity.quantityView.setText((new StringBuilder(String.valueOf(activity.quantity))).toString());
            activity.plusButton.setImageResource(R.drawable.sales_jia_seletor);
            int location[] = new int[2];
            // The cart icon's window position is the target of the fly animation.
            activity.cartIconView.getLocationInWindow(location);
            activity.flyImageView = new ImageView(activity.context);
            activity.flyImageView.setImageResource(R.drawable.add_to_shop_sign);
            activity.animateAddToCart(activity.flyImageView, location, activity.goodsBean, CartManager.getInstance().getTotalPrice());
            // Promotion goods (type 2) update the remaining count and a percentage.
            if (activity.goodsBean.type == 2) {
                activity.remainingView.setText((new StringBuilder(String.valueOf(activity.goodsBean.promotion.totalCount - activity.goodsBean.promotion.soldCount - activity.quantity))).toString());
                // Multiplying before dividing keeps integer precision: total 50, sold 20, quantity
                // 5 gives 25 remaining and 50%. totalCount must be non-zero.
                activity.remainingProgressBar.setProgress(((activity.goodsBean.promotion.totalCount - activity.goodsBean.promotion.soldCount - activity.quantity) * 100) / activity.goodsBean.promotion.totalCount);
            }
        }
        if (activity.quantity == 0)
            activity.minusButton.setImageResource(R.drawable.sales_num_jian_press);
    }
}
