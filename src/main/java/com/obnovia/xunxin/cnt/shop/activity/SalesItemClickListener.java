/*
 * List item-click handler with the same body as SalesGridItemClickListener: it opens
 * GoodsDetailActivity for goodsList.get(position) as the "goodsBean" extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SalesItemClickListener implements AdapterView.OnItemClickListener {
    final MainSalesFragment fragment;

    SalesItemClickListener(MainSalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = this.fragment.getStoreIntent();
        // The intent starts from getStoreIntent, and the activity is started through the
        // fragment's host activity.
        intent.putExtra("goodsBean", (Serializable)this.fragment.goodsList.get(position));
        intent.setClass(this.fragment.getActivity(), GoodsDetailActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
