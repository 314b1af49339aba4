/* Stand-in for the Baidu Map SDK's forward geocode answer: always "not found" (no map data),
 * holding the address that was asked about and no point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	private final String address;

	GeoCodeResult(String address) {
		super(ERRORNO.RESULT_NOT_FOUND);
		this.address = address;
	}

	public LatLng getLocation() {
		return null;
	}

	public String getAddress() {
		return address;
	}
}
