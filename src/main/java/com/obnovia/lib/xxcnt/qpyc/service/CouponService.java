/*
 * Maps coupon actions onto SignHttp: loadCoupons runs questSign, submitCoupon sends a Sign bean
 * through addSign and claimCoupon passes an id to syncSign. Each call builds a new request with
 * the handler and mode given at construction, or null and 0 from the one-argument constructor.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.bean.Sign;
import com.obnovia.lib.xxcnt.qpyc.sync.SignHttp;

public class CouponService {
	public static SignHttp request = null;
	public Context context;
	private Handler handler = null;
	private int mode = 0;
	
	public CouponService(Context context) {
		this.context = context;
	}
	
	public CouponService(Context context, Handler handler, int mode) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
	}
	
	public SignHttp newRequest(String ownerkey) {
		return new SignHttp(context, handler, mode, ownerkey);
	}
	
	public void loadCoupons(String owner) {
		newRequest(owner).questSign();
	}

	public void submitCoupon(String owner, Sign sign) {
		newRequest(owner).addSign(sign);
	}

	public void claimCoupon(String owner, int signId) {
		newRequest(owner).syncSign(signId);
	}

}
