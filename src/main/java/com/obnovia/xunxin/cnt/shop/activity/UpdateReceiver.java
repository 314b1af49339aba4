/*
 * Turns the JSON reply of an update check into either a toast or a confirm dialog, and queues the
 * download when the user agrees. The receiver shares state with StoreAboutOurActivity. It writes
 * downloadUrl before the dialog shows. DownloadCallback later reads that URL, stores the request
 * it builds in downloadRequest and hands it to the activity's downloadManager.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the About screen's update check (action.DownGengXin2, extra "response": update,
 * version, features, url). Update "2" or "3" offers the download, which DownloadCompleteReceiver
 * installs; anything else says the app is up to date.
 */
class UpdateReceiver extends BroadcastReceiver {
	final StoreAboutOurActivity activity;

	UpdateReceiver(StoreAboutOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra("response"));
			String update = obj.getString("update");
			// Only the texts "2" and "3" offer a download. For example, "1" or "0" ends here with
			// the toast and leaves downloadUrl as it was.
			if (!update.equals("2") && !update.equals("3")) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.downloadUrl = obj.getString("url");
			ConfirmDialog dialog = new ConfirmDialog(activity, "StoreAboutOurActivity", 1);
			dialog.setMessage("发现新版本" + obj.getString("version") + ",是否更新? ");
			// optString gives an empty description when features is missing. The getString calls
			// for update, url and version throw instead, and the catch below only prints the
			// trace.
			dialog.setDescription(obj.optString("features"));
			dialog.setPositiveButton(new DownloadCallback(), "确定");
			dialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class DownloadCallback implements ActionCallback {
		@Override
		public void onAction() {
			activity.downloadRequest = new DownloadManager.Request(Uri.parse(activity.downloadUrl));
			activity.downloadManager.enqueue(activity.downloadRequest);
		}
	}
}
