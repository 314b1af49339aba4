/*
 * Item-click handler for the cart list that opens GoodsDetailActivity for the tapped goods,
 * passing the item as the serializable "goodsBean" extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CartItemClickListener implements AdapterView.OnItemClickListener {
    final MainGouWuFragment fragment;

    CartItemClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes fragment.cartItems directly, so the adapter must show that list in the
        // same order.
        bundle.putSerializable("goodsBean", (Serializable)this.fragment.cartItems.get(position));
        // Starts from getStoreIntent rather than a new Intent, adds the bundle to it, and then
        // points it at the detail screen.
        Intent intent = this.fragment.getStoreIntent();
        intent.putExtras(bundle);
        intent.setClass(this.fragment.context, GoodsDetailActivity.class);
        this.fragment.startActivity(intent);
    }
}
