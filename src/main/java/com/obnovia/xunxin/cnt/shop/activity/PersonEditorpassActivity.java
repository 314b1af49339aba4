/*
 * Screen for changing the login password, with fields for the old password, the new password and
 * its confirmation. PersonEditorpassSubmitListener handles submission from the confirm button, and
 * PersonEditorpassResultHandler receives results through the handler. showSuccessDialog shows a
 * non-cancelable message whose confirm button goes to PersonEditorpassDialogConfirmListener.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class PersonEditorpassActivity extends BaseActivity {

	EditText oldPasswordEt;
	EditText newPasswordEt;
	EditText confirmPasswordEt;
	LinearLayout contentLayout;
	private Button confirmButton;
	/**
	 * Passed as the second constructor argument of ConfirmDialog.
	 */
	private String tag = "StoreEditorpassActivity";
	public AlertDialog dialog = null;
	Handler handler = new PersonEditorpassResultHandler(this);

	private void initViews() {
		oldPasswordEt = (EditText) findViewById(R.id.old_password_et);
		newPasswordEt = (EditText) findViewById(R.id.store_newpassword_et);
		confirmPasswordEt = (EditText) findViewById(R.id.store_comfirmpassword_et);
		confirmButton = (Button) findViewById(R.id.store_confirm);
		confirmButton.setOnClickListener(new PersonEditorpassSubmitListener(this));
		contentLayout = getWaitingView();
	}

	private void loadData() {
	}

	/**
	 * setCancelable(false) leaves the confirm button as the way to close the dialog.
	 */
	final void showSuccessDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, tag, 1);
		dialog.setMessage("恭喜您修改成功!");
		dialog.setTitle("");
		dialog.setPositiveButton(new PersonEditorpassDialogConfirmListener(this, dialog), "确定");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_editorpass_activity);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("修改登录密码", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn,
				new PersonEditorpassCloseListener(this));

		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
