/*
 * Click handler that asks the sales fragment's host activity to open its menu at index 0.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SalesClickListener implements View.OnClickListener {
     final MainSalesFragment fragment;

     SalesClickListener(MainSalesFragment fragment) {
          this.fragment = fragment;
     }

     @Override
     public void onClick(View view) {
          this.fragment.hostActivity.openMenu(0);
     }
}
