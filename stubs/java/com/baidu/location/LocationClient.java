/* Stand-in for the Baidu Location SDK's client: a device that stands at one fixed place.
 * start() and, while started, requestLocation() each post one fix at fixLatitude/fixLongitude
 * to the registered listeners on the main looper; stop() drops fixes not yet delivered. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

	/** Where the stand-in device is (bd09ll); a test may move it before a fix is asked for. */
	public static double fixLatitude = 30.2741;
	public static double fixLongitude = 120.1551;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/** The device has one fixed position, so no option changes what it reports. */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Here each start gives one fix; with a scan interval set in its options, the real client
	 * keeps reporting.
	 */
	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	private void deliver() {
		handler.post(() -> {
			BDLocation fix = new BDLocation(fixLatitude, fixLongitude);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				if (started) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}
}
