/* Stand-in for the Baidu Map SDK's overlay: one item in its map's in-memory overlay list, with
 * the extra data a caller attaches to it. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	final BaiduMap map;
	private Bundle extraInfo;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		map.overlays.remove(this);
	}
}
