/*
 * Handles the share menu on the goods detail screen, first showing the loading view. Indexes 0 and
 * 1 share the product's web page through WeChatShare with the goods name, description and bitmap;
 * they differ only in the last argument. Any other index opens the system chooser with the product
 * page link as plain text.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.util.WeChatShare;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.OnMenuItemClickListener;

class ShareOptionListener implements OnMenuItemClickListener {
    final GoodsDetailActivity activity;

    ShareOptionListener(GoodsDetailActivity goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onMenuItemClick(MenuItemView menuitemview, int i) {
        activity.loadingView.setVisibility(View.VISIBLE);
        if (i == 0) {
            String s = (new StringBuilder("http://store.example/product/product_detail.html?goods_id=")).append(activity.goodsBean.goodsId).toString();
            // WeChatShare receives the loading view, so in these two branches hiding it is left to
            // that call.
            WeChatShare.shareWebpage(activity.context, activity.wxApi, activity.loadingView, s, activity.goodsBean.goodsName, activity.goodsBean.goodsDesc, activity.goodsBitmap, 0);
        } else if (i == 1) {
            String s1 = (new StringBuilder("http://store.example/product/product_detail.html?goods_id=")).append(activity.goodsBean.goodsId).toString();
            WeChatShare.shareWebpage(activity.context, activity.wxApi, activity.loadingView, s1, activity.goodsBean.goodsName, activity.goodsBean.goodsDesc, activity.goodsBitmap, 1);
        } else {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", (new StringBuilder("http://store.example/product/product_detail.html?goods_id=")).append(activity.goodsBean.goodsId).toString());
            activity.context.startActivity(Intent.createChooser(intent, "\u5206\u4eab\u65b9\u5f0f"));
            // The chooser returns at once, so the loading view shown above is hidden right away in
            // this branch.
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
