/*
 * Orders goods by price from highest to lowest. An item with a nonzero special price always sorts
 * ahead of an item without one.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.Comparator;

/**
 * 按价格排序
 */
public class GoodsPriceComparator implements Comparator {

    final StoreSearchActivity activity;

    public GoodsPriceComparator(StoreSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * 比较商品价格。先比较特价，后比较原价
     */
    public int compareByPrice(GoodsBean p1, GoodsBean p2) {
        if (p1.sales.newPrice != 0 && p2.sales.newPrice != 0) {//两者都有特价
            // Both have special prices, so they sort in descending order. For example, p1 at 5.0
            // and p2 at 8.0 returns 1, so p2 comes first.
            return (p2.sales.newPrice > p1.sales.newPrice ? 1 : (p2.sales.newPrice < p1.sales.newPrice ? -1 : 0));
        } else if (p1.sales.newPrice == 0 && p2.sales.newPrice != 0) {//第二个有特价
            return 1;
        } else if (p1.sales.newPrice != 0 && p2.sales.newPrice == 0) {//第一个有特价
            return -1;
        } else if (p1.sales.newPrice == 0 && p2.sales.newPrice == 0) {//两者都没有特价
            // Neither has a special price, so the original price decides, also in descending
            // order. Equal prices return 0.
            return (p2.price > p1.price ? 1 : (p2.price < p1.price ? -1 : 0));
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast to GoodsBean, so a list holding any other type throws
        // ClassCastException.
        return compareByPrice((GoodsBean) o1, (GoodsBean) o2);
    }
}
