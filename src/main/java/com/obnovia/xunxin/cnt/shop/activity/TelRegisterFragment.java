/*
 * Registration by phone in two requests sharing one handler. The verify-code button sends request
 * 1, whose reply fills expectedCode. The register button then checks the typed code against it and
 * the password against its pattern before sending request 2. Both buttons first check the phone
 * number's format.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragment;

import org.json.JSONException;

/**
 * Registers the phone number as the account: the code sent to the phone (what 1) must be typed
 * back before the account is made (what 2).
 */
public class TelRegisterFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {
	private EditText telEdit, codeEdit, passwordEdit;
	/**
	 * Holds the code from the last successful what-1 reply. It stays empty until then, and
	 * registration is refused while it is empty.
	 */
	String expectedCode = "";
	/**
	 * Handler(this) routes replies to handleMessage on the looper of the thread that built the
	 * fragment.
	 */
	private final Handler handler = new Handler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.telregister_fragment, container, false);
		telEdit = (EditText) view.findViewById(R.id.register_tel);
		codeEdit = (EditText) view.findViewById(R.id.register_code);
		passwordEdit = (EditText) view.findViewById(R.id.register_password);
		view.findViewById(R.id.yanzhenma).setOnClickListener(this);
		view.findViewById(R.id.register_bt).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String tel = telEdit.getText().toString().trim();
		// Eleven digits in all: 1, then 3, 5 or 8, then nine more. A number starting 12, or one
		// with ten digits, fails.
		if (!tel.matches("[1][358]\\d{9}")) {
			toast("手机号码格式不对！");
		} else if (v.getId() == R.id.yanzhenma) {
			// Shows no loading view; only the register path does.
			new AccountRequest(getActivity(), handler, 1, "").requestVerifyCode(tel, "5530");
		} else if (expectedCode.isEmpty() || !expectedCode.equals(codeEdit.getText().toString().trim())) {
			toast("验证码输入有误!");
		} else if (!passwordEdit.getText().toString().matches("[a-zA-Z0-9]{6,15}$")) {
			toast(getString(R.string.registerpass_error));
		} else {
			((LoginRegisterActivity) getActivity()).loadingView.setVisibility(View.VISIBLE);
			new AccountRequest(getActivity(), handler, 2, "").register(tel, passwordEdit.getText().toString());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		// A reply that arrives after the fragment is detached is dropped, before any view or toast
		// is touched.
		if (getActivity() == null)
			return true;
		((LoginRegisterActivity) getActivity()).loadingView.setVisibility(View.GONE);
		if (!result.isSuccess()) {
			// A failure shows getDesc for both requests, and expectedCode stays as it was.
			toast(result.getDesc());
		} else if (msg.what == 1) {
			try {
				// A reply without datas.code keeps the old expectedCode and shows "parse error".
				expectedCode = result.getJson().getJSONObject("datas").getString("code");
				toast("验证码已发送");
			} catch (JSONException e) {
				toast("解析有误");
			}
		} else {
			toast("注册成功，请登录");
			// Finishes the hosting register activity, returning the user to the screen before it.
			getActivity().finish();
		}
		return true;
	}

	private void toast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
