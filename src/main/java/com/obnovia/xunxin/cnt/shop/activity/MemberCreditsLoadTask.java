/*
 * Loads the credit records for the activity's store and creditScore in the background and stores
 * them in creditsList. It then resets currentCredit to a fresh CreditItem and hands the list to
 * the credits adapter.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;

import java.util.List;

public class MemberCreditsLoadTask extends AsyncTask<Integer, Integer, List> {
    final MemberCreditsDetailActivity activity;

    public MemberCreditsLoadTask(MemberCreditsDetailActivity memberCreditsDetailActivity) {
        this.activity = memberCreditsDetailActivity;
    }

    @Override
    protected List doInBackground(Integer... numArr) {
        this.activity.creditsList = this.activity.creditsManager.getCreditsByMid(this.activity.getStoreId(), this.activity.creditScore);
        return this.activity.creditsList;
    }

    protected void showMemberCredits(List list) {
        super.onPostExecute(list);
        // currentCredit is replaced on every load, so whatever it held before is discarded.
        this.activity.currentCredit = new CreditItem();
        this.activity.creditsAdapter.setData(list);
        this.activity.creditsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(List list) {
        showMemberCredits(list);
    }
}
