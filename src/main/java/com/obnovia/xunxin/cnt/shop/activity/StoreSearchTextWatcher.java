/*
 * Runs a goods search in the current store after each change to the search text, using the trimmed
 * text as the query. Matches are sorted by the activity and shown in the list. No matches, or
 * empty text, show a hint instead.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.ArrayList;

class StoreSearchTextWatcher implements TextWatcher {

    final StoreSearchActivity activity;

    StoreSearchTextWatcher(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            // This empty list is replaced straight away by the list the query returns.
            activity.results = new ArrayList<GoodsBean>();
            activity.results = activity.searcher.queryItems(activity.getStoreId(), s.toString().trim());

            // A null or empty result counts as no match: the list is hidden and the hint shows "no
            // results".
            if (activity.results != null && activity.results.size() > 0) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.hintText.setVisibility(View.GONE);
                activity.sortResults(activity.results);
                activity.adapter.setGoodsList(activity.results);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.hintText.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.hintText.setText("无结果");
            }
        } else {
            // Empty text only shows the default hint and leaves the list's visibility as it was.
            activity.hintText.setVisibility(View.VISIBLE);
            activity.hintText.setText("您可以搜索到本店的所有商品");
        }
    }
}
