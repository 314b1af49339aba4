package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

import java.util.List;

public class UnreadBadgeTask extends AsyncTask {

    final MainActivity mainActivity;

    public UnreadBadgeTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    protected List loadItems(String... params) {
        return GoodsDao2.getInstance().getGoodsList(
                mainActivity.getStoreId());
    }

    protected void showBadge(List items) {
        int totalUnreadNum = 0;
        if (items != null && items.size() > 0) {
            CartManager.getInstance().reload(items);
            totalUnreadNum = CartManager.getInstance().getTotalCount();
        } else {
            CartManager.getInstance().clear();
        }

        if (totalUnreadNum > 0) {
            mainActivity.shopNumView.setVisibility(View.VISIBLE);
            if (totalUnreadNum > 99) {
                mainActivity.shopNumView.setText("...");
            } else {
                mainActivity.shopNumView.setText(String.valueOf(totalUnreadNum));
            }
        } else {
            mainActivity.shopNumView.setText("0");
            mainActivity.shopNumView.setVisibility(View.GONE);
        }

        super.onPostExecute(items);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadItems(); // raw execute("") hands an Object[], which no cast makes a String[]
    }

    @Override
    protected void onPostExecute(Object result) {
        showBadge((List) result);
    }
}
