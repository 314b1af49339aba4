/*
 * Handles the results of syncs started with what codes 2, 3 and 4. MainBroadcastReceiver passes 2
 * and 3 to the goods-extension and collected-goods syncs, and 4 to the store load. Each message
 * carries an HttpResult under the key "result". On success, a refresh broadcast built from the
 * store intent is sent. On failure, a short toast appears.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class MainActivityHandler extends Handler {

	
	final MainActivity activity;

	
	MainActivityHandler(	MainActivity activity ) {
			
			this.activity = activity;
		
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		case 2: {
			HttpResult result = (HttpResult) msg
					.getData().getSerializable(
							"result");
			if (result.isSuccess()) {
					// Success of the goods-extension sync also resets the static lastShownSubTab
					// and clears active. The refreshGoodsfailtwo broadcast sets active back to
					// true.
					MainActivity.lastShownSubTab = 1;
					MainActivity.active = false;

					Intent i = activity.getStoreIntent();
					i.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods");
					activity.sendBroadcast(i);

				
			} else {

				Toast.makeText(
						activity,
						"商品扩展信息(热卖)同步失败，请检查网络连接",
						Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		
		case 3: {
			HttpResult result = (HttpResult) msg
					.getData().getSerializable(
							"result");
			if (result.isSuccess()) {

				Intent i = activity.getStoreIntent();
				i.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshCollectGoods");
				activity.sendBroadcast(i);

				} else {
					Toast.makeText(
							activity,
							"商品收藏同步失败，请检查网络连接",
							Toast.LENGTH_SHORT).show();
				}
			
			break;
		}

		case 4:
			HttpResult result = (HttpResult) msg.getData().getSerializable(
					"result");
			if (result.isSuccess()) {
				Intent i = activity.getStoreIntent();
				i.setAction("cnt.action.refreshStore");
				activity.sendBroadcast(i);
			} else {
				// Unlike the two cases above, this failure toast shows the server's error
				// description rather than a fixed text.
				Toast.makeText(activity, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
