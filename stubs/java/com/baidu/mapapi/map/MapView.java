/* Stand-in for the Baidu Map SDK's map view: a plain FrameLayout that draws no map. Its touches
 * go to its BaiduMap, which calls the map's listeners; the lifecycle calls do nothing. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike the real view, drags and pinches never move or zoom the map.
		map.touch(event, getWidth(), getHeight());
		return true;
	}
}
