/* Stand-in for the Baidu Location SDK's fix: the position LocationClient reports, with a fixed
 * accuracy radius. */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		// The real SDK reports each fix's own accuracy radius.
		return 10f;
	}
}
