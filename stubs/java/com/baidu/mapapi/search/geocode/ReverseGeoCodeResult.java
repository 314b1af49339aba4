/* Stand-in for the Baidu Map SDK's reverse geocode answer: the asked point's own coordinates
 * written as the address, "lat,lng" with six decimals (there is no map data to name it). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class ReverseGeoCodeResult extends SearchResult {

	private final String address;

	ReverseGeoCodeResult(LatLng location) {
		super(ERRORNO.NO_ERROR);
		address = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
	}

	public String getAddress() {
		return address;
	}
}
