/*
 * Applies a quantity typed into a ConfirmDialog's EditText to the cart. Input is checked for
 * length, against the stock and against a cap of 10000. CartManager gets only the difference from
 * the quantity held when the dialog was built, and GoodsDao2 saves the goods. The detail labels,
 * icons and main-screen badge are refreshed, the refreshShopNumAndPrice action is broadcast and
 * the dialog closes. Rejected input only shows a toast and leaves the dialog open; empty input
 * means a quantity of 0.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

class QuantityInputListener implements ActionCallback {
    final GoodsDetailActivity activity;
    private final EditText input;
    private final GoodsBean goods;
    /**
     * Quantity at the time the dialog was built; the cart is changed by buyCount minus this, not
     * set to the new total.
     */
    private final int originalQuantity;
    private final ConfirmDialog popup;

    QuantityInputListener(GoodsDetailActivity goodsdetailactivity, EditText edittext, GoodsBean goodsbean, int i, ConfirmDialog confirmdialog) {
        activity = goodsdetailactivity;
        input = edittext;
        goods = goodsbean;
        originalQuantity = i;
        popup = confirmdialog;
    }

    @Override
    public void onAction() {
        if (!TextUtils.isEmpty(input.getText().toString())) {
            // More than five characters is rejected before parsing, which keeps Integer.valueOf
            // within int range; five digits still reach 99999, so the 10000 cap is checked again
            // below.
            if (input.getText().toString().length() > 5) {
                Toast.makeText(activity.context, "\u624b\u52a8\u8f93\u5165\u7684\u503c\u4e0d\u80fd\u5927\u4e8e10000", Toast.LENGTH_SHORT).show();
            } else {
                activity.buyCount = Integer.valueOf(input.getText().toString()).intValue();
                // A storage below 0 skips the stock check; e.g. storage 3 with input 5 is
                // rejected, while storage -1 with input 5 passes on to the cap check.
                if (goods.storage >= 0 && activity.buyCount > goods.storage) {
                    Toast.makeText(activity.context, "\u8be5\u5546\u54c1\u5e93\u5b58\u5269\u4f59 " + goods.storage, Toast.LENGTH_SHORT).show();
                } else if (activity.buyCount > 10000) {
                    Toast.makeText(activity.context, "\u624b\u52a8\u8f93\u5165\u7684\u503c\u4e0d\u80fd\u5927\u4e8e10000", Toast.LENGTH_SHORT).show();
                } else {
                    // Reaching exactly the stock shows the pressed plus icon, the image
                    // DecreaseQuantityClickListener later swaps back to the selector.
                    if (activity.buyCount == goods.storage) {
                        activity.plusIcon.setImageResource(R.drawable.sales_num_jia_press);
                    } else {
                        activity.plusIcon.setImageResource(R.drawable.sales_jia_seletor);
                    }
                    // Apply only the difference to the quantity already in the cart
                    int delta = activity.buyCount - originalQuantity;
                    // e.g. 2 already in the cart and 5 typed gives addCount(goods, 3); typing 1
                    // instead gives addCount(goods, -1).
                    CartManager.getInstance().addCount(goods, delta);
                    // With no earlier quantity the goods are inserted into GoodsDao2; otherwise
                    // the existing entry is updated.
                    if (originalQuantity == 0) {
                        GoodsDao2.getInstance().insertGoods(activity.getStoreId(), goods);
                    } else {
                        GoodsDao2.getInstance().updateGoods(activity.getStoreId(), goods);
                    }
                    activity.buyNumText.setText((new StringBuilder(String.valueOf(activity.buyCount))).toString());
                    if (activity.buyCount > 0)
                        activity.minusIcon.setImageResource(R.drawable.sales_jian_seletor);
                    else
                        activity.minusIcon.setImageResource(R.drawable.sales_num_jian_press);
                    // The badge follows CartManager's total over all goods, not this goods' count,
                    // and every MainActivity access is null-checked.
                    int count = CartManager.getInstance().getTotalCount();
                    if (count > 0) {
                        if (MainActivity.getInstance() != null)
                            MainActivity.getInstance().shopNumView.setVisibility(View.VISIBLE);
                    } else if (MainActivity.getInstance() != null)
                        MainActivity.getInstance().shopNumView.setVisibility(View.GONE);
                    // Totals above 99 show as "...", e.g. 100 items show "..." while 99 shows
                    // "99".
                    if (count > 99) {
                        if (MainActivity.getInstance() != null)
                            MainActivity.getInstance().shopNumView.setText((new StringBuilder("...")).toString());
                        if (activity.shopNumText != null)
                            activity.shopNumText.setText((new StringBuilder("...")).toString());
                    } else {
                        if (MainActivity.getInstance() != null)
                            MainActivity.getInstance().shopNumView.setText((new StringBuilder(String.valueOf(count))).toString());
                        if (activity.shopNumText != null)
                            activity.shopNumText.setText((new StringBuilder(String.valueOf(count))).toString());
                    }
                    // Both detail-screen total labels are null-checked before they are written.
                    if (activity.allPriceText != null)
                        activity.allPriceText.setText(activity.priceFormat.format(CartManager.getInstance().getTotalPrice()));
                    // The broadcast reuses the intent built for this store id, with the refresh
                    // action set on it.
                    Intent intent = StoreIntents.createStoreIntent(activity.getStoreId());
                    intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
                    activity.context.sendBroadcast(intent);
                    // The dialog is dismissed only after an accepted value; every rejected branch
                    // leaves it open.
                    popup.dismiss();
                }
            }
        } else {
            // Empty text means zero: the whole original quantity is removed, e.g. 4 in the cart
            // gives addCount(goods, -4), and the goods entry is updated, not inserted.
            activity.buyCount = 0;
            int delta = activity.buyCount - originalQuantity;
            CartManager.getInstance().addCount(goods, delta);
            GoodsDao2.getInstance().updateGoods(activity.getStoreId(), goods);
            activity.buyNumText.setText("0");
            activity.minusIcon.setImageResource(R.drawable.sales_num_jian_press);
            // From here on the badge, totals, broadcast and dismissal repeat the accepted-value
            // branch above, so a change to one belongs in both.
            int count = CartManager.getInstance().getTotalCount();
            if (count > 0) {
                if (MainActivity.getInstance() != null)
                    MainActivity.getInstance().shopNumView.setVisibility(View.VISIBLE);
            } else if (MainActivity.getInstance() != null)
                MainActivity.getInstance().shopNumView.setVisibility(View.GONE);
            if (count > 99) {
                if (MainActivity.getInstance() != null)
                    MainActivity.getInstance().shopNumView.setText((new StringBuilder("...")).toString());
                if (activity.shopNumText != null)
                    activity.shopNumText.setText((new StringBuilder("...")).toString());
            } else {
                if (MainActivity.getInstance() != null)
                    MainActivity.getInstance().shopNumView.setText((new StringBuilder(String.valueOf(count))).toString());
                if (activity.shopNumText != null)
                    activity.shopNumText.setText((new StringBuilder(String.valueOf(count))).toString());
            }
            if (activity.allPriceText != null)
                activity.allPriceText.setText(activity.priceFormat.format(CartManager.getInstance().getTotalPrice()));
            Intent intent = StoreIntents.createStoreIntent(activity.getStoreId());
            intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
            activity.context.sendBroadcast(intent);
            popup.dismiss();
        }
    }
}
