/*
 * Handles server replies posted to the capture activity as messages that carry a serialized
 * HttpResult under the key "result". Message code 0 is a membership reply: it builds the store
 * from the first entry of datas.store, sets the store's distance from the saved location, and asks
 * whether to enter that store. Code 1 is a product lookup: on success it fills the store intent
 * with the barcode and product fields and opens the goods detail screen. On failure, a numeric
 * code gets a not-found dialog and any other code goes to the copy screen. The activity is held
 * weakly, so a message that arrives after the activity has been collected is dropped.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.util.StringUtil;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.shop.activity.GoodsScanDetailActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class ScanResultHandler extends Handler {

	/**
	 * Held weakly so that queued messages don't keep a closed activity in memory; handleMessage
	 * returns at once when the reference has been cleared.
	 */
	WeakReference activityRef;

	ScanResultHandler(CaptureActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		CaptureActivity activity = (CaptureActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		// Cases 0 and 1 both call methods on result, so messages with those codes must carry it.
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		ConfirmDialog dialog = null;
		switch (msg.what) {
			case 0:
				if (result.isSuccess()) {
					activity.loadingView.setVisibility(View.GONE);
					JSONObject jobject = result.getJson();
					Double longitude = activity.appSettings.getLongitude();
					Double latitude = activity.appSettings.getLatitude();
					try {
						if (!jobject.isNull("datas")) {
							jobject = jobject.getJSONObject("datas");//获取datas
							if (!jobject.isNull("store")) {
								// Only the first store is used. An empty array makes get(0) throw
								// JSONException, which the catch below turns into the parse-error
								// toast, after which the activity finishes because storeInfo stays
								// null.
								jobject = (JSONObject) jobject.getJSONArray("store").get(0);
								activity.storeInfo = new Member(jobject);
								// The int cast truncates toward zero, so a distance of 1234.9 is
								// stored as 1234.
								activity.storeInfo.distance = (int) CaptureActivity.calculateDistance(activity.storeInfo.longitude, activity.storeInfo.latitude,
										longitude, latitude);
							} else {
								Toast.makeText(activity, "操作失败,服务器返回数据为空", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(activity, "操作失败,服务器返回数据为空", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
					}
					// A reply without a store has nothing to join, so the scanner closes after the toast.
					if (activity.storeInfo == null) {
						activity.finish();
						break;
					}
					dialog = new ConfirmDialog(activity,
							"CaptureActivity", 1);
					dialog.setTitle("");
					dialog.setMessage("恭喜您成为 " + activity.storeInfo.storeName + " 的会员！是否进入该超市？");
					dialog.setPositiveButton(new MemberEnterListener(this, activity, dialog), "确定");
					dialog.setNegativeButton(new CancelFinishListener(this, activity), "取消");
					dialog.show();
				} else {
					// A failed join logs the code and description, shows the server's description
					// and closes the scanner, with no dialog.
					activity.loadingView.setVisibility(View.GONE);
					Logger.error("CaptureActivity", "添加失败:" + result.getCode() + ", desc:" + result.getDesc());
					Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
					activity.finish();
				}
				break;
			case 1:
				String scanResult;
				String msgInfo;
				if (result.isSuccess()) {
					JSONObject resultJSON = result.getJson();

					// The base intent comes from the activity; only its target class is replaced
					// below, so any extras it already holds also reach the detail screen.
					Intent intent = activity.getStoreIntent();
					try {
						JSONObject dataJSON;
						if (!resultJSON.isNull("datas")) {
							// Only the first product is read. An empty array throws JSONException,
							// which is caught, so the detail screen still opens, without even the
							// barcode extra.
							dataJSON = resultJSON.getJSONArray("datas").getJSONObject(0);
							intent.putExtra("barcode", activity.pendingCode);
							// msgInfo collects the names of the missing fields, joined with 、. For
							// example, no price and no image gives 价格、图片, which appears in a
							// single toast.
							msgInfo = "";
							if (!dataJSON.isNull("name")) {
								scanResult = dataJSON.getString("name");
								intent.putExtra("name", scanResult);
								// desc is the name, a period and a space, then the specification.
								// For example, name "Milk" with specification "250ml" gives "Milk.
								// 250ml"; without a specification only "Milk. " is sent.
								if (!dataJSON.isNull("specification")) {
									intent.putExtra("desc", scanResult + ". " + dataJSON.getString("specification"));
								} else {
									intent.putExtra("desc", scanResult + ". ");
								}
							} else {
								msgInfo += "名称";
							}
							if (!dataJSON.isNull("price")) {
								Double price = dataJSON.getDouble("price");
								// The price is passed as a string formatted by the activity's
								// decimalFormat, not as a number.
								intent.putExtra("price", activity.decimalFormat.format(price));
							} else {
								if (TextUtils.isEmpty(msgInfo)) {
									msgInfo += "价格";
								} else {
									msgInfo += "、价格";
								}
							}
							if (!dataJSON.isNull("manu")) {
								intent.putExtra("company", dataJSON.getString("manu"));
							} else {
								if (TextUtils.isEmpty(msgInfo)) {
									msgInfo += "公司";
								} else {
									msgInfo += "、公司";
								}
							}
							if (!dataJSON.isNull("manuAddr")) {
								intent.putExtra("address", dataJSON.getString("manuAddr"));
							} else {
								if (TextUtils.isEmpty(msgInfo)) {
									msgInfo += "产地";
								} else {
									msgInfo += "、产地";
								}
							}
							// An image counts as missing both when the key is null and when it
							// holds an empty string.
							if (!dataJSON.isNull("img") && !TextUtils.isEmpty(dataJSON.getString("img"))) {
								intent.putExtra("img", dataJSON.getString("img"));
							} else {
								if (TextUtils.isEmpty(msgInfo)) {
									msgInfo += "图片";
								} else {
									msgInfo += "、图片";
								}
							}
							if (!TextUtils.isEmpty(msgInfo)) {
								Toast.makeText(activity, "找不到商品的" + msgInfo, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					activity.loadingView.setVisibility(View.GONE);
					intent.setClass(activity, GoodsScanDetailActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					activity.loadingView.setVisibility(View.GONE);
					// Only a numeric code gets the dialog, whose confirm installs a new capture
					// handler. Any other code is passed to the copy screen as the "result" extra
					// and the scanner closes.
					if (StringUtil.isNumeric(activity.pendingCode)) {
						msgInfo = "没有找到相关商品！\n货号:" + activity.pendingCode;
						dialog = new ConfirmDialog(activity.activity,
								"CaptureActivity", 1);
						dialog.setTitle(msgInfo);
						dialog.setMessage("");
						dialog.setPositiveButton(new NotFoundRetryListener(this, dialog, activity), "确定");
						dialog.show();
					} else {
						Toast.makeText(activity, "没有找到相关商品..", Toast.LENGTH_LONG).show();
						Intent intent = activity.getStoreIntent();
						intent.setClass(activity.activity, ClickCopyActivity.class);
						intent.putExtra("result", activity.pendingCode);
						activity.startActivity(intent);
						activity.finish();
					}
				}
				break;
			case 2:
				LayoutInflater inflater = LayoutInflater.from(activity);
				inflater.inflate(R.layout.goods_house_dialog_view, null);
				break;
		}
	}
}
