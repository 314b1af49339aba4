/* Stand-in for the Baidu Map SDK's status-change factory: move the centre, or set or step the
 * zoom level within the SDK's range 3 to 21. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLng(final LatLng target) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus status) {
				return new MapStatus(target, status.zoom);
			}
		};
	}

	public static MapStatusUpdate zoomTo(final float zoom) {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus status) {
				return new MapStatus(status.target, Math.max(3f, Math.min(21f, zoom)));
			}
		};
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus status) {
				return zoomTo(status.zoom + 1).apply(status);
			}
		};
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate() {
			MapStatus apply(MapStatus status) {
				return zoomTo(status.zoom - 1).apply(status);
			}
		};
	}
}
