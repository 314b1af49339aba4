/* Stand-in for the Baidu Map SDK's POI entry: a name, a point and an address. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public LatLng location;
	public String address;
}
