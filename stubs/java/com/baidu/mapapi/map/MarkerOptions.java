/* Stand-in for the Baidu Map SDK's marker options. Only the position matters to the stand-in;
 * the icon and anchor are taken and, as nothing is drawn, change nothing. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	@Override
	Overlay newOverlay(BaiduMap map) {
		return new Marker(map, position);
	}
}
