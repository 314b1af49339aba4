/* Stand-in for the Baidu Map SDK's marker: an overlay at a point (see BaiduMap for taps). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	final LatLng position;

	Marker(BaiduMap map, LatLng position) {
		super(map);
		this.position = position;
	}
}
