/*
 * Screen for entering a new security phone number. Tapping next runs validate, which reads the
 * field into phone and accepts only an eleven-digit number beginning with 1 and then 3, 5 or 8.
 * submit then checks the network, hides the keyboard, shows the waiting overlay and calls
 * updateMemberMobile. That call goes through an AccountRequest bound to the handler, uses
 * R.id.next as its request id and sends the current user id as text.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.KeyboardUtils;
import com.obnovia.lib.util.NetworkUtils;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

/**
 * 
 * 输入手机号码
 * 
 */

public class PersonNewMibaoActivity extends BaseActivity implements View.OnClickListener{
	private TitleBar titleBar = null;

	private EditText phoneEt;
	private Button nextButton;
	private String phone;
	LinearLayout progressLayout;

	@SuppressLint("HandlerLeak")
	private Handler handler = new PersonNewMibaoResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnewmibao_activity);
		titleBar = getTitleBar();
		titleBar.setTitle("设置新密保", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new PersonNewMibaoCloseListener(this));
		// 初始化View
		initViews();
	}

	// 初始化View
	private void initViews() {
		progressLayout = getWaitingView();
		phoneEt = (EditText) findViewById(R.id.passforget_tel);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			submit();
			break;
		default:
			break;
		}

	}

	private void submit() {
		if (validate()) {
			// This runs only after validate has passed; when offline it shows a prompt and a
			// toast, and sends nothing.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.promptNetworkSetting(this);
				Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
			}else {
				KeyboardUtils.hideSoftInput(this);
				progressLayout.setVisibility(View.VISIBLE);
				// The field is read again here even though validate already stored it, so the
				// value sent is the field's current text.
				phone = phoneEt.getText().toString();
				AccountRequest request = new AccountRequest(this, handler, R.id.next, getStoreId());
				// The user id from UserInfo is turned into a string with String.valueOf before it
				// is sent with the new number.
				request.updateMemberMobile(String.valueOf(UserInfo.getUserId()),
						phone);
			}

		}
	}

	private boolean validate() {
		boolean valid = false;
		// Side effect: validate stores the raw field text in phone before any check runs.
		phone = phoneEt.getText().toString();
		if (TextUtils.isEmpty(phone))
			Toast.makeText(this, "新密保电话不能为空 ", Toast.LENGTH_SHORT).show();
		else if (!TextUtils.isEmpty(phone)) {
			// String.matches requires the whole text to match. "13812345678" passes (1, then 3,
			// then nine digits), "12812345678" fails on its second digit, and a ten-digit number
			// fails on length.
			if (!phone.matches("[1][358]\\d{9}"))
				Toast.makeText(this, "手机格式不对！", Toast.LENGTH_SHORT).show();
			else
				valid = true;
		}
		return valid;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
