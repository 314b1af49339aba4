/*
 * Opens the goods detail screen for a tapped search result. The adapter's item at that position
 * goes on the store intent as a serializable "goodsBean" extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class StoreSearchItemClickListener implements AdapterView.OnItemClickListener {

    final StoreSearchActivity activity;

    StoreSearchItemClickListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        args.putSerializable("goodsBean", (GoodsBean) activity.adapter.getItem(position));
        Intent intent = activity.getStoreIntent();
        intent.putExtras(args);
        // initSearchBar serves as both the intent's source class context and the caller that
        // starts the detail screen.
        intent.setClass(activity.initSearchBar, GoodsDetailActivity.class);
        activity.initSearchBar.startActivity(intent);
    }
}
