/* Stand-in for the Baidu Map SDK's in-city POI search request. With no map data every search
 * answers "not found", so city, keyword and page are taken and change nothing. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
