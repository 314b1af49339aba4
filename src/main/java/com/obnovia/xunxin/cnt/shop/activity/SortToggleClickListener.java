/*
 * Alternates between two sort orders, using the fragment's loading flag as the switch. When it is
 * false, goodsList is sorted by sales and the flag becomes true. When it is true, goodsList is
 * sorted by price and the flag becomes false.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

class SortToggleClickListener implements View.OnClickListener {
    final MainTypeFragment fragment;

    SortToggleClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.loading) {
            this.fragment.sortBySales(this.fragment.goodsList);
            this.fragment.goodsAdapter.setGoodsList(this.fragment.goodsList);
            this.fragment.goodsAdapter.notifyDataSetChanged();
            this.fragment.loading = true;
        } else {
            this.fragment.sortByPrice(this.fragment.goodsList);
            this.fragment.goodsAdapter.setGoodsList(this.fragment.goodsList);
            this.fragment.goodsAdapter.notifyDataSetChanged();
            this.fragment.loading = false;
        }
        // Clearing loadFirst lets the name-sort button act again. -16777216 is Color.BLACK for the
        // normal label, and the sort label turns dark red.
        this.fragment.loadFirst = false;
        this.fragment.sortNormal.setTextColor(-16777216);
        this.fragment.sortWayTv.setTextColor(Color.rgb(164, 1, 1));
        this.fragment.sortWayImg.setImageResource(R.drawable.goods_list_sort_img_p);
    }
}
