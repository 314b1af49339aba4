/* Stand-in for the Baidu Map SDK's POI search answer: always "not found", with no POI list. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	PoiResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}

	public List<PoiInfo> getAllPoi() {
		return null;
	}
}
