/*
 * Opens the goods link inside the app: the link goes to WebViewActivity under the "weburl" extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class OpenWebsiteClickListener implements android.view.View.OnClickListener {
    final GoodsDetailActivity activity;

    OpenWebsiteClickListener(GoodsDetailActivity goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        String s = activity.goodsBean.goodsLink.contains((new StringBuilder("http")).toString()) ? activity.goodsBean.goodsLink : (new StringBuilder("http://")).append(activity.goodsBean.goodsLink).toString();
        Intent intent = new Intent();
        intent.setClass(activity.context, WebViewActivity.class);
        intent.putExtra((new StringBuilder("weburl")).toString(), s);
        activity.startActivity(intent);
    }
}
