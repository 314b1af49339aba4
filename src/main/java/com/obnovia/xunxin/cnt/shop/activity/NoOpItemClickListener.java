/*
 * Item click listener that holds a MemberCreditsDetailActivity. Its onItemClick is empty, so
 * clicking an item has no effect.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final MemberCreditsDetailActivity activity;

    NoOpItemClickListener(MemberCreditsDetailActivity memberCreditsDetailActivity) {
        this.activity = memberCreditsDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
