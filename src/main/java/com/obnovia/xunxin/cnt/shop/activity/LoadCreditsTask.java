package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.dao.PresentDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;

/**
 * Loads sellers, presents and the saved score off the UI thread, then shows the presents.
 */
public class LoadCreditsTask extends AsyncTask {
    public LoadCreditsTask(CreditstoreActivity creditstoreactivity) {
        activity = creditstoreactivity;
    }

    protected Void loadInBackground(Void params[]) {
        activity.selectedItems = SellerDao.getInstance().getSellers(activity.getStoreId());
        activity.creditItems = PresentDao.getInstance().listPresents(activity.getStoreId());
        // A missing "sum_score" preference gives a score of 0.
        activity.selectedCount = activity.storePrefs.getInt((new StringBuilder("sum_score")).toString(), 0);
        return null;
    }

    protected void showResult(Void result) {
        // presents must be non-null here. An empty list shows the empty view, where 0 is VISIBLE
        // and 8 is GONE.
        if (activity.creditItems.size() == 0) {
            activity.noResultView.setVisibility(0);
            activity.listView.setVisibility(8);
        } else {
            activity.listView.setVisibility(0);
            activity.noResultView.setVisibility(8);
        }
        // The score goes to the adapter along with the presents.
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
