/* Stand-in for the Baidu Map SDK's overlay options: what BaiduMap.addOverlay makes an overlay from. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay newOverlay(BaiduMap map);
}
