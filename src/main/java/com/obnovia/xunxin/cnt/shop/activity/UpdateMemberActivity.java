/*
 * Profile edit screen. onCreate fills five fields from UserInfo, save() builds a Seller and sends
 * it, and UpdateMemberHandler calls onSaved() on success. onSaved() copies the edited values into
 * AppSettings, broadcasts refreshMember and closes the screen. The member field is shared between
 * save() and onSaved().
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

/**
 * Edits the member's profile (members/update_member). On success the new values are kept in
 * AppSettings and refreshMember tells LookMemberActivity to show them.
 */
public class UpdateMemberActivity extends BaseActivity {
	EditText nickEdit, nameEdit, birthdayEdit, gdtelEdit, telEdit;
	/**
	 * One Seller reused for every save: save() fills it, and onSaved() reads back the values that
	 * were sent.
	 */
	Seller member = new Seller();
	/**
	 * Built as the field is initialised, so it is ready before save() passes it to the request.
	 */
	Handler handler = new UpdateMemberHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatemember_activity);
		getTitleBar().setTitle("编辑个人资料", Color.rgb(255, 255, 255));
		getTitleBar().setLeftButton(R.drawable.back_btn, new FinishListener());
		nickEdit = (EditText) findViewById(R.id.member_nick_et);
		nameEdit = (EditText) findViewById(R.id.member_name_et);
		birthdayEdit = (EditText) findViewById(R.id.member_birthday_et);
		gdtelEdit = (EditText) findViewById(R.id.member_gdtel_et);
		telEdit = (EditText) findViewById(R.id.member_tel_et);
		// Each value passes through text(), so a stored "null" string shows as an empty field.
		nickEdit.setText(text(UserInfo.getNickname()));
		nameEdit.setText(text(UserInfo.getName()));
		birthdayEdit.setText(text(UserInfo.getBirthday()));
		gdtelEdit.setText(text(UserInfo.getLandline()));
		telEdit.setText(text(UserInfo.getPhone()));
		findViewById(R.id.member_save).setOnClickListener(new SaveListener());
	}

	/**
	 * Maps the literal string "null" to ""; s itself must not be null, or equals throws.
	 */
	private static String text(String s) {
		return s.equals("null") ? "" : s;
	}

	void save() {
		AppSettings settings = AppSettings.getInstance();
		// Id, avatar and sex are copied from settings unchanged, since this screen has no fields
		// for them.
		member.memberId = settings.getUserId();
		member.avatar = settings.getHandIcon();
		member.sex = settings.getSex();
		member.nickname = nickEdit.getText().toString().trim();
		member.trueName = nameEdit.getText().toString().trim();
		member.birthday = birthdayEdit.getText().toString().trim();
		member.gdTel = gdtelEdit.getText().toString().trim();
		member.tel = telEdit.getText().toString().trim();
		// Sent as what 1, but UpdateMemberHandler does not check what; the reply decides between
		// onSaved and a toast.
		new AccountRequest(this, handler, 1, getStoreId()).updateMember(member);
	}

	void onSaved() {
		AppSettings settings = AppSettings.getInstance();
		// Only the five edited fields are written back. They are saved before the broadcast, so
		// LookMemberActivity reads the new values.
		settings.setNickname(member.nickname);
		settings.setTrueName(member.trueName);
		settings.setBirthday(member.birthday);
		settings.setGdTel(member.gdTel);
		settings.setMemberTel(member.tel);
		settings.save();
		// An intent with only an action; RefreshMemberReceiver does not read it.
		sendBroadcast(new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshMember"));
		finish();
	}

	class SaveListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			save();
		}
	}

	class FinishListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * A static class with an explicit activity field, so it does not depend on an inner-class
	 * reference.
	 */
	static class UpdateMemberHandler extends Handler {
		final UpdateMemberActivity activity;

		UpdateMemberHandler(UpdateMemberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			HttpResult result = (HttpResult) msg.getData().getSerializable("result");
			// A failure shows the server's message and keeps the screen open, so the user can edit
			// and save again.
			if (result.isSuccess())
				activity.onSaved();
			else
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
