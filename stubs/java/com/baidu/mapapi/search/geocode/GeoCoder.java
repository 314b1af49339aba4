/* Stand-in for the Baidu Map SDK's geocoder. There is no map data here: each request is answered
 * on the main looper, a forward geocode with "not found", a reverse geocode with the request's own
 * coordinates written as the address ("lat,lng"). destroy() drops answers not yet given. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(final GeoCodeOption option) {
		handler.post(() -> {
			if (listener != null) {
				listener.onGetGeoCodeResult(new GeoCodeResult(option.address));
			}
		});
		return true;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location));
			}
		});
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
