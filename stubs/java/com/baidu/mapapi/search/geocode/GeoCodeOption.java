/* Stand-in for the Baidu Map SDK's forward geocode request: an address (the city is taken and,
 * with no map data, changes nothing). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String address;

	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
