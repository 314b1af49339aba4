/*
 * Shows the signed-in member's profile from the static UserInfo getters: the avatar through
 * Universal Image Loader, plus nickname, name, birthday, landline, mobile and sex in text views.
 * onCreate loads the image options and sets up the title bar with back and edit actions. It then
 * finds the views, registers refreshReceiver for the refreshMember broadcast, and fills the views
 * once. onDestroy unregisters that receiver.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class LookMemberActivity extends BaseActivity {
	private ImageView avatar;
	private TextView nickText, nameText, birthdayText, gdtelText, telText, sexText;
	/**
	 * Registered in initViews and unregistered in onDestroy, both using this same object.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshMemberReceiver(this);

	private DisplayImageOptions displayOptions;

	/**
	 * Package-visible, so other classes of the package can redraw the profile. A text field equal
	 * to the literal string "null" is shown blank. Each getter must return non-null, since equals
	 * is called on the result.
	 */
	final void showMemberInfo() {
		// displayOptions must be set before this runs, which onCreate does first.
		ImageLoader.getInstance().displayImage(UserInfo.getAvatarUrl(), avatar,
				displayOptions);
		if (UserInfo.getNickname().equals("null")) {
			nickText.setText("");
		} else {
			nickText.setText(UserInfo.getNickname());
		}

		if (UserInfo.getName().equals("null")) {
			nameText.setText("");
		} else {
			nameText.setText(UserInfo.getName());
		}

		if (UserInfo.getBirthday().equals("null")) {
			birthdayText.setText("");
		} else {
			birthdayText.setText(UserInfo.getBirthday());
		}

		if (UserInfo.getLandline().equals("null")) {
			gdtelText.setText("");
		} else {
			gdtelText.setText(UserInfo.getLandline());
		}

		if (UserInfo.getPhone().equals("null")) {
			telText.setText("");
		} else {
			telText.setText(UserInfo.getPhone());
		}

		if (UserInfo.getSex() == 0) {
			sexText.setText("");
		} else {
			sexText.setText("");
		}
	}

	private void initViews() {
		avatar = (ImageView) findViewById(R.id.seller_iv);
		nickText = (TextView) findViewById(R.id.seller_nick);
		nameText = (TextView) findViewById(R.id.seller_name);
		birthdayText = (TextView) findViewById(R.id.seller_birthday);
		gdtelText = (TextView) findViewById(R.id.seller_gdtel);
		telText = (TextView) findViewById(R.id.seller_tel);
		sexText = (TextView) findViewById(R.id.seller_sex);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshMember");
		registerReceiver(refreshReceiver, filter);
	}

	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("查看个人资料", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new MemberFinishClickListener(this));
		titleBar.setRightButton("", new EditMemberClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookmember_activity);
		// Loaded before showMemberInfo, which passes it to displayImage.
		displayOptions = XunXinApplication.sellerImageOptions();
		initTitleBar();
		// The views must be found before showMemberInfo writes to them.
		initViews();
		showMemberInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event still goes on to super.onKeyDown, whose result
		// is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
