/*
 * Fetches and uploads credit records through CreditsHttpInterface, using a static context that
 * each constructor call overwrites. fetchScore syncs with no handler and mode 0; submitScore packs
 * a CreditItem into JSON and uploads it with the caller's handler and mode.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.sync.CreditsHttpInterface;

public class ScoreService {
	public static Context context;
	public ScoreService(Context context) {
		this.context = context;
	}
	
	public static CreditsHttpInterface newRequest(String ownerkey, Handler handler, int mode) {
		return new CreditsHttpInterface(context, handler, mode, ownerkey);
	}
	
	public void fetchScore(String owner, String n) {
		newRequest(owner, null, 0).syncCredits(n);
	}

	public void submitScore(String owner, CreditItem credit, Handler handler, int mode) {
		JSONObject credits = new JSONObject();
		// If a put throws, the exception is only printed and the upload still goes out with the
		// fields already added.
		try {
			credits.put("mid", credit.memberId);
			credits.put("tid", credit.storeId);
			credits.put("score", credit.score);
			credits.put("day", credit.day);
			credits.put("give_reason", credit.giveReason);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		newRequest(owner, handler, mode).uploadCredits(credits.toString());
	}
}
