/*
 * Grid item-click handler that opens GoodsDetailActivity for the tapped promotion item, passing it
 * as the "goodsBean" extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SalesGridItemClickListener implements AdapterView.OnItemClickListener {
      final MainSalesFragment fragment;

      SalesGridItemClickListener(MainSalesFragment fragment) {
            this.fragment = fragment;
      }

      @Override
      public void onItemClick(AdapterView parent, View view, int position, long id) {
            Intent intent = this.fragment.getStoreIntent();
            // The tapped position is looked up in fragment.goodsList, not in the grid adapter.
            intent.putExtra("goodsBean", (Serializable)this.fragment.goodsList.get(position));
            intent.setClass(this.fragment.getActivity(), GoodsDetailActivity.class);
            this.fragment.getActivity().startActivity(intent);
      }
}
