/*
 * Submits feedback as one ApiRequest under act=yijian&op=addyijian. The tel, email, content and
 * store id are packed into a JSON string sent as the content parameter. The request reports back
 * to this object as listener, and onHttpResult forwards the outcome to notifyResult with an empty
 * Bundle, since no response data is extracted.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.HttpInterface;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;

public class FeedbackRequest extends HttpInterface implements HttpListener{
	public FeedbackRequest(Context context, Handler handler, int process, String eventId) {
		super(context, handler, process, eventId);
	}
	
	@Override
	public void onHttpResult(String event, Object tagObj, HttpResult result) {
		Bundle data = new Bundle();
		notifyResult(data, result);
	}

	public void submitFeedback(String yijianTel, String yijianEmail,
			String yijianContent, String yijianStoreId) {
		final String key = "act=yijian&op=addyijian";
		try {
			ApiRequest httpRequest = new ApiRequest(key, this, null, getCnt());
			JSONObject item = new JSONObject();
			// A failed put is only printed; the request is still sent with the fields already
			// added.
			try {
				item.put("yijian_tel",yijianTel);
				item.put("yijian_email", yijianEmail);
				item.put("yijian_content", yijianContent);
				item.put("yijian_storeid", yijianStoreId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("yijian:" + item.toString());
			httpRequest.addParam("content", item.toString());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
