/*
 * Asks for a phone number to set as the security phone of the account named by the username extra.
 * The number is submitted through AccountRequest, with LoginMibaoResultHandler as the handler. The
 * finish button calls submit, which validates the number, checks the network and shows a waiting
 * view before sending. The back key opens a confirm dialog instead of closing the screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class LoginMibaoActivity extends BaseActivity implements View.OnClickListener{
	
	
	private EditText telEdit;
	private Button finishButton;
	
	String tel;
	String username;
	LinearLayout layout;
	private TitleBar titleBar = null;
	
	@SuppressLint("HandlerLeak")
    private Handler handler = new LoginMibaoResultHandler(this);


    private void initViews() {
    	username = getIntent().getStringExtra("username");
		// The waiting view comes from BaseActivity; submit makes it visible just before sending
		// the request.
		layout = getWaitingView();
    
        telEdit = (EditText) findViewById(R.id.new_tel);
        finishButton = (Button) findViewById(R.id.finish);
        
        finishButton.setOnClickListener(this);

    }
    
    
    private void submit() {
		// Validation and the network check both return before the waiting view is shown.
		if (!checkTel()) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NetworkUtil.onNetworkUnavailable(this);
			Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
			return;
		} else {
			CommonUtil.hideKeyboard(this);
		}
	    
	    layout.setVisibility(View.VISIBLE);
	    tel = telEdit.getText().toString();
	    // An empty token is passed; the request carries the username from the intent and the
	    // entered number.
	    AccountRequest accountRequest = new AccountRequest(this, handler, R.id.finish, "");
		accountRequest.setSecurityPhone(username, tel);
	}

	private boolean checkTel() {
		tel = telEdit.getText().toString();
		if (TextUtils.isEmpty(tel)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The pattern requires exactly 11 digits: a 1, then 3, 5 or 8, then nine more. 13812345678
		// passes, 14712345678 fails on its second digit, and 1381234567 fails with only ten
		// digits.
		if (!TextUtils.isEmpty(tel) && !tel.matches("[1][358]\\d{9}")) {
			Toast.makeText(this, "手机格式不对！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

    
    public void showExitConfirm() {
		// The confirm callback receives this request object and the dialog; cancel goes to
		// DismissDialogCallback with the same dialog.
		AccountRequest accountRequest = new AccountRequest(this, handler, R.id.finish, "");
		ConfirmDialog  confirmDialog = new ConfirmDialog(this, "MainActivity", 1);
    	confirmDialog.setMessage("是否退出密保设置，不设置将无法找回密码 ！");
    	confirmDialog.setTitle("");
    	confirmDialog.setPositiveButton(new ResendCodeCallback(this, confirmDialog, accountRequest), "确定");
    	confirmDialog.setNegativeButton(new DismissDialogCallback(this, confirmDialog), "取消");
    	confirmDialog.show();
	}
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mibao_activity);
		
		// Title
		titleBar = getTitleBar();
		titleBar.setTitle("设置密保", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new LoginMibaoClickListener(this));
		
		initViews();
		
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the dialog and is consumed here; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	showExitConfirm();
        	return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}

    
	@Override
	public void onClick(View v) {
		// initViews registers this listener only on the finish button.
		switch (v.getId()) {
		case R.id.finish:
			submit();
			break;
		}
	}
}
