/*
 * Screen for entering a new delivery address. initViews pre-fills the name, phone and address
 * fields from the Address passed in the launching intent, and falls back to values from
 * AppSettings when the name or phone is empty. Tapping save runs validate, then checks the
 * network, then copies the field text back into that same Address and sends it with
 * AddressService.addAddress, tagged with R.id.save, to a handler built on this activity. The
 * waiting overlay is shown just before the request goes out, and showSuccessDialog builds the
 * one-button confirmation.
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

import com.obnovia.lib.util.KeyboardUtils;
import com.obnovia.lib.util.NetworkUtils;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.service.AddressService;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

/**
 * 
 * 新增收货地址
 * 
 */

public class PersonNewAddressActivity extends BaseActivity implements View.OnClickListener{
	private TitleBar titleBar = null;

	private EditText nameEt, telEt, addressEt;
	private Button saveButton;
	LinearLayout progressLayout;
	/**
	 * initViews replaces this instance with the object from the intent, and save writes the edited
	 * fields into whatever object the field then holds.
	 */
	private Address address=new Address();

	@SuppressLint("HandlerLeak")
	private Handler handler = new PersonNewAddressResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newaddress_activity);
		titleBar = getTitleBar();
		titleBar.setTitle("新增地址", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new PersonNewAddressCloseListener(this));
		// 初始化View
		initViews();
	}

	// 初始化View
	private void initViews() {
		Intent intent = getIntent();
		// Precondition: the launching intent carries an Address under "address_one", because its
		// fields are read right below without a null check.
		address = (Address) intent.getSerializableExtra("address_one");
		// Overlay from the base activity, which save makes visible just before sending the
		// request.
		progressLayout = getWaitingView();
		
		nameEt = (EditText) findViewById(R.id.member_name_et);
		telEt = (EditText) findViewById(R.id.member_tel_et);
		addressEt = (EditText) findViewById(R.id.member_address_et);
		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		
		// Values already in the Address win, and only an empty name or phone falls back to account
		// data from AppSettings.
		if (!TextUtils.isEmpty(address.memberName)) {
			nameEt.setText(address.memberName);
		}else {
			nameEt.setText(AppSettings.getInstance().getTrueName());
		}
		if (!TextUtils.isEmpty(address.memberTel)) {
			telEt.setText(address.memberTel);
		}else {
			// The stored phone is skipped when it is empty and also when it is the literal text
			// "null", so that word never lands in the field; in either case the field is left
			// untouched.
			if(!TextUtils.isEmpty(AppSettings.getInstance().getMemberTel()) && !AppSettings.getInstance().getMemberTel().equals("null"))
				telEt.setText(AppSettings.getInstance().getMemberTel());
		}
		
		// The address has no fallback, so an empty value leaves the field as inflated.
		if (!TextUtils.isEmpty(address.address)) {
			addressEt.setText(address.address.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			save();
			break;
		default:
			break;
		}

	}

	private void save() {
		// Validation runs first, so an incomplete form never triggers the network prompt. When
		// offline, only the settings prompt and a toast are shown, and nothing is sent.
		if (validate()) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.promptNetworkSetting(this);
				Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
			}else {
				KeyboardUtils.hideSoftInput(this);
				progressLayout.setVisibility(View.VISIBLE);
				// The text is written into the same Address received from the intent, so any other
				// fields it carried go to the service unchanged.
				address.memberName = nameEt.getText().toString();
				address.memberTel = telEt.getText().toString();
				address.address = addressEt.getText().toString();
				AddressService service = new AddressService(this);
				// R.id.save doubles as the request id here, the same id that onClick uses to route
				// the tap.
				service.addAddress(getStoreId(), address, handler, R.id.save);
			}

		}
	}

	private boolean validate() {
		boolean valid = false;
		// The checks stop at the first empty field, so each tap shows at most one toast.
		// Whitespace-only text counts as filled, because TextUtils.isEmpty only tests for null or
		// zero length.
		if (TextUtils.isEmpty(nameEt.getText().toString()))
			Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(telEt.getText().toString()))
			Toast.makeText(this, "收货人电话不能为空", Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(addressEt.getText().toString()))
			Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
		else
			valid = true;
		return valid;
	}

	final void showSuccessDialog() {
		ConfirmDialog confimDialog = new ConfirmDialog(this, "PersonNewAddressActivity", 1);
		confimDialog.setTitle("恭喜您添加地址成功！");
		confimDialog.setMessage("");
		// The positive-button listener is given both this activity and the dialog.
		confimDialog.setPositiveButton(new PersonNewAddressDialogConfirmListener(this, confimDialog), "确定");
		confimDialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
