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
        activity.sellers = SellerDao.getInstance().getSellers(activity.getStoreId());
        activity.presents = PresentDao.getInstance().getPresents(activity.getStoreId());
        // A missing "sum_score" preference gives a score of 0.
        activity.score = activity.preferences.getInt((new StringBuilder("sum_score")).toString(), 0);
        return null;
    }

    protected void showResult(Void result) {
        // presents must be non-null here. An empty list shows the empty view, where 0 is VISIBLE
        // and 8 is GONE.
        if (activity.presents.size() == 0) {
            activity.emptyView.setVisibility(0);
            activity.presentListView.setVisibility(8);
        } else {
            activity.presentListView.setVisibility(0);
            activity.emptyView.setVisibility(8);
        }
        // The score goes to the adapter along with the presents.
        activity.presentAdapter.setData(activity.presents, activity.score);
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((Void) obj);
    }

    final CreditstoreActivity activity;
}
