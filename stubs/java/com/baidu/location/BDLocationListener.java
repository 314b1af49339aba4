/* Stand-in for the Baidu Location SDK's listener. onReceivePoi has a default body: one caller
 * overrides it (older SDKs) while the others implement only onReceiveLocation (newer SDKs). */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	default void onReceivePoi(BDLocation location) {
	}
}
