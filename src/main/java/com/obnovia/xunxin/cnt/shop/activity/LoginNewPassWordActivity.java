/*
 * Lets a user set a new password for the account whose username arrives in the launching intent
 * under "username". onCreate reads that name and wires the save button. A tap runs validateInput,
 * then checks the network, and only then sends updateMemberPassword through AccountRequest, which
 * reports to handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class LoginNewPassWordActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar = null;
	private String username, password, confirmPassword;
	private EditText newPasswordInput, confirmPasswordInput;
	LinearLayout loadingView;
	private Button saveButton;
	@SuppressLint("HandlerLeak")
	private Handler handler = new NewPassWordResultHandler(this);

	/**
	 *  初始化界面元素
	 */
	private void initViews() {
		loadingView = getWaitingView();
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.comfirm_new_password);
		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 校验输入后提交新密码
	 */
	private void submitNewPassword() {
		// Nothing is sent, and the network is not checked, unless both fields pass validateInput,
		// which shows its own toast on failure.
		if (validateInput()) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NetworkUtil.showNoNetworkTip(this);
			} else {
				CommonUtil.hideSoftInput(this);
				loadingView.setVisibility(View.VISIBLE);
				// The fields are read again after validation, so the values sent are those in the
				// inputs at the moment of the tap.
				confirmPassword = confirmPasswordInput.getText().toString();
				password = newPasswordInput.getText().toString();
				Log.d("PassForgetActivity", "submit new password");
				// username comes from the intent in onCreate; getStringExtra gives null if the
				// launcher put no "username" extra.
				new AccountRequest(this, handler, R.id.save, "").updateMemberPassword(username, password);
			}
		}
	}

	/**
	 * 判断输入是否有效
	 */
	private boolean validateInput() {
		boolean isClear = false;
		password = newPasswordInput.getText().toString();
		// matches needs the whole text to fit, so the password must be 6 to 15 ASCII letters or
		// digits: "abc12" (5 chars) and "abc 123" (space) fail, "abc123" passes.
		if (!password.matches("[a-zA-Z0-9]{6,15}$")) {
			Toast.makeText(this, getResources().getString(R.string.registerpass_error), Toast.LENGTH_SHORT).show();
		} else {
			confirmPassword = confirmPasswordInput.getText().toString();
			// The confirmation is compared only after the format passes, so a badly formed
			// password never reaches this check.
			if (!confirmPassword.equals(password)) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				isClear = true;
			}
		}

		return isClear;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			submitNewPassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpassword_activity);
		titleBar = getTitleBar();
		titleBar.setTitle("", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new FinishClickListener(this));
		// Read before initViews; it is later sent unchanged as the account whose password is
		// updated.
		username = getIntent().getStringExtra("username");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
