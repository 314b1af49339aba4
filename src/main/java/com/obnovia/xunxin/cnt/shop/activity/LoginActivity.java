/*
 * Login screen that prefills the saved username, starts a location client, validates the account
 * and password, and sends them through AccountRequest, with LoginResultHandler as the handler.
 * onClick handles the login button, register link and forgot-password link, and only login is
 * guarded against fast repeated taps. On first launch the screen also opens the guide pages. A
 * static instance field points at the live activity from onCreate until onDestroy.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.EncodeUtil;
import com.obnovia.lib.util.Logger;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before creation and after
	 * destruction.
	 */
	public static LoginActivity instance = null;
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetPasswordView;
	private TextView registerView;
	ProgressDialog progressDialog;
	private String account;
	private String password;

	LocationClient locationClient = null;

	/**
	 * Reset to 0 at the start of each login attempt.
	 */
	int loginCount = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new LoginResultHandler(this);

	/**
	 * Returns the live activity when one exists. Otherwise it builds a LoginActivity with the
	 * plain constructor and stores it; that object has not gone through onCreate.
	 */
	public static LoginActivity getInstance() {
		if (instance == null) {
			instance = new LoginActivity();
		}
		return instance;
	}

	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.account);
		if (!TextUtils.isEmpty(AppSettings.getInstance().getUsername())) {
			accountEdit.setText(AppSettings.getInstance().getUsername());
		}
		passwordEdit = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login);
		forgetPasswordView = (TextView) findViewById(R.id.login_wangji);
		registerView = (TextView) findViewById(R.id.login_register);

		forgetPasswordView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);

		// The location client asks for GPS, bd09ll coordinates and a fix every 3000 ms, delivered
		// to LoginLocationListener. It keeps running until onDestroy stops it.
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(3000); // 定位间隔（毫秒）
		option.setProdName("XunXin");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LoginLocationListener(this));
		locationClient.start();
		locationClient.requestLocation();
	}

	private void login() {
		// The input check and the network check both return before the dialog is created, so a
		// failed check never leaves a dialog open.
		if (!checkInput()) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NetworkUtil.onNetworkUnavailable(this);
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		} else {
			CommonUtil.hideKeyboard(this);
		}
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		// The user cannot cancel this dialog, and nothing in this class dismisses it.
		progressDialog = new ProgressDialog(ctw);
		progressDialog.setMessage("正在登录，请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Account and password are trimmed here, after checkInput has tested the untrimmed text.
		account = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		loginCount = 0;
		Log.d("LoginActivity", "login, name:" + account);
		AccountRequest accountRequest = new AccountRequest(this, handler, R.id.login, AppSettings.getInstance().getToken());
		// The password goes through EncodeUtil.encode, and the coordinates are read from
		// appSettings at the time of the tap and sent as strings. The handler and R.id.login are
		// given to the request.
		accountRequest.login(account, EncodeUtil.encode(password), String.valueOf(appSettings.getLongitude()), String.valueOf(appSettings.getLatitude()));
	}

	private boolean checkInput() {
		if (TextUtils.isEmpty(accountEdit.getText().toString())) {
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// 引导进入
	public void showGuideIfFirstIn() {
		// 第一次进入引导页
		SharedPreferences sharedPreferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// The flag defaults to true when the key has never been written. It is set to false with
		// commit before the guide opens, so the guide appears only while that stored flag is
		// absent or true.
		boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);
		if (isFirstIn) {
			sharedPreferences.edit().putBoolean("isFirstIn", false).commit();
			Intent intent = new Intent();
			intent.setClass(this, GuidePageActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// Only the login button is debounced with isFastClick; register and forgot-password
			// open their screens on every tap.
			if (!CommonUtil.isFastClick()) {
				Logger.log("LoginActivity 点击登陆按钮");
				login();
			}
			break;
		case R.id.login_register:
			Intent intent0 = new Intent();
			intent0.setClass(this, LoginRegisterActivity.class);
			startActivity(intent0);
			break;
		case R.id.login_wangji:
			Intent intent = new Intent();
			intent.setClass(this, LoginPassForgetActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// instance is set before initViews, so it points at this activity from the start of setup.
		instance = this;

		getTitleBar().setTitle(getString(R.string.login_title_content));

		// 初始化
		initViews();
		// 第一次进入引导页
		showGuideIfFirstIn();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stopping the client ends the 3000 ms location updates started in initViews.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		
		if (instance != null) {
			instance = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
