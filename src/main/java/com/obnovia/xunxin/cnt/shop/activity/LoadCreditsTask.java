/*
 * Loads credit store data in the background: sellers into selectedItems, presents into
 * creditItems, and the saved sum_score preference (0 when absent) into selectedCount. On the UI
 * thread it then switches between the list and the empty view and hands the presents and the score
 * to the adapter.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.PresentDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;

public class LoadCreditsTask extends AsyncTask {
    public LoadCreditsTask(CreditstoreActivity creditstoreactivity) {
        activity = creditstoreactivity;
    }

    protected Void loadInBackground(Void params[]) {
        activity.selectedItems = SellerDao.getInstance().getSellers(activity.getStoreId());
        activity.creditItems = PresentDao.getInstance().listPresents(activity.getStoreId());
        // The score is read from storePrefs, so it is the last total saved there.
        activity.selectedCount = activity.storePrefs.getInt((new StringBuilder("sum_score")).toString(), 0);
        return null;
    }

    protected void showResult(Void result) {
        // presents must be non-null here. An empty list shows the empty view.
        if (activity.creditItems.size() == 0) {
            activity.noResultView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noResultView.setVisibility(View.GONE);
        }
        activity.adapter.setItems(activity.creditItems, activity.selectedCount);
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadInBackground(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((Void) obj);
    }

    final CreditstoreActivity activity;
}
