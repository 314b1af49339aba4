/*
 * Item click listener for the category list that opens GoodsDetailActivity for the tapped goods.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TypeGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final MainTypeFragment fragment;

    TypeGoodsItemClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Bundle bundle = new Bundle();
        // Position i indexes goodsList directly, so the adapter must list goodsList in the same
        // order. The bean must be Serializable to go in the Bundle.
        bundle.putSerializable("goodsBean", (Serializable) this.fragment.goodsList.get(i));
        // Starts from the fragment's store intent and changes only its target class, so whatever
        // that intent already carries is kept.
        Intent newIntent = this.fragment.getStoreIntent();
        newIntent.putExtras(bundle);
        newIntent.setClass(this.fragment.context, GoodsDetailActivity.class);
        // Started from the context rather than the fragment, so no result comes back.
        this.fragment.context.startActivity(newIntent);
    }
}
