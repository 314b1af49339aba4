/*
 * Shows one notice passed in the intent under "noticebean": its title and content go both to
 * read-only text views and to edit fields. The creation time is shown in full and also split into
 * month, day, hour and minute views. In edit mode the back key compares the edit fields with the
 * notice and asks before discarding changes. ConfirmDialog builds the discard and success prompts,
 * each with listeners that get this activity and the dialog.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.lib.xxcnt.qpyc.service.NoticeService;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.Date;

/** 公告内容页 */

public class NoticeLooknoticeActivity extends BaseActivity {
	private TextView infoText; 
	private TextView contentText;
	LinearLayout bottomBar;
	EditText titleEdit, contentEdit;
	private TextView createTimeText;
	private String tag = "NoticeLooknoticeActivity";
	Notice notice;
	/**
	 * 1 means edit mode for the back key; it starts at 0, and this class only reads it.
	 */
	int editMode = 0;
	private TextView monthText;
	private TextView dayText;
	private TextView hourText;
	private TextView minuteText;
	private NoticeService noticeService = null;

	private Handler handler = new NoticeHandler(this);

	private void bindViews() {
		titleEdit = (EditText) findViewById(R.id.newnotice_title_et);
		contentEdit = (EditText) findViewById(R.id.newnotice_conntect_et);
		infoText = (TextView) findViewById(R.id.notice_lookinfo_tv);
		createTimeText = (TextView) findViewById(R.id.notice_lookcreatetime_tv);
		contentText = (TextView) findViewById(R.id.notice_lookcontent_tv);
		// Lets long notice content scroll inside its text view.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		monthText = (TextView) findViewById(R.id.notice_time_mouth);
		dayText = (TextView) findViewById(R.id.notice_time_day);
		hourText = (TextView) findViewById(R.id.notice_time_hour);
		minuteText = (TextView) findViewById(R.id.notice_time_minute);

		bottomBar = getWaitingView();
	}

	private void loadNotice() {
		notice = new Notice();
		// The extra must be a Notice with non-null title, content and createTime, or the lines
		// below throw a NullPointerException.
		notice = (Notice) getIntent().getSerializableExtra("noticebean");
		infoText.setText(notice.title.toString());
		contentText.setText(notice.content.toString());
		titleEdit.setText(notice.title.toString());
		contentEdit.setText(notice.content.toString());
		String time = DateUtils.formatDate(notice.createTime, "yyyy-MM-dd HH:mm");
		createTimeText.setText(time);
		String formatTime = DateUtils.formatDate(notice.createTime, "yyyy-MM-dd HH:mm:ss");
		// Turning colons and the space into dashes makes a yyyy-MM-dd HH:mm:ss string into
		// yyyy-MM-dd-HH-mm-ss. split("-") then gives year, month, day, hour, minute, second at
		// indexes 0 to 5. Indexes 1 to 4 are shown and the seconds are dropped.
		formatTime = formatTime.replaceAll(":", "-");
		formatTime = formatTime.replaceAll(" ", "-");
		String[] times = formatTime.split("-");
		monthText.setText(times[1]);
		dayText.setText(times[2]);
		hourText.setText(times[3]);
		minuteText.setText(times[4]);
		noticeService = new NoticeService(this, null);

		formatCurrentTime();
	}

	private void initExtras() {

	}

	final void showDiscardDialog() {
		ConfirmDialog dialog = new ConfirmDialog(NoticeLooknoticeActivity.this, tag, 1);
		dialog.setMessage("确定放弃修改公告?");
		dialog.setTitle("");
		dialog.setPositiveButton(new DialogConfirmListener(this, dialog), "确定");
		dialog.setNegativeButton(new DialogCancelListener(this, dialog), "取消");
		dialog.show();
	}

	final void showSuccessDialog() {
		ConfirmDialog dialog = new ConfirmDialog(NoticeLooknoticeActivity.this, tag, 1);
		dialog.setMessage("恭喜您修改公告成功!");
		dialog.setTitle("");
		dialog.setPositiveButton(new DialogDismissListener(this, dialog), "确定");
		dialog.show();
	}

	// 时间
	public void formatCurrentTime() {
		Date date = new Date();
		// The same dash split as loadNotice, applied to the current time; the parts stay local to
		// this method.
		String formatTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
		formatTime = formatTime.replaceAll(":", "-");
		formatTime = formatTime.replaceAll(" ", "-");
		String[] times = formatTime.split("-");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_looknotice_activity);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("公告", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new SaveClickListener(this));
		bindViews();
		loadNotice();
		initExtras();
		formatCurrentTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back finishes at once only when the trimmed title and content still match
		// the notice; otherwise it asks before discarding. The key event is passed on to super
		// unless the discard dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode == 1) {
				// Both sides are trimmed, so edits that only add or remove leading or trailing
				// spaces still count as unchanged.
				if (notice.title.trim().equals(titleEdit.getText().toString().trim()) && notice.content.trim().equals(contentEdit.getText().toString().trim())) {
					finish();
				} else {
					showDiscardDialog();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
