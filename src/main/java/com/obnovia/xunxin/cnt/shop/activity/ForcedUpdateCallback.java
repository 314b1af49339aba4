/*
 * Confirm action of the forced-update dialog. It dismisses the dialog, then downloads the APK
 * whose URL MainBroadcastReceiver stored on MainActivity. The request and the derived file name
 * are written back to MainActivity's downloadRequest and apkFileName fields. Any earlier file with
 * that name in the public Downloads folder is deleted, and the request is enqueued on the
 * activity's downloadManager.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

import java.io.File;

class ForcedUpdateCallback implements ActionCallback {

	final MainBroadcastReceiver activity;

	private final ConfirmDialog cd;

	ForcedUpdateCallback(MainBroadcastReceiver activity, ConfirmDialog cd) {

		this.activity = activity;
		this.cd = cd;

	}

	@Override
	public void onAction() {

		cd.dismiss();

		activity.activity.downloadRequest = new DownloadManager.Request(
				Uri.parse(activity.activity.apkDownloadUrl));

		// The name is everything after the last slash, so .../a/app.apk gives app.apk. A URL with
		// no slash makes lastIndexOf return -1, and the whole string is used.
		activity.activity.apkFileName = activity.activity.apkDownloadUrl.substring(
				activity.activity.apkDownloadUrl.lastIndexOf("/") + 1,
				activity.activity.apkDownloadUrl.length());
		System.out.println("apkName:" + activity.activity.apkFileName);

		if (Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS + "/"
						+ activity.activity.apkFileName).exists()) {
			File file = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS + "/"
							+ activity.activity.apkFileName);
			file.delete();
		}

		activity.activity.downloadRequest
				.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS,
						activity.activity.apkFileName);

		// Any exception from enqueue only shows a short toast. Nothing is retried, and the built
		// request stays in the field.
		try {
			activity.activity.downloadManager
					.enqueue(activity.activity.downloadRequest);
		} catch (Exception e) {
			Toast.makeText(activity.activity, "更新失败！请检测下载管理器是否有打开",
					Toast.LENGTH_SHORT).show();
		}

	}

}
