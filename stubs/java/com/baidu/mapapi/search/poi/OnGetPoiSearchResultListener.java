/* Stand-in for the Baidu Map SDK's POI search listener (the two methods of SDK 3.x). */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
