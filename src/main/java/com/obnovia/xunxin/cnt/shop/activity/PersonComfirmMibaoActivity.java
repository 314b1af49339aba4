/*
 * Checks the login password locally before opening the screen that sets a new security answer. A
 * click on next passes through an empty-input check and a network check. The input is then
 * encrypted with CryptoUtils and compared with the password held in AppSettings. On a match
 * PersonNewMibaoActivity opens and this screen finishes; otherwise the loading view is hidden and
 * an error is shown.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.CryptoUtils;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

/**
 * 个人中心修改密保：先验证登录密码
 */
public class PersonComfirmMibaoActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText telEditText;
	private Button nextButton;
	private TitleBar titleView = null;
	private String inputText;
	LinearLayout loadingLayout;

	@SuppressLint("HandlerLeak")
	private Handler handler = new MibaoHandler(this);

	private void initViews() {
		loadingLayout = getWaitingView();
		// Although named for a phone number, this field holds the login password being verified.
		telEditText = (EditText) findViewById(R.id.passforget_tel);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	private void verifyAndNext() {
		if (checkInput()) {
			// Without a connection it opens the network settings and stops there, even though the
			// comparison below is local.
			if (!NetworkUtil.isConnected(this)) {
				NetworkUtil.openSettings(this);
				Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				CommonUtil.hideKeyboard(this);
				loadingLayout.setVisibility(View.VISIBLE);

				inputText = telEditText.getText().toString();
				String pwd = CryptoUtils.encrypt(inputText);
				// The comparison assumes AppSettings keeps the password in the same encrypted form
				// that CryptoUtils.encrypt produces.
				if (pwd.equals(AppSettings.getInstance().getPassword())) {
					Intent intent = getStoreIntent();
					intent.setClass(this, PersonNewMibaoActivity.class);
					startActivity(intent);
					// The loading view is left visible on success because this screen finishes
					// right away.
					finish();
				} else {
					loadingLayout.setVisibility(View.GONE);
					Toast.makeText(this, "密码错误!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Accepts any non-empty input and shows a toast when the input is empty; the format is left to
	 * the comparison.
	 */
	private boolean checkInput() {
		boolean flag = false;
		inputText = telEditText.getText().toString();

		if (TextUtils.isEmpty(inputText)) {
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			verifyAndNext();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcomfirmmibao_activity);
		titleView = getTitleBar();
		titleView.setTitle("修改密保", Color.rgb(255, 255, 255));
		titleView.setLeftButton(R.drawable.back_btn,
				new PersonComfirmMibaoCloseListener(this));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
