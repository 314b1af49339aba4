/*
 * Click handler that step 4 of GuideHandler sets on the welcome image. It opens GuidePageActivity
 * and finishes the splash activity, so Back does not return to it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

/*default*/ class GuideSkipClickListener implements View.OnClickListener {

    final GuideHandler handler;
    private final GuideActivity activity;
    /*default*/ GuideSkipClickListener(GuideHandler guideHandler, GuideActivity guideActivity) {
        handler = guideHandler;
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, GuidePageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
