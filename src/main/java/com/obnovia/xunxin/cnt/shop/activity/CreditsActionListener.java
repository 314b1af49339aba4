/*
 * Handles taps on a two-item menu for MemberCreditsDetailActivity. Index 0 shows a credits-reward
 * toast and calls onLoadStart, and index 1 shows a credits-deduction toast and calls onLoadEnd.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.widget.Toast;

import com.obnovia.xunxin.cnt.qpyc.view.OnMenuItemClickListener;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;

class CreditsActionListener implements OnMenuItemClickListener {
    final MemberCreditsDetailActivity activity;

    CreditsActionListener(MemberCreditsDetailActivity memberCreditsDetailActivity) {
        this.activity = memberCreditsDetailActivity;
    }

    @Override
    public void onMenuItemClick(MenuItemView menuItemView, int i) {
        // Any other index falls through both tests, so extra menu items do nothing.
        if (i == 0) {
            Toast.makeText(this.activity, "积分奖励", Toast.LENGTH_SHORT).show();
            this.activity.onLoadStart();
        } else if (i == 1) {
            Toast.makeText(this.activity, "积分扣除", Toast.LENGTH_SHORT).show();
            this.activity.onLoadEnd();
        }
    }
}
