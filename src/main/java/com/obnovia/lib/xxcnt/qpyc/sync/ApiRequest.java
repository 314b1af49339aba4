/*
 * Posts one API call and turns the server's JSON envelope into the HttpResult that listeners
 * receive. The constructor keeps the act/op query as path. sendRequest prefixes the base API
 * address, adds the account, store, token and client parameters, and posts. It then checks the
 * envelope, so a transport success with a bad body is reported as an error.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.HttpCode;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpTask;
import com.obnovia.lib.util.Logger;
import com.obnovia.lib.xxcnt.qpyc.cache.AccountCache;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

public class ApiRequest extends HttpTask {
	private String path = new String();
	private String storeId = "";

	public ApiRequest(String url, HttpListener listener, Object tag, String storeId) {
		super(url, listener, tag);
		this.path = url;
		this.storeId = storeId;
	}

	@Override
	public HttpResult sendRequest() {
		String url = ApiUrls.apiUrl + path;
		addParam("user_type", "buyer");
		addParam("member_id", String.valueOf(AccountCache.getInstance().getUserId()));
		addParam("store_id", String.valueOf(storeId));
		addParam("key", AppSettings.getInstance().getToken());
		addParam("client", "android");
		HttpResult re = doPost(url, "XunXin/Cnt/Android/1.0");
		// A failed post is returned unchanged, without any envelope checks.
		boolean flag = re.isSuccess();
		if (flag) {
			String res = re.getContent();
			try {
				JSONObject jsonObj = new JSONObject(res);
				// For example, {"result":3,"datas":{},"error":"x"} becomes HttpResult(3, "x"). A
				// missing or null result or datas, or unparsable JSON, becomes parse_error. With
				// result 0, the original success is kept and any debug text is logged.
				if (jsonObj.isNull("result")) {
					System.out.println("解析参数result失败");
					re = new HttpResult(HttpCode.parse_error, "服务异常");
				} else {
					if (jsonObj.isNull("datas")) {
						System.out.println("解析参数datas失败");
						re = new HttpResult(HttpCode.parse_error, "服务异常");
					}else{
						int result = jsonObj.getInt("result");
						if (result != 0) {
							String error = "";
							if (!jsonObj.isNull("error")) {
								error = jsonObj.getString("error");
							}
							re = new HttpResult(result, error);
						}else{
							if (!jsonObj.isNull("debug")) {
								String debug = jsonObj.getString("debug");
								Logger.e(debug);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("解析包错误参数");
				// 内容解析异常
				re = new HttpResult(HttpCode.parse_error, "服务异常");
			}
		}
		return re;
	}
}
