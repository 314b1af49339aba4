/*
 * Startup screen that plays a logo animation and routes the user onward. With a valid saved
 * session it starts Baidu location updates and an automatic login using the stored username,
 * password and coordinates, whose reply goes to SplashHandler; without one it opens LoginActivity.
 * handleStoreInfo then opens AroundStoreListActivity when no last store id is saved, or caches the
 * first store from the JSON and opens MainActivity for that id. The location client is stopped in
 * onDestroy.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	ImageView logoView; 
	
	/**
	 * Screen density, set in onCreate before playLogoAnimation, which converts every dp distance
	 * to pixels with it.
	 */
	private float density;
	
    /**
     * Set once handleStoreInfo has a last store id and is about to open the main screen.
     */
    boolean hasStore = false;
    
	private LocationClient locationClient = null;
	
	Handler handler = new SplashHandler(this);
	
 	private void playLogoAnimation(View logoView)   
	{  	
		//start显示出logo的动画
 		//第一步，向右移： 0 ~ 38dp
		int transY = (int)(38*density+0.5f);
		TranslateAnimation tan2 = new TranslateAnimation(0, transY, 0, 0);
		tan2.setFillAfter(false);
		tan2.setDuration(380);
		// Passing false lets each child keep its own interpolator, so the Y hop can use the cycle
		// interpolator.
		AnimationSet as = new AnimationSet(false);
		as.setFillAfter(false);
		as.addAnimation(tan2);

		int distX = (int)(39*density+0.5f);
		int distY = (int)(19.5*density+0.5);
 		
		int durationTime = 386; 
		
		//X轴抖动
		TranslateAnimation trantionAnimation = new TranslateAnimation( 0, distX, 0, 0 );
		trantionAnimation.setFillAfter( false );
		trantionAnimation.setDuration(durationTime);
		// Start offsets chain the steps: the shake pieces begin at 380 ms when the first move
		// ends, and the last move begins at 766 ms, which is 380 plus the 386 ms shake.
		trantionAnimation.setStartOffset( 380 );
		
		//Y轴抖动
		TranslateAnimation tan_dou = new TranslateAnimation( 0,0,0,-distY ); 
		// Half a cycle moves the view up by distY and back down within the 386 ms.
		tan_dou.setInterpolator(new CycleInterpolator(0.5f));
 		tan_dou.setFillAfter( false );
		tan_dou.setDuration(durationTime);
		tan_dou.setStartOffset( 380 );

		//动画
		as.addAnimation(tan_dou);
 		as.addAnimation(trantionAnimation);

		int transX = (int)(127*density+0.5f);
 		TranslateAnimation tan_jp = new TranslateAnimation( 0, transX, 0, 0 );
		tan_jp.setFillAfter(false);
		tan_jp.setDuration(1270);
		tan_jp.setStartOffset(766);
		as.addAnimation(tan_jp);
		
 		//播放动画
 		logoView.startAnimation(as);
 	
 		as.setAnimationListener(new SplashAnimationListener(this, logoView));
 	
	} 

	//存储并进行跳转, 传入的是JSON
	void handleStoreInfo(JSONObject jsonObject) {
		Member storeData = null;
		appSettings.getLastStoreId();
		if(TextUtils.isEmpty(appSettings.getLastStoreId())) {
			//未设置过lastStoreId
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, AroundStoreListActivity.class);
			intent.putExtra("comein_type", 0);
			SplashActivity.this.startActivity(intent);	
			SplashActivity.this.finish();
		}
		else {
			//加载store数据并进入主界面
			try{
				// A null or missing "store" entry skips caching, and an empty array leaves jo
				// null; only the first element is parsed and saved.
				if(!jsonObject.isNull("store")){
					JSONArray storeArray = jsonObject.getJSONArray("store"); 
					JSONObject jo = null;
					int lastId = Integer.valueOf(appSettings.getLastStoreId());
					
					if (storeArray.length() > 0) { 
						jo = (JSONObject) storeArray.get(0);
					}
					
					if (jo != null) {
						storeData = new Member(jo);
	      
						StoreStorage.getInstance().saveStore(storeData);
					}
				}
				
			
			}
			catch(JSONException e){
				e.printStackTrace(); 
			} 
			hasStore = true;
 			goToMain(appSettings.getLastStoreId());
		}
	}
 
	public void goToLogin(){
		// The running logo animation is cleared before leaving, and finish removes the splash from
		// the back stack.
		logoView.clearAnimation();
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		this.startActivity(intent); 
		this.finish(); 
	}
	
	public void goToMain(String storeId){
		logoView.clearAnimation();
   		Intent intent = createIntent(storeId);
		intent.setClass(this, MainActivity.class);
		this.startActivity(intent); 
		this.finish();
	}

	@Override
 	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_activity);

		density = this.getResources().getDisplayMetrics().density;

		logoView = (ImageView) findViewById(R.id.logo_point); 

		playLogoAnimation(logoView);   

		//判断是否已经登录
		if(this.appSettings.isSessionValid()){
			Log.v("", "调试");

			//获取定位信息
			locationClient = new LocationClient(this); 
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");  
			// Asks for a location every 3000 ms; requestLocation also asks for one now.
			option.setScanSpan(3000);
			option.setProdName("XunXin");
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new SplashLocationListener(this));
			locationClient.start();
			locationClient.requestLocation();
  			
  			//已登录
			AccountRequest request = new AccountRequest(this.getBaseContext(), handler, 1, AppSettings.getInstance().getLastStoreId());
			String username = appSettings.getUsername();
			String pwdMd5 = appSettings.getPassword();
			//用户已登录 自动登录
			request.login(username, pwdMd5, String.valueOf(appSettings.getLongitude()), String.valueOf(appSettings.getLatitude()));
 		}
		else{
			this.goToLogin();
		}
		
	}
	
	@Override
	public void onDestroy() {
  		// Stops location updates so the client does not keep running after the screen is gone.
  		if (locationClient != null) {
			locationClient.stop(); 
			locationClient = null;
		}
		super.onDestroy(); 
		
	} 
 
}
