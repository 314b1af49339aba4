package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;

/**
 * Moves the selected member from the other list to the own list, then refreshes both lists.
 */
class RefreshListsCallback implements ActionCallback {
    final AroundStoreListHandler owner;

    RefreshListsCallback(AroundStoreListHandler aroundstorelisthandler) {
        owner = aroundstorelisthandler;
    }

    @Override
    public void onAction() {
        // Move the selected member from the other list into the own list
        if (owner.activity.otherMembers != null) {
            for (int i = 0; i < owner.activity.otherMembers.size(); i++) {
                // Members are matched by id, not by object identity.
                if (((Member) owner.activity.otherMembers.get(i)).id == owner.activity.selectedMember.id) {
                    owner.activity.otherMembers.remove(i);
                }
            }

        }
        // The selected member is added even when otherMembers is null.
        owner.activity.myMembers.add(owner.activity.selectedMember);
        owner.activity.onMembersChanged(owner.activity.myMembers);
        owner.activity.myAdapter.setData(owner.activity.myMembers);
        owner.activity.otherAdapter.setData(owner.activity.otherMembers);
        // The title shows the list size in brackets, so a title "A" with 3 members reads "A(3)".
        owner.activity.myTitleView.setText((new StringBuilder(String.valueOf(owner.activity.myTitle))).append("(").append(owner.activity.myMembers.size()).append(")").toString());
        owner.activity.otherTitleView.setText((new StringBuilder(String.valueOf(owner.activity.otherTitle))).append("(").append(owner.activity.otherMembers.size()).append(")").toString());
        owner.activity.myAdapter.notifyDataSetChanged();
        owner.activity.otherAdapter.notifyDataSetChanged();
        owner.activity.setListViewHeight(owner.activity.myListView);
        owner.activity.setListViewHeight(owner.activity.otherListView);
        // 8 is View.GONE, so the tip is removed from the layout.
        owner.activity.tipView.setVisibility(8);
        owner.activity.updateViews();
    }
}
