/*
 * Menu handler for the sales fragment's three tabs that retitles the bar and points both the grid
 * and list adapters at the matching list: index 0 shows goodsList, 1 shows saleItems and 2 shows
 * limitItems, all filled by SalesLoadTask. Any other index changes nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;

import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.OnMenuItemClickListener;

class SalesTabListener implements OnMenuItemClickListener {
    final MainSalesFragment fragment;

    SalesTabListener(MainSalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(MenuItemView item, int index) {
        if(index == 0) {
            this.fragment.titleBar.setTitle("促销商品", Color.rgb(255, 255, 255));
            this.fragment.gridAdapter.setItems(this.fragment.goodsList);
            this.fragment.listAdapter.setGoodsList(this.fragment.goodsList);
            this.fragment.gridAdapter.notifyDataSetChanged();
            this.fragment.listAdapter.notifyDataSetChanged();
        } else if(index == 1) {
            this.fragment.titleBar.setTitle("促销商品(特价)", Color.rgb(255, 255, 255));
            // saleItems holds every goods with saleState above 0, so it has the same items as
            // goodsList; limitItems, selected at index 2, holds only goods with saleState above 1.
            this.fragment.gridAdapter.setItems(this.fragment.saleItems);
            this.fragment.listAdapter.setGoodsList(this.fragment.saleItems);
            this.fragment.gridAdapter.notifyDataSetChanged();
            this.fragment.listAdapter.notifyDataSetChanged();
        } else if(index == 2) {
            this.fragment.titleBar.setTitle("促销商品(抢购)", Color.rgb(255, 255, 255));
            this.fragment.gridAdapter.setItems(this.fragment.limitItems);
            this.fragment.listAdapter.setGoodsList(this.fragment.limitItems);
            this.fragment.gridAdapter.notifyDataSetChanged();
            this.fragment.listAdapter.notifyDataSetChanged();
        }

    }
}
