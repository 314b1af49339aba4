/*
 * Applies the default name sort. It re-sorts goodsList by name, refreshes the adapter, turns the
 * normal label dark red, turns the sort label black and resets the sort icon.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

class SortAscClickListener implements View.OnClickListener {
    final MainTypeFragment fragment;

    SortAscClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        // When loadFirst is true, name order is already shown and a repeat tap skips the work.
        // Clearing loading makes the next toggle tap start with sales order.
        if (!this.fragment.loadFirst) {
            this.fragment.sortByName(this.fragment.goodsList);
            this.fragment.goodsAdapter.setGoodsList(this.fragment.goodsList);
            this.fragment.goodsAdapter.notifyDataSetChanged();
            this.fragment.sortNormal.setTextColor(Color.rgb(164, 1, 1));
            this.fragment.sortWayTv.setTextColor(-16777216);
            this.fragment.sortWayImg.setImageResource(R.drawable.goods_list_sort_img_n);
        }
        this.fragment.loadFirst = true;
        this.fragment.loading = false;
    }
}
