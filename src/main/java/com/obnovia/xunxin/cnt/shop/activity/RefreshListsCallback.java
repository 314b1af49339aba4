/*
 * Runs through AroundStoreListHandler and moves the activity's selectedStore from the near list
 * into the own store list. It then re-sorts the own list and gives both lists to their adapters.
 * Both section titles get their new sizes, both list heights are recomputed and the empty view is
 * refreshed.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;

class RefreshListsCallback implements ActionCallback {
    final AroundStoreListHandler owner;

    RefreshListsCallback(AroundStoreListHandler aroundstorelisthandler) {
        owner = aroundstorelisthandler;
    }

    @Override
    public void onAction() {
        // Move the selected member from the other list into the own list
        if (owner.activity.nearStoreList != null) {
            for (int i = 0; i < owner.activity.nearStoreList.size(); i++) {
                // Members are matched by storeId rather than by object identity, so a different
                // Member instance for the same store is removed too.
                if (((Member) owner.activity.nearStoreList.get(i)).storeId == owner.activity.selectedStore.storeId) {
                    owner.activity.nearStoreList.remove(i);
                }
            }

        }
        // The selected member is added even when nearStoreList is null.
        owner.activity.myStoreList.add(owner.activity.selectedStore);
        owner.activity.sortList(owner.activity.myStoreList);
        owner.activity.storeAdapter.setStores(owner.activity.myStoreList);
        owner.activity.storeAdapterTwo.setStores(owner.activity.nearStoreList);
        // Each title is the stored title followed by the count in parentheses, e.g. three own
        // stores give "title(3)"; a null near list counts as 0.
        owner.activity.storeNumText.setText((new StringBuilder(String.valueOf(owner.activity.myStoreTitle))).append("(").append(owner.activity.myStoreList.size()).append(")").toString());
        owner.activity.aroundStoresText.setText((new StringBuilder(String.valueOf(owner.activity.nearStoreTitle))).append("(").append(owner.activity.nearStoreList == null ? 0 : owner.activity.nearStoreList.size()).append(")").toString());
        owner.activity.storeAdapter.notifyDataSetChanged();
        owner.activity.storeAdapterTwo.notifyDataSetChanged();
        // Heights are recomputed after notifyDataSetChanged so they match the new item counts.
        owner.activity.setListHeight(owner.activity.storeListView);
        owner.activity.setListHeight(owner.activity.storeListViewTwo);
        // GONE, so the tip is removed from the layout.
        owner.activity.emptyLayout.setVisibility(View.GONE);
        owner.activity.updateEmptyView();
    }
}
