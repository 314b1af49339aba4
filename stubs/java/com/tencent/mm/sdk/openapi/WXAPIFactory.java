/* Stand-in for the WeChat SDK's API factory. WeChat is not installed here: the handle it makes
 * says so (isWXAppInstalled() is false), registers nothing and shares nothing (each call false). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NotInstalled();
	}

	private static final class NotInstalled implements IWXAPI {

		public boolean registerApp(String appId) {
			return false;
		}

		public boolean isWXAppInstalled() {
			return false;
		}

		public boolean isWXAppSupportAPI() {
			return false;
		}

		public boolean sendReq(BaseReq req) {
			return false;
		}
	}
}
