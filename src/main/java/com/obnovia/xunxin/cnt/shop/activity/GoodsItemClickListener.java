/*
 * Handles taps in the collected goods list by reading the tapped GoodsBean from the activity's
 * adapter. Goods with goodsState 0 only get a short toast. Any other state opens
 * GoodsDetailActivity with the bean serialized under "goodsBean".
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsCollectActivity activity;

    GoodsItemClickListener(GoodsCollectActivity goodscollectactivity) {
        activity = goodscollectactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        GoodsBean goodsbean = (GoodsBean) activity.adapter.getItem(i);
        if (goodsbean.goodsState == 0) {
            Toast.makeText(activity.context, (new StringBuilder("\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6\uff01")).toString(), Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable((new StringBuilder("goodsBean")).toString(), (GoodsBean) activity.adapter.getItem(i));
            // getStoreIntent supplies the base intent, so whatever extras it carries travel to the
            // detail screen along with the bean.
            Intent intent = activity.getStoreIntent();
            intent.putExtras(bundle);
            intent.setClass(activity.context, GoodsDetailActivity.class);
            activity.context.startActivity(intent);
        }
    }
}
