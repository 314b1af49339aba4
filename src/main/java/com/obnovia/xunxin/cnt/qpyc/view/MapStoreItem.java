/*
 * A serializable value object for one map store. The three view fields are transient, so a
 * deserialized copy has them null, and they must be set again before use.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import java.io.Serializable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** One store as a map marker shows it: id, name, image (storeLabel) and position. */
public class MapStoreItem implements Serializable {
	/**
	 * These fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	int storeId;
	String name;
	/**
	 * Read and written by getImageUrl and setImageUrl.
	 */
	public String storeLabel;
	double latitude, longitude;
	/** Marker view of this store, built by MapMarkerLoadTask. */
	public transient View itemView;
	public transient TextView nameView;
	public transient ImageView iconView;

	public int getStoreId() { return storeId; }
	public void setStoreId(int storeId) { this.storeId = storeId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImageUrl() { return storeLabel; }
	public void setImageUrl(String url) { this.storeLabel = url; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
}
