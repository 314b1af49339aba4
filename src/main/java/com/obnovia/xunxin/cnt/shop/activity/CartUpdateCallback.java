package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.xxcnt.qpyc.bean.StoreBean;

/**
 * Moves selectedStore from the nearby list into myStoreList and re-sorts. It then refreshes both
 * adapters, the counted titles and the list heights, and hides the progress view.
 */
class CartUpdateCallback implements ActionCallback {
      final AroundStoreListHandler owner;

      CartUpdateCallback(AroundStoreListHandler owner) {
            this.owner = owner;
      }

      @Override
      public void onAction() {
            if(this.owner.activity.nearbyStoreList != null) {
                  for(int i = 0; i < this.owner.activity.nearbyStoreList.size(); ++i) {
                        // Stores are matched by storeId, not by object identity.
                        if(((StoreBean)this.owner.activity.nearbyStoreList.get(i)).storeId == this.owner.activity.selectedStore.storeId) {
                              this.owner.activity.nearbyStoreList.remove(i);
                        }
                  }
            }

            this.owner.activity.myStoreList.add(this.owner.activity.selectedStore);
            this.owner.activity.sortStores(this.owner.activity.myStoreList);
            this.owner.activity.myStoreAdapter.setStores(this.owner.activity.myStoreList);
            this.owner.activity.nearbyStoreAdapter.setStores(this.owner.activity.nearbyStoreList);
            // Each title carries its list size, for example title(3).
            this.owner.activity.myStoreTitleTv.setText(this.owner.activity.myStoreTitle + "(" + this.owner.activity.myStoreList.size() + ")");
            this.owner.activity.nearbyStoreTitleTv.setText(this.owner.activity.nearbyStoreTitle + "(" + this.owner.activity.nearbyStoreList.size() + ")");
            this.owner.activity.myStoreAdapter.notifyDataSetChanged();
            this.owner.activity.nearbyStoreAdapter.notifyDataSetChanged();
            // Heights are refitted after notify so they match the new row counts.
            this.owner.activity.fitListViewHeight(this.owner.activity.myStoreListView);
            this.owner.activity.fitListViewHeight(this.owner.activity.nearbyStoreListView);
            this.owner.activity.progressLayout.setVisibility(View.GONE);
            this.owner.activity.refresh();
      }
}
