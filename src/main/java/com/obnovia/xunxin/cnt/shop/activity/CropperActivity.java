/*
 * A crop screen that loads an image from a path passed in the extras and shows it in a
 * CropImageView. The extras also give the output path, the title, the aspectX and aspectY ratio
 * and the crop flag. Three panels are wired to rotate, free-aspect and fixed-aspect listeners, and
 * the title bar has confirm and close listeners. saveBitmap writes a bitmap as JPEG. The back key
 * deletes both the source file and the output file.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.obnovia.lib.cropper.CropImageView;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.FileUtil;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropperActivity extends BaseActivity {
	
	String sourcePath = "";
	String outputPath = "";
	
	CropImageView cropImageView;
	private LinearLayout leftPanel, centerPanel, rightPanel;
	
	Bitmap bitmap;
	private int aspectX = -1, aspectY = -1;
	private boolean cropEnabled = true;
	
	private void setupTitleBar(String title) {
		
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle(title, Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new ClearAndCloseListener(this));
		titleBar.setRightButton("完成", new CropConfirmListener(this));
		
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 100; errors are printed and not passed on.
	 */
	public void saveBitmap(Bitmap bitmap2, String path) {
		
		File file = new File(path);
		
		try {
			// createNewFile just returns false when the file exists, and the stream then
			// overwrites it.
			file.createNewFile();
			
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			
			bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			
			fileOutputStream.flush();
			
			fileOutputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		// Without extras there is no source path, so the screen closes at once.
		if (extras == null) {
			finish();
			return;
		}
		
		setContentView(R.layout.cropper_activity);
		
		String title = extras.getString("title", "图片");
		setupTitleBar(title + "裁剪");
		
		
		
		sourcePath = extras.getString("path", "");
		if (TextUtils.isEmpty(sourcePath)) {
			finish();
			return;
		}
		
		outputPath = extras.getString("output", "");
		if (TextUtils.isEmpty(outputPath))
			outputPath = CommonUtil.createFile("XunXinBiz").getAbsolutePath();
		
		aspectX = extras.getInt("aspectX", -1);
		aspectY = extras.getInt("aspectY", -1);
		// Only the exact string "true" enables a fixed ratio; any other value turns it off.
		cropEnabled = extras.getString("crop", "true").equals("true");
		
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		leftPanel = (LinearLayout) findViewById(R.id.ll1);
		centerPanel = (LinearLayout) findViewById(R.id.ll2);
		rightPanel = (LinearLayout) findViewById(R.id.ll3);
		
		cropImageView.setImageBitmap(BitmapFactory.decodeFile(sourcePath));
		
		// If either ratio side is missing, the crop is free and 1:1 is only the starting shape;
		// for example aspectX 4 with aspectY -1 gives a free crop.
		if (aspectX == -1 || aspectY == -1) {
			cropEnabled = false;
			cropImageView.setAspectRatio(1, 1);
		} else
			cropImageView.setAspectRatio(aspectX, aspectY);
		
		cropImageView.setFixedAspectRatio(cropEnabled);
		
		rightPanel.setOnClickListener(new RotateClickListener(this));
		leftPanel.setOnClickListener(new FreeAspectClickListener(this));
		centerPanel.setOnClickListener(new FixedAspectClickListener(this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back deletes the source image as well as the output, so the caller's input file is
			// removed too.
			FileUtil.deleteFile(sourcePath);
			FileUtil.deleteFile(outputPath);
		}
		return super.onKeyDown(keyCode, msg);
	}
}
