/*
 * Click handler for the cart's settle button that checks the cart and submits an order. After the
 * count and address checks it shows the main activity's rootLayout, prunes cartItems in place and
 * parses each remaining item's image list. It then passes the store id, the pruned items, the
 * name, phone, address and message fields, and the fragment's handler to
 * OrderService.submitOrderForm, tagging the request with R.id.jiesuan_bt.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.service.OrderService;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;

class CheckoutClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    CheckoutClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Checkout is refused while the cart count is zero, or while the empty-address placeholder
        // is visible.
        if(CartManager.getInstance().getTotalCount() == 0) {
            Toast.makeText(this.fragment.context, "当前的购买数量为0，无法购买~~", Toast.LENGTH_SHORT).show();
        } else if(this.fragment.addressEmptyTv.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.fragment.context, "请添加地址", Toast.LENGTH_SHORT).show();
        } else {
            // rootLayout is made visible before submission starts, and nothing in this listener
            // hides it again.
            MainActivity.getInstance().rootLayout.setVisibility(View.VISIBLE);
            OrderService orderService = new OrderService(this.fragment.context);

            for(int i = 0; i < this.fragment.cartItems.size(); ++i) {
                if(((GoodsBean)this.fragment.cartItems.get(i)).buyNum <= 0) {
                    this.fragment.cartItems.remove(i);
                    // Stepping i back after the remove keeps the loop from skipping the element
                    // that shifted into slot i; with buyNum values 0, 0, 2, both zeros are removed
                    // and the 2 stays.
                    --i;
                } else {
                    try {
                        ((GoodsBean)this.fragment.cartItems.get(i)).images = ((GoodsBean)this.fragment.cartItems.get(i)).parseImageList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(((GoodsBean)this.fragment.cartItems.get(i)).images == null || ((GoodsBean)this.fragment.cartItems.get(i)).images.size() == 0) {
                        // i counts positions after earlier removals, so it can differ from the
                        // item's original index; the order is still submitted when this toast
                        // shows.
                        Toast.makeText(this.fragment.context, "检查到商品" + i + "图片为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            orderService.submitOrderForm(this.fragment.getStoreId(), this.fragment.cartItems, this.fragment.memberNameTv.getText().toString(), this.fragment.memberTelTv.getText().toString(), this.fragment.memberAddressTv.getText().toString(), this.fragment.messageEditText.getText().toString(), this.fragment.handler, R.id.jiesuan_bt);
        }
    }
}
