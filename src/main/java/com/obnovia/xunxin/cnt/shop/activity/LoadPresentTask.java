/*
 * Reloads the exchange records for the activity's store off the UI thread and pushes them into the
 * present adapter. onPreExecute starts the refresh spinner; loadRecords stores the list in the
 * activity's presents field and returns 0; applyResult, run from onPostExecute, hands presents to
 * the adapter, redraws, stops the spinner and clears the activity's loading flag.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;

public class LoadPresentTask extends AsyncTask {
	final MyPresentActivity activity;

	public LoadPresentTask(MyPresentActivity activity) {
		this.activity = activity;
	}

	protected Integer loadRecords(Integer... page) {
		activity.presents = ExchangeDao.getInstance()
				.listExchanges(activity.getStoreId());
		return 0;
	}

	protected void applyResult(Integer i) {
		super.onPostExecute(i);
		activity.presentAdapter.setPresents(activity.presents);
		activity.presentAdapter.notifyDataSetChanged();
		activity.refreshLayout.setRefreshing(false);
		activity.loading = false;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadRecords(java.util.Arrays.copyOf(params, params.length, Integer[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((Integer)result);
	}

	@Override 
    protected void onPreExecute() { 
        super.onPreExecute(); 
        activity.refreshLayout.setRefreshing(true);
    }
	
}
