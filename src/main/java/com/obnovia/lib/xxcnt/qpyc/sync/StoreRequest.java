/*
 * Issues store-related requests and stores what comes back. loadStore, loadGrades and loadStores
 * go out as ApiRequests with this object as listener. onHttpResult branches on the event key to
 * cache a store record or its grade settings in StoreStorage, then passes the result to
 * notifyResult. checkUpdate works differently: it posts synchronously with Apache HttpClient to
 * the update URL and broadcasts the raw body instead of notifying a handler.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.obnovia.lib.http.HttpInterface;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.bean.StoreBase;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

public class StoreRequest extends HttpInterface implements HttpListener {
	private Member storeInfo;
	private String url;

	public StoreRequest(Context context, Handler handler, int process,
			String eventId) {
		super(context, handler, process, eventId);
	}

	// Fetches the update info and broadcasts the raw response.
	@SuppressWarnings("deprecation")
	public void checkUpdate(int pullCheck) {
		// Builds the update URL from this app's version name and the channel_id metadata value. If
		// the package lookup fails, the exception is only printed and url keeps the value it held
		// before.
		try {
			String versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			String channel_id = ChannelUtil.getMetaValue(context, "channel_id");
			url = String.format(ApiUrls.updateUrl,
					versionName, channel_id);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		BasicHttpParams httpParameters = new BasicHttpParams();
        // Both timeouts are in milliseconds, and execute blocks the calling thread until a
        // response, an error or a timeout.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        BasicHttpContext httpContext = new BasicHttpContext();
		
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("User-Agent", "XunXin/Biz/Android/1.0");
		httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		httppost.setEntity(null);
		HttpResponse response;
		try {
			// On a protocol or I/O failure, the method returns without any broadcast.
			response = httpclient.execute(httppost, httpContext);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		int responseCode = response.getStatusLine().getStatusCode();
		Log.v("post", "http responseCode == " + responseCode);
		// Only HTTP 200 produces a broadcast, with the body unparsed in the response extra.
		// pullCheck 0, as UpdateCheckThread passes, uses action.DownGengXin; any other value uses
		// action.DownGengXin2.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			try {
				String res = EntityUtils.toString(response.getEntity());
				Intent mIntent = new Intent();
				mIntent.putExtra("response", res.toString());
				if(pullCheck ==0){
					mIntent.setAction("action.DownGengXin");
				}else{
					mIntent.setAction("action.DownGengXin2");
				}
				context.sendBroadcast(mIntent);
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void loadStores(String channelId) {

		final String key = "act=store&op=getMyStores";
		try {
			ApiRequest httpRequest = new ApiRequest(key, this, null, getCnt());
			httpRequest.addParam("longitude",
					String.valueOf(AppSettings.getInstance().getLongitude()));
			httpRequest.addParam("latitude",
					String.valueOf(AppSettings.getInstance().getLatitude()));
			// A null channel id is sent as an empty parameter rather than left out.
			httpRequest.addParam("channelid", channelId == null ? "" : channelId);

			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResult(String event, Object tagObj, HttpResult result) {
		// The Bundle passed to notifyResult stays empty on every branch; parsed data is written to
		// StoreStorage instead.
		Bundle data = new Bundle();
		try {
			// Failed results skip all caching but are still passed to notifyResult below, as is a
			// result whose parsing throws.
			if (result.isSuccess()) {
				JSONObject parser = result.getJson();
				if ("act=store&op=get_storegrade" == event) {
					JSONArray res = parser.getJSONArray("datas");
					saveGrades(res);
				} else if ("act=store&op=update_store" == event) {
					StoreStorage.getInstance().saveStore(storeInfo);
				} else if ("act=store&op=get_store" == event) {
					// Only the first element of datas is read. It is saved only when its storeId
					// matches the id StoreStorage already holds, so a response for another store
					// leaves the cache unchanged.
					if (!parser.isNull("datas")) {
						JSONArray res = parser.getJSONArray("datas");
						Member member = new Member(
								(JSONObject) res.get(0));
						if (member.storeId == StoreStorage.getInstance()
								.getStoreId()) {
							StoreStorage.getInstance().saveStore(member);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyResult(data, result);
	}

	/**
	 * Keeps only the first grade entry as the store settings. An empty array changes nothing, and
	 * any parsing error is printed and swallowed.
	 */
	public void saveGrades(JSONArray json) {
		try {
			if (json.length() > 0) {
				JSONObject obj = json.getJSONObject(0);
				StoreBase store = new StoreBase(obj);
				StoreStorage.getInstance().saveStoreSettings(store);			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadGrades() {
		final String key = "act=store&op=get_storegrade";
		try {
			ApiRequest httpRequest = new ApiRequest(key, this, null, getCnt());
			// The same getCnt() value goes out twice: as storeid here and as store_id, which
			// ApiRequest adds.
			httpRequest.addParam("storeid", getCnt());

			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadStore() {
		final String key = "act=store&op=get_store";
		try {
			ApiRequest httpRequest = new ApiRequest(key, this, null, getCnt());
			httpRequest.addParam("storeid", getCnt());

			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
