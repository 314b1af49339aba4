/*
 * Stores an address and a latitude/longitude pair as strings, parsed from and written to a JSON
 * object with the address, latitude and longitude keys. Fields default to "", so getters return
 * null only if a setter stored null.
 */
package com.obnovia.srv.cntim.qpyc.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
address：地址
latitude：纬度
longitude：经度
 *
 */
public class LocationInfo {
	private String latitude="",longitude="",address="";

	public LocationInfo() {
		super();
		latitude="";
		longitude="";
		address="";
	}

	public LocationInfo(String jsonString) {
		super();
		parseJson(jsonString);
	}

	/**
	 * Missing or JSON-null keys keep "". A parse error is printed and leaves any field not yet
	 * reached at "". Coordinates stay as text, and no numeric check is done on them.
	 */
	private void parseJson(String jsonString){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			if (!jsonObject.isNull("address")) {
				address=jsonObject.getString("address");
			}
			if (!jsonObject.isNull("latitude")) {
				latitude=jsonObject.getString("latitude");
			}
			if (!jsonObject.isNull("longitude")) {
				longitude=jsonObject.getString("longitude");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Writes all three keys, except that a null field stored through a setter is dropped by put.
	 */
	@Override
	public String toString() {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("address", address);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonObject.toString();
	}

	
	
}
