/* Stand-in for the Baidu Map SDK's POI detail answer. No detail search is made, so none is given. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	private PoiDetailResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}
}
