package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final Activity mainActivity;

    DownloadCompleteReceiver(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) mainActivity
                .getSystemService(mainActivity.DOWNLOAD_SERVICE);

        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long downloadApkId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            DownloadManager.Query query = new DownloadManager.Query();

            query.setFilterById(downloadApkId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                    String uriString = c
                            .getString(c
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Toast.makeText(mainActivity, "下载完成" + uriString, Toast.LENGTH_SHORT).show();

                    Intent intentu = new Intent(Intent.ACTION_VIEW);
                    intentu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri fileuri = Uri.parse(uriString);

                    intentu.setDataAndType(fileuri,
                            "application/vnd.android.package-archive");
                    mainActivity.startActivity(intentu);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }
}
