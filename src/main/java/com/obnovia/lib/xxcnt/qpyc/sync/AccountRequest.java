/*
 * Sends account requests to the server: login, registration, verification codes, password and
 * phone changes, profile updates and store lookup. Each method builds a SyncRequest with its
 * action string, this object as listener and the task's store id, then adds form parameters and
 * starts it. Any exception while building is printed, and then no request is sent. Every response
 * comes back through onHttpResult, which may delay login results and then passes an empty Bundle
 * and the HttpResult to sendResult, so callers read the outcome from the result itself.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;

import org.json.JSONObject;

public class AccountRequest extends BaseHttpTask implements HttpResultListener {
	/**
	 * 最后一次登录的时间戳
	 */
	private long lastLoginTime = 0;

	public AccountRequest(Context context, Handler handler, int what, String storeId) {
		super(context, handler, what, storeId);
	}

	public void updateMember(Seller member) {
		try {
			SyncRequest syncRequest = new SyncRequest(
					ApiUrls.updateMemberAction, this, null, getStoreId());
			JSONObject params = new JSONObject();
			params.put("member_avatar", member.avatar);
			params.put("member_sex", String.valueOf(member.sex));
			params.put("member_nickname", member.nickname);
			params.put("member_truename", member.trueName);
			params.put("member_id", member.memberId);
			params.put("member_tel", member.tel);
			params.put("member_gdtel", member.gdTel);
			params.put("member_birthday", member.birthday);
			// The profile fields travel as one JSON string under the member parameter; sex is sent
			// as a string, so 1 becomes "1".
			syncRequest.addParam("member", params.toString());
			System.out.println("update-sellermember:" + params.toString());
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getStore(String member_id) {
		try {
			SyncRequest syncRequest = new SyncRequest("act=cntlogin&op=getstore", this, null, getStoreId());
			syncRequest.addParam("store_id", getStoreId());
			syncRequest.addParam("member_id", member_id);
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResult(String action, Object object, HttpResult result) {
		Bundle data = new Bundle();
		try {
			if (result.isSuccess()) {
				// The parsed JSON is not used; the branches below act on the action alone.
				result.getJson();
				// Actions are compared with == against the same literals used when each
				// SyncRequest is built; the getstore branch does nothing extra.
				if ("act=cntlogin&op=getstore" == action) {

				} else if ("act=cntslogin&op=index" == action) {
					// 登录结果至少在发起请求251毫秒后才返回
					long t = System.currentTimeMillis();
					// login stamps lastLoginTime just before start. If the answer arrives 100 ms
					// later the thread sleeps 151 ms, so 251 ms pass in total; answers that take
					// 251 ms or more go straight through.
					if (t - lastLoginTime < 251L) {
						Thread.sleep(251L - (t - lastLoginTime));
					}
				} else if ("act=cntlogin" == action) {
					long t = System.currentTimeMillis();
					if (t - lastLoginTime < 251L) {
						Thread.sleep(251L - (t - lastLoginTime));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on success, on failure and after a caught exception alike, so each callback
		// passes exactly one result on to the caller.
		sendResult(data, result);
	}

	/**
	 * 向服务器请求验证码
	 * 
	 * @param phonenumber
	 *            手机号
	 * @param typeId
	 *            类型id
	 */
	public void requestVerifyCode(String phonenumber, String typeId) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=cntlogin&op=yzm", this, null, getStoreId());
			syncRequest.addParam("tel", phonenumber);
			syncRequest.addParam("typeid", typeId);
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestForgetPasswordCode(String username, String phonenumber, String typeId) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=cntlogin&op=forgetYzm", this, null, getStoreId());
			syncRequest.addParam("username", username);
			syncRequest.addParam("tel", phonenumber);
			syncRequest.addParam("typeid", typeId);
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void login(String username, String password, String longitude,
			String latitude) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=cntlogin", this, null, getStoreId());
			// Unlike register and updateMemberPassword, the password is sent as given and not run
			// through Md5Util, although is_md5 is also 1 here.
			syncRequest.addParam("is_md5", "1");
			syncRequest.addParam("username", username);
			syncRequest.addParam("password", password);
			syncRequest.addParam("longitude", longitude);
			syncRequest.addParam("latitude", latitude);
			syncRequest.addParam("channel_id", ChannelUtil.getValue(context, "channel_id"));
			// Stamped right before start so that onHttpResult can measure how soon the login
			// answer came back.
			lastLoginTime = System.currentTimeMillis();
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkMember(String username, String phonenumber) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=checkmember&op=check_member", this, null, getStoreId());
			// A null username or phone number throws here; the exception is caught below and no
			// request is sent.
			syncRequest.addParam("username", username.toString().trim());
			syncRequest.addParam("tel", phonenumber.toString().trim());
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateMemberMobile(String userid, String phonenumber) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=members&op=update_membermb", this, null, getStoreId());
			syncRequest.addParam("userid", userid.toString().trim());
			syncRequest.addParam("tel", phonenumber.toString().trim());
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateMemberPassword(String username, String password) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=checkmember&op=update_member", this, null, getStoreId());
			syncRequest.addParam("is_md5", "1");
			syncRequest.addParam("username", username);
			syncRequest.addParam("password", Md5Util.md5(password));
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void register(String username, String password) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=cntlogin&op=telregister", this, null, getStoreId());
			syncRequest.addParam("is_md5", "1");
			syncRequest.addParam("username", username);
			syncRequest.addParam("password", Md5Util.md5(password));
			// TextUtils.isEmpty is true for null or empty, so a missing channel id is sent as "0";
			// login and setSecurityPhone send the raw value instead.
			if (TextUtils
					.isEmpty(ChannelUtil.getValue(context, "channel_id"))) {
				syncRequest.addParam("channel_id", "0");
			} else {
				syncRequest.addParam("channel_id", ChannelUtil.getValue(context, "channel_id"));
			}
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSecurityPhone(String username, String phonenumber) {
		SyncRequest syncRequest = null;
		try {
			syncRequest = new SyncRequest("act=cntlogin&op=setmibao", this, null, getStoreId());
			syncRequest.addParam("username", username);
			syncRequest.addParam("member_tel", phonenumber);
			syncRequest.addParam("channel_id", ChannelUtil.getValue(context, "channel_id"));
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
