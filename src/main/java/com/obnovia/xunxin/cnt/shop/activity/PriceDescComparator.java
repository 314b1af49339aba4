/*
 * Orders goods from the highest to the lowest effective price. Items with saleState above 0 use
 * sales.newPrice, and all others use price.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.Comparator;

public class PriceDescComparator implements Comparator<GoodsBean> {
    final MainTypeFragment fragment;

    public PriceDescComparator(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public int compare(GoodsBean first, GoodsBean second) {
        double price1 = first.saleState > 0 ? first.sales.newPrice : first.price;
        double price2 = second.saleState > 0 ? second.sales.newPrice : second.price;
        if (price1 == price2) {
            return 0;
        }
        // The test is reversed: 8.0 against 5.0 is not less, so it gives -1 and the dearer item
        // comes first.
        return price1 < price2 ? 1 : -1;
    }
}
