/*
 * Handles the first step of password recovery: the user enters an account and a phone number, asks
 * for an SMS verification code, then submits all three. A tap on the code button runs
 * validatePhone and, when no request is flagged as sending, clears expectedCode and pendingToken
 * and calls requestForgetPasswordCode. A tap on next runs validateForm, which also compares the
 * typed code with expectedCode, and then calls checkMember. Both requests report to smsHandler.
 * startCountdown and resetCodeButton manage a java.util.Timer that runs CountdownTask once a
 * second, locking the code button while it runs and unlocking it afterwards.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.Timer;

public class LoginPassForgetActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar = null;
	private String email, phone;
	String account;
	private EditText accountInput, phoneInput, codeInput;
	TextView codeButton;
	LinearLayout loadingView;
	private Button nextButton;

	/**
	 * The code the typed one must equal in validateForm; it is cleared before each new code
	 * request, so a code typed for an earlier request no longer passes.
	 */
	String expectedCode = "";
	String pendingToken = "";
	@SuppressLint("HandlerLeak")
	private Handler smsHandler = new PassForgetResultHandler(this);

	/**
	 * Set to 1 just before a code request; while it stays 1, further taps on the code button send
	 * nothing.
	 */
	int sendingFlag = 0;
	@SuppressLint("HandlerLeak")
	Handler timerHandler = new CountdownHandler(this);

	/**
	 * Reset to 0 by startCountdown before each countdown begins.
	 */
	int countdown = 0;
	private Timer countdownTimer;

	private void initViews() {
		loadingView = getWaitingView();
		accountInput = (EditText) findViewById(R.id.passforget_account);
		phoneInput = (EditText) findViewById(R.id.passforget_tel);
		codeButton = (TextView) findViewById(R.id.yanzhenma);
		codeButton.setOnClickListener(this);
		codeInput = (EditText) findViewById(R.id.register_code);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 校验输入后提交账号和手机号码
	 */
	private void submitForm() {
		if (validateForm()) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NetworkUtil.showNoNetworkTip(this);
				Toast.makeText(
						this,
						"", Toast.LENGTH_SHORT).show();
			} else {
				CommonUtil.hideSoftInput(this);
				loadingView.setVisibility(View.VISIBLE);
				account = accountInput.getText().toString();
				phone = phoneInput.getText().toString();
				Log.d("PassForgetActivity", "strforget_email:" + email + ", strforget_tel:" + phone);
				// Only reached when validateForm passed, so the typed code has already matched
				// expectedCode on the device before checkMember is sent.
				new AccountRequest(this, smsHandler, R.id.next, "").checkMember(account, phone);
			}
		}
	}

	/**
	 * 判断输入是否有效
	 */
	private boolean validateForm() {
		account = accountInput.getText().toString();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(account = accountInput.getText().toString().trim())) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone = phoneInput.getText().toString())) {
			Toast.makeText(this, "请输手机号码", Toast.LENGTH_SHORT).show();
		} else if (!phone.matches("[1][358]\\d{9}")) {
			Toast.makeText(this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
			Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
		} else if (!codeInput.getText().toString().trim().equals(expectedCode) || TextUtils.isEmpty(expectedCode)) {
			Toast.makeText(this, "验证码输入有误!", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Runs the same account and phone checks as validateForm but skips the code checks, because
	 * the code does not exist yet when it is being requested.
	 */
	private boolean validatePhone() {
		account = accountInput.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone = phoneInput.getText().toString())) {
			Toast.makeText(this, "请输手机号码", Toast.LENGTH_SHORT).show();
		} else if (!phone.matches("[1][358]\\d{9}")) {
			Toast.makeText(this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	public void resetCodeButton() {
		codeButton.setClickable(true);
		codeButton.setTextColor(Color.parseColor("#000000"));
		codeButton.setText("");
		// Stops any running countdown. A cancelled java.util.Timer cannot be scheduled again, so
		// the field is nulled and startCountdown builds a fresh Timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	public void startCountdown(int time) {
		countdown = 0;
		// Calling resetCodeButton first cancels a countdown still running from an earlier call, so
		// two tasks never tick at once.
		resetCodeButton();
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		codeButton.setClickable(false);
		codeButton.setTextColor(Color.parseColor("#999999"));
		// The first tick runs at once, then one follows every 1000 ms; the time argument is handed
		// to the task.
		countdownTimer.scheduleAtFixedRate(new CountdownTask(this, time), 0, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			submitForm();
			break;
		case R.id.yanzhenma:
			if (validatePhone() && sendingFlag != 1) {
				sendingFlag = 1;
				// Clearing both values before the request means validateForm rejects every code
				// until new values are stored.
				expectedCode = "";
				pendingToken = "";
				new AccountRequest(this, smsHandler, 2, "").requestForgetPasswordCode(accountInput.getText().toString().trim(), phoneInput
						.getText().toString().trim(),
						"5530");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passforget_activity);
		titleBar = getTitleBar();
		titleBar.setTitle("", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new PassForgetFinishListener(this));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
