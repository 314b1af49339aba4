/*
 * Reopens the goods detail screen for a given GoodsBean: goods with goodsState 0 only get a toast.
 * Other goods start a new GoodsDetailActivity with the bean under "goodsBean" and finish the
 * current one, so the screens replace each other instead of stacking.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class ReloadGoodsClickListener implements android.view.View.OnClickListener {
    final GoodsDetailActivity activity;
    private final GoodsBean goods;

    ReloadGoodsClickListener(GoodsDetailActivity goodsdetailactivity, GoodsBean goodsbean) {
        activity = goodsdetailactivity;
        goods = goodsbean;
    }

    @Override
    public void onClick(View view) {
        if (goods.goodsState == 0) {
            Toast.makeText(activity.context, (new StringBuilder("\u8be5\u5546\u54c1\u5df2\u4e0d\u5b58\u5728")).toString(), Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable((new StringBuilder("goodsBean")).toString(), goods);
            Intent intent = activity.getStoreIntent();
            intent.putExtras(bundle);
            intent.setClass(activity.context, GoodsDetailActivity.class);
            activity.context.startActivity(intent);
            // Finishing after startActivity removes the current detail screen, leaving the newly
            // started one in its place.
            activity.finish();
        }
    }
}
