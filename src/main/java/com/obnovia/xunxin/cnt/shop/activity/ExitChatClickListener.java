package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;

class ExitChatClickListener implements View.OnClickListener {
			final ChatDetailActivity activity;
			ExitChatClickListener(ChatDetailActivity activity){
				this.activity=activity;
			}
			@Override
			public void onClick(View v) {
				activity.showAttachmentPanel();
				Intent i;
				// Same store as the app's current one: show the store tab and return to MainActivity.
				// Another store with MainActivity alive: close it, save the new current store,
				// release both database holders and restart from SplashActivity.
				if(MainActivity.getInstance() != null && activity.getStoreId().equals(activity.appSettings.getLastStoreId())){
					MainActivity.getInstance().showStoreTab();
					i = activity.createIntent(activity, MainActivity.class, activity.getStoreId());
					i.putExtra("goMainactivity", 1);
					activity.startActivity(i);
				}else if(MainActivity.getInstance() != null && !activity.getStoreId().equals(activity.appSettings.getLastStoreId())){
					MainActivity.closeInstance();
					activity.appSettings.setLastStoreId(activity.getStoreId());
					activity.appSettings.save();
					MessageDatabaseHelper.release();
					DbHelperManager.getInstance().closeAll();
									
					Intent startMain = activity.createIntent(activity, SplashActivity.class, activity.getStoreId());
					startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(startMain);
				}else{
					activity.appSettings.setLastStoreId(activity.getStoreId());
					activity.appSettings.save();
								
					i =  activity.createIntent(activity, SplashActivity.class, activity.getStoreId());
					activity.startActivity(i);
				}
				activity.finish();
			}
		}
