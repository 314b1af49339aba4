/*
 * Turns address operations into AddressRequest calls. Each public method builds a fresh request
 * through newRequest and calls one method on it: sync, delete, update or add. For writes, the
 * Address bean is first turned into a JSON string. The Context is a static field that every
 * constructor call overwrites, so newRequest uses the context passed most recently, and an
 * instance must be constructed before the static newRequest is called.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.sync.AddressRequest;

public class AddressService {
	public static Context context;
	public AddressService(Context context) {
		this.context = context;
	}
	
	public static AddressRequest newRequest(String ownerkey, Handler handler, int mode) {
		return new AddressRequest(context, handler, mode, ownerkey);		
	}
	
	public void fetchAddress(String ownerkey, String n) {
		newRequest(ownerkey, null, 0).syncAddress(n);
	}

	public void requestWithType(String ownerkey, int addressid, Handler handler, int mode) {
		newRequest(ownerkey, handler, mode).deleteAddress(addressid);
	}

	public void updateAddress(String owerkey, Address address, Handler handler, int mode) {
		JSONObject addressObj = new JSONObject();	
		// Unlike the payload in addAddress, this one carries address_id. If a put throws, the
		// exception is only printed and the keys added before it are still sent.
		try {
			addressObj.put("address_id", address.addressId);
			addressObj.put("member_name", address.memberName);
			addressObj.put("member_tel", address.memberTel);
			addressObj.put("address", address.address);		
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		newRequest(owerkey, handler, mode).updateAddress(addressObj.toString());
	}

	public void addAddress(String owerkey, Address address, Handler handler, int mode) {
		JSONObject addressObj = new JSONObject();	
		try {
			addressObj.put("member_name", address.memberName);
			addressObj.put("member_tel", address.memberTel);
			addressObj.put("address", address.address);		
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		newRequest(owerkey, handler, mode).addAddress(addressObj.toString());
	}
}
