/*
 * Button action that moves the selected store from the nearby list into the user's own list. It
 * then re-sorts that list and refreshes both adapters, the two title counts and the list heights.
 * After that it hides the progress layout and updates the empty view.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;

/*default*/ class MoveItemCallback implements ActionCallback {

    final AroundStoreListHandler owner;

    /*default*/ MoveItemCallback(AroundStoreListHandler aroundStoreListHandler) {
        owner = aroundStoreListHandler;
    }

    @Override
    public void onAction() {
        // 从周边列表中移除已选的店铺
        if (owner.activity.nearStoreList != null) {
            for (int i = 0; i < owner.activity.nearStoreList.size(); i++) {
                // Stores are matched by storeId, not by object identity.
                if (((Member) owner.activity.nearStoreList.get(i)).storeId == owner.activity.selectedStore.storeId) {
                    owner.activity.nearStoreList.remove(i);
                }
            }
        }

        // The selected store is added even if no nearby entry matched.
        owner.activity.myStoreList.add(owner.activity.selectedStore);
        owner.activity.sortList(owner.activity.myStoreList);
        owner.activity.storeAdapter.setStores(owner.activity.myStoreList);
        owner.activity.storeAdapterTwo.setStores(owner.activity.nearStoreList);
        // Titles show the list size in brackets, so with 4 own stores the text ends in "(4)".
        owner.activity.storeNumText
        .setText(owner.activity.myStoreTitle + "(" + owner.activity.myStoreList.size() + ")");
        owner.activity.aroundStoresText
        .setText(owner.activity.nearStoreTitle + "(" + owner.activity.nearStoreList.size() + ")");
        owner.activity.storeAdapter.notifyDataSetChanged();
        owner.activity.storeAdapterTwo.notifyDataSetChanged();
        // Heights are recomputed after the adapters change so the lists fit their new item counts.
        owner.activity.setListHeight(owner.activity.storeListView);
        owner.activity.setListHeight(owner.activity.storeListViewTwo);
        owner.activity.progressLayout.setVisibility(View.GONE);
        owner.activity.updateEmptyView();
    }
}
