/* Stand-in for the Baidu Map SDK's tapped map POI. The stand-in map has no POIs, so none is made. */
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
