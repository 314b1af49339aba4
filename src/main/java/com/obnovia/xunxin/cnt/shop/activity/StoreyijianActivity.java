/*
 * Store yijian form with content, email and phone fields and a submit button. onCreate takes the
 * title bar first, because initViews sets its title from the int extra it reads, and then attaches
 * SubmitClickListener. A type of 0 also sets the content hint from R.string.xunxin_yijian; any
 * other value keeps the layout's own hint. showSuccessDialog shows a confirmation whose button
 * listener receives the dialog itself.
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

public class StoreyijianActivity extends BaseActivity
{
	private String tag = "StoreyijianActivity";

	private Button submitButton;
	EditText contentEdit;
	EditText emailEdit;
	EditText telEdit;
	
	
	
	
	
	public AlertDialog successDialog = null;
	private TitleBar titleBar = null;
	LinearLayout loadingLayout;
	
	

	private void initViews()
	{
		// A missing extra gives 0, and this always replaces the field's initial 1 before anything
		// reads it.
		feedbackType = getIntent().getIntExtra("", 0);

		// Only 0 picks the first title; every other value, negative ones included, takes the
		// second.
		if (feedbackType == 0)
		{
			titleBar.setTitle("", Color.rgb(255, 255, 255));
		}
		else
		{
			titleBar.setTitle("", Color.rgb(255, 255, 255));
		}

		submitButton = (Button) findViewById(R.id.yijian_denglu_bt);
		telEdit = (EditText) findViewById(R.id.yijian_tel_et);
		emailEdit = (EditText) findViewById(R.id.yijian_email_et);
		contentEdit = (EditText) findViewById(R.id.yijian_content_et);
		loadingLayout = getWaitingView();
		if (feedbackType == 0)
		{
			contentEdit.setHint(getResources().getString(R.string.xunxin_yijian));
		}
	}

	int feedbackType = 1;
	

	private void initListeners()
	{
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	Handler handler = new  StoreyijianHandler(this);

	final void showSuccessDialog()
	{
		final ConfirmDialog dialog = new ConfirmDialog(this, tag, 1);
		dialog.setTitle("恭喜您提交成功!");
		dialog.setMessage("");
		dialog.setPositiveButton(new ConfirmListener(this,
				dialog), "");
		dialog.show();
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_yijian_activity);
		titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back_btn,new YijianBackListener(this));
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy()
	{
		// Only delegates to BaseActivity; nothing held by this screen is released here.
		super.onDestroy();
	}
	
}
