/*
 * Action callback that moves the selected store from the nearby list into the user's store list
 * and redraws both lists. It drops each nearby entry whose storeId matches selectedStore, appends
 * selectedStore to myStoreList and sorts it, hands both lists to their adapters, rewrites the two
 * count titles, resizes both list views, hides the progress layout and then calls refreshUi. All
 * the state it touches lives on the owner's activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;

class CartUpdateCallback implements ActionCallback {
      final AroundStoreListHandler owner;

      CartUpdateCallback(AroundStoreListHandler owner) {
            this.owner = owner;
      }

      @Override
      public void onAction() {
            // nearStoreList may be null here; the nearby count title below treats null as 0.
            if(this.owner.activity.nearStoreList != null) {
                  for(int i = 0; i < this.owner.activity.nearStoreList.size(); ++i) {
                        if(((Member)this.owner.activity.nearStoreList.get(i)).storeId == this.owner.activity.selectedStore.storeId) {
                              this.owner.activity.nearStoreList.remove(i);
                        }
                  }
            }

            this.owner.activity.myStoreList.add(this.owner.activity.selectedStore);
            // Sorting runs after the add, so the new store ends up in its sorted position.
            this.owner.activity.sortList(this.owner.activity.myStoreList);
            this.owner.activity.storeAdapter.setStores(this.owner.activity.myStoreList);
            this.owner.activity.storeAdapterTwo.setStores(this.owner.activity.nearStoreList);
            this.owner.activity.storeNumText.setText(this.owner.activity.myStoreTitle + "(" + this.owner.activity.myStoreList.size() + ")");
            this.owner.activity.aroundStoresText.setText(this.owner.activity.nearStoreTitle + "(" + (this.owner.activity.nearStoreList == null ? 0 : this.owner.activity.nearStoreList.size()) + ")");
            this.owner.activity.storeAdapter.notifyDataSetChanged();
            this.owner.activity.storeAdapterTwo.notifyDataSetChanged();
            this.owner.activity.setListHeight(this.owner.activity.storeListView);
            this.owner.activity.setListHeight(this.owner.activity.storeListViewTwo);
            this.owner.activity.progressLayout.setVisibility(View.GONE);
            this.owner.activity.refreshUi();
      }
}
