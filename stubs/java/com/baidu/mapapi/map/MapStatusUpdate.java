/* Stand-in for the Baidu Map SDK's status change: it makes a new MapStatus from the current one. */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

	abstract MapStatus apply(MapStatus status);
}
