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
				// Same user as the app state: show the store tab and return to MainActivity. A
				// different user with MainActivity alive: close it, save the new user id, release
				// both database holders and restart from SplashActivity.
				if(MainActivity.getInstance() != null && activity.getStoreId().equals(String.valueOf(activity.appSettings.getUserId()))){
					MainActivity.getInstance().showStoreTab();
					i = activity.createIntent(activity, MainActivity.class, activity.getStoreId());
					i.putExtra("goMainactivity", 1);
					activity.startActivity(i);
				}else if(MainActivity.getInstance() != null && !activity.getStoreId().equals(String.valueOf(activity.appSettings.getUserId()))){
					MainActivity.closeInstance();
					activity.appSettings.setUserId(Integer.parseInt(activity.getStoreId()));
					activity.appSettings.save();
					MessageDatabaseHelper.release();
					DbHelperManager.getInstance().closeAll();
									
					Intent startMain = activity.createIntent(activity, SplashActivity.class, activity.getStoreId());
					startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(startMain);
				}else{
					activity.appSettings.setUserId(Integer.parseInt(activity.getStoreId()));
					activity.appSettings.save();
								
					i =  activity.createIntent(activity, SplashActivity.class, activity.getStoreId());
					activity.startActivity(i);
				}
				activity.finish();
			}
		}
