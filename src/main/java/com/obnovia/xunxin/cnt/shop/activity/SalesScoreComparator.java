/*
 * Orders goods by sort value, highest first. Items whose sort is 0 go after all others and are
 * ranked among themselves by salesVol, highest first.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.Comparator;

public class SalesScoreComparator implements Comparator<GoodsBean> {
    final MainTypeFragment fragment;

    public SalesScoreComparator(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public int compare(GoodsBean goodsBean, GoodsBean goodsBean2) {
        int i = 0;
        // Example: sort 3 against 0 gives -1, so 3 comes first. Two zero sorts with salesVol 10
        // and 40 give 1, so 40 comes first. Equal values give 0.
        if (goodsBean.sort == 0.0d || goodsBean2.sort == 0.0d) {
            if (goodsBean.sort == 0.0d && goodsBean2.sort != 0.0d) {
                i = 1;
            } else if (goodsBean.sort != 0.0d && goodsBean2.sort == 0.0d) {
                i = -1;
            } else if (goodsBean.sort == 0.0d && goodsBean2.sort == 0.0d && goodsBean2.salesVol != goodsBean.salesVol) {
                i = goodsBean2.salesVol > goodsBean.salesVol ? 1 : -1;
            }
        } else if (goodsBean2.sort != goodsBean.sort) {
            i = goodsBean2.sort > goodsBean.sort ? 1 : -1;
        }
        return i;
    }
}
