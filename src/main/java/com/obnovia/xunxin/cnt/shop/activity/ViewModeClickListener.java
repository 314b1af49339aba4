/*
 * Click handler that toggles the sales fragment between grid and list views, tracked in the static
 * MainSalesFragment.currentTab, where 1 means the grid is showing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

class ViewModeClickListener implements View.OnClickListener {
    final MainSalesFragment fragment;

    ViewModeClickListener(MainSalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each branch swaps the toggle icon, flips currentTab, swaps the two views' visibility and
        // applies a new layout animation to the view being shown. Because currentTab is static,
        // the mode is shared by every MainSalesFragment instance.
        if(MainSalesFragment.currentTab == 1) {
            this.fragment.gridToggleButton.setImageDrawable(this.fragment.context.getResources().getDrawable(R.drawable.sales_title_gezi));
            MainSalesFragment.currentTab = 0;
            this.fragment.salesGrid.setVisibility(View.GONE);
            this.fragment.salesList.setVisibility(View.VISIBLE);
            this.fragment.salesList.setLayoutAnimation(MainSalesFragment.createLayoutAnimation());
        } else {
            this.fragment.gridToggleButton.setImageDrawable(this.fragment.context.getResources().getDrawable(R.drawable.sales_title_list));
            MainSalesFragment.currentTab = 1;
            this.fragment.salesGrid.setVisibility(View.VISIBLE);
            this.fragment.salesList.setVisibility(View.GONE);
            this.fragment.salesGrid.setLayoutAnimation(MainSalesFragment.createLayoutAnimation());
        }

    }
}
