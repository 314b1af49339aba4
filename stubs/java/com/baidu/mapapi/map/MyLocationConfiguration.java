/* Stand-in for the Baidu Map SDK's "my location" display settings: nothing is drawn, so they
 * change nothing. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
