/*
 * Orders goods from the lowest to the highest effective price. An item with saleState above 0 uses
 * sales.newPrice, and any other item uses price.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.Comparator;

public class PriceAscComparator implements Comparator<GoodsBean> {
    final MainTypeFragment fragment;

    public PriceAscComparator(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public int compare(GoodsBean first, GoodsBean second) {
        double price1 = first.saleState > 0 ? first.sales.newPrice : first.price;
        double price2 = second.saleState > 0 ? second.sales.newPrice : second.price;
        if (price1 == price2) {
            return 0;
        }
        // Example: 5.0 against 8.0 gives -1, so the cheaper item comes first; equal prices give 0.
        return price1 > price2 ? 1 : -1;
    }
}
