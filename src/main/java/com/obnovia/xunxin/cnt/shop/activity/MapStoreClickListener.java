/*
 * Returns the tapped nearby store to the caller. The store id goes back as a string extra along
 * with a MapResult flag of true, with RESULT_OK, and the map screen then closes.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.xunxin.cnt.qpyc.view.MapStoreItem;

class MapStoreClickListener implements AdapterView.OnItemClickListener {

    final AroundStoreMapActivity activity;

    MapStoreClickListener(AroundStoreMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list position indexes nearbyStores, so the adapter must show the stores in that same
        // order.
        int storeId = ((MapStoreItem) this.activity.nearbyStores.get(position))
                .getStoreId();
        Intent ret = new Intent();
        ret.putExtra("store_id", String.valueOf(storeId));
        ret.putExtra("MapResult", true);
        this.activity.setResult(Activity.RESULT_OK, ret);
        this.activity.finish();
    }
}
