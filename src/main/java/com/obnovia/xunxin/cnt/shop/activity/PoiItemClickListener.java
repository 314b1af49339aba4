/*
 * Handles a tap on the POI list of the map edit screen. It highlights the tapped row, stores its
 * location in the static selectedLatLng that the confirm button returns, and animates the map to
 * that point.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final BaiDuMapEditActivity activity;

    PoiItemClickListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        this.activity.poiAdapter.setSelectedPosition(position);
        this.activity.poiAdapter.notifyDataSetChanged();
        // Overwrites any earlier choice, so confirming returns the most recently tapped POI.
        BaiDuMapEditActivity.selectedLatLng = this.activity.poiList
                .get(position).location;
        this.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newLatLng(BaiDuMapEditActivity.selectedLatLng));

    }
}
