/* Stand-in for the Baidu Map SDK's map: it keeps its status and overlays in memory and
 * renders nothing. A touch goes to the touch listener; a tap (finger lifted) hits
 * the topmost marker within 24 px of it, else the map at that point. Points are placed on a
 * flat grid around the status target: 360 / (256 * 2^zoom) degrees a pixel. */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(30.2741, 120.1551), 12f);
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapTouchListener mapTouchListener;

	/** The location dot is never drawn, so its settings and data change nothing. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	/** Applied at once: nothing is drawn, so there is nothing to animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay(this);
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	/** No info window is ever shown. */
	public void hideInfoWindow() {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	void touch(MotionEvent event, int width, int height) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		// Unlike the real map's Mercator projection, both axes here use the same degrees per
		// pixel: at zoom 12 that is 360 / (256 * 4096) ≈ 0.00034°, so the 24 px hit box reaches
		// about 0.0082° each way.
		double perPixel = 360 / (256 * Math.pow(2, status.zoom));
		LatLng point = new LatLng(status.target.latitude - (event.getY() - height / 2f) * perPixel,
				status.target.longitude + (event.getX() - width / 2f) * perPixel);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (markerClickListener != null && overlays.get(i) instanceof Marker) {
				LatLng p = ((Marker) overlays.get(i)).position;
				if (Math.abs(p.latitude - point.latitude) <= 24 * perPixel && Math.abs(p.longitude - point.longitude) <= 24 * perPixel) {
					markerClickListener.onMarkerClick((Marker) overlays.get(i));
					return;
				}
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
