/*
 * Sign-in screen for earning points. onCreate binds the views and has CouponService load the
 * store's data, with results reaching SignResultHandler. sign() advances the day count, shows the
 * signed image and submits a Sign record through a second CouponService built with the same
 * handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Sign;
import com.obnovia.lib.xxcnt.qpyc.service.CouponService;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

//积分签到界面
public class SignActivity extends BaseActivity {
	
    LinearLayout signLayout;
    //可连续签到天数
    TextView dayText,timeText;
    //签到状态图片
    ImageView stateImage; 
    //签到状态
    int signStatus = 0;
    int lastSignDay = 0;    
    //当前签到天数 
    int signCount = 0; 
    int signTotal = 0;
    Sign signData = new Sign();
    Handler handler = new SignResultHandler(this);
    
    /**
     * The streak continues only when signStatus is 1, e.g. signCount 4 becomes 5; any other status
     * restarts it at 1. The signed image is shown before the submission replies.
     */
    final void sign() {
    	//默认显示为 已签到图片
    	stateImage.setImageResource(R.drawable.sign_ok);
    	if(signStatus == 1){
        	signCount ++;
    	}
    	else {
    		signCount = 1;    		
    	}
    	dayText.setText(String.valueOf(signCount));
    	
    	signData.signDay = signCount;
    	signData.memberId = AppSettings.getInstance().getUserId();
    	signData.memberName = AppSettings.getInstance().getUsername();
    	// getStoreId must hold a decimal integer here, since Integer.valueOf throws
    	// NumberFormatException otherwise.
    	signData.storeId = Integer.valueOf(getStoreId());
    	signData.signType = 1;
    	new CouponService(this, handler, 2).submitCoupon(getStoreId(), signData);
    	
    }
      
    @Override
    protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.sign_activity);
  		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("签到送积分", Color.rgb(0xff, 0xff, 0xff));
		titleBar.setLeftButton(R.drawable.back_btn, new SignBackListener(this));
 		
 		signLayout = (LinearLayout) this.findViewById(R.id.sign_tv);
 		dayText = (TextView) this.findViewById(R.id.sign_day);
 		stateImage = (ImageView) this.findViewById(R.id.sign_state);
 		timeText = (TextView) this.findViewById(R.id.sign_time);
 		
 		// The load is started last, after every view is bound.
 		new CouponService(this, handler, 1).loadCoupons(getStoreId());
    }
}
