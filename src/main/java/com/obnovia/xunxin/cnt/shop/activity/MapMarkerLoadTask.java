/*
 * Builds the store markers for the store map in two stages. Stores are loaded on a background
 * thread, then on the UI thread each store gets an inflated tag view, and its icon load is
 * started. selectedIndex is reset to 0 and used as a count of finished icon loads.
 * MarkerImageLoadListener raises it and calls addMarkers once every store's load has ended.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.MapStoreItem;

public class MapMarkerLoadTask extends AsyncTask<Void, Void, Void> {

    final AroundStoreMapActivity activity;

    public MapMarkerLoadTask(AroundStoreMapActivity activity) {
        this.activity = activity;
    }

    protected Void prepareMarkers(Void... arg0) {
        this.activity.loadStores();
        return null;
    }

    protected void showMarkers(Void result) {
        // 重置
        this.activity.selectedIndex = 0;
        // With no stores, no load starts, so addMarkers is not called from this task.
        for (int i = 0; i < this.activity.allStores.size(); i++) {
            MapStoreItem requestItem = (MapStoreItem) this.activity.allStores.get(i);
            requestItem.itemView = LayoutInflater.from(this.activity.context)
                    .inflate(R.layout.maptag, null);
            requestItem.nameView = (TextView) requestItem.itemView
                    .findViewById(R.id.mapname);
            requestItem.iconView = (ImageView) requestItem.itemView
                    .findViewById(R.id.mapicon);
            requestItem.nameView.setText(requestItem.getName());
            ImageLoader.getInstance().displayImage(requestItem.getImageUrl(),
                    requestItem.iconView, this.activity.imageOptions, new MarkerImageLoadListener(this));
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return prepareMarkers(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        showMarkers(result);
    }
}
