/*
 * Click listener that only finishes MemberCreditsDetailActivity; the clicked view is ignored, so
 * any close control can use it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class CreditsDetailCloseListener implements View.OnClickListener {
    final MemberCreditsDetailActivity activity;

    CreditsDetailCloseListener(MemberCreditsDetailActivity memberCreditsDetailActivity) {
        this.activity = memberCreditsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Closes the credits detail screen without setting a result.
        this.activity.finish();
    }
}
