/*
 * Store information page with a scannable code and sharing. onCreate keeps the activity as context
 * and picks image options. loadStoreInfo then reads the stored record and finds every view, and
 * initQrCode fills those views, encodes a scan URL carrying the store id into a QR bitmap, saves
 * it with saveBitmap and wires the code image and share button. shareContent builds a send intent,
 * with the saved picture when one exists or as plain text, and shows a chooser. The order matters:
 * initQrCode reads storeInfo and the views set by loadStoreInfo, and saveBitmap names its file
 * from storeCode and storeKey set earlier in initQrCode.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.capture.encoding.QrCodeUtil;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 勋信信息及二维码
 */
public class StoreXunxinLookInfoActivity extends BaseActivity
{
	private Member storeInfo;
	private TextView contentText;
	private TextView businessHoursText;
	private TextView outsourceHoursText;
	private TextView sendMoneyText;
	private TextView qrCodeText;
	private TextView shareButton;
	private View loadingView;
	private DisplayImageOptions imageOptions;
	private File imageDir;
	private ImageView qrCodeImage;
	private ImageView storeImage;
	String qrImagePath;
	String storeCode;
	String storeKey;
	Context context;
	private IWXAPI wxApi;
	private Bitmap qrBitmap;
	private Bitmap storeBitmap = null;
	
	private void loadStoreInfo()
	{
		storeInfo = new Member();
		// Whatever loadStore returns, including null, replaces the blank Member created just
		// before.
		storeInfo = StoreStorage.getInstance().loadStore();
		if ((storeInfo != null) && (!TextUtils.isEmpty(storeInfo.storeLabel)))
		{
			// loadImageSync returns only once the label image is loaded, and it runs only when a
			// label URL exists; otherwise storeBitmap stays null.
			storeBitmap = ImageLoader.getInstance().loadImageSync(storeInfo.storeLabel);
		}
		// Every view later used by initQrCode, shareContent and onResume is found here, so this
		// method must run first.
		loadingView = findViewById(R.id.loading_layout);
		storeImage = (ImageView) findViewById(R.id.store_img);
		businessHoursText = (TextView) findViewById(R.id.time_yingye_tv);
		outsourceHoursText = (TextView) findViewById(R.id.waisong_yingye_tv);
		contentText = (TextView) findViewById(R.id.xunxin_content_tv);
		qrCodeImage = (ImageView) findViewById(R.id.store_qrcode);
		sendMoneyText = (TextView) findViewById(R.id.sendmoney_tv);
		shareButton = (TextView) findViewById(R.id.share_bt);
		qrCodeText = (TextView) findViewById(R.id.qrcode_tv);
	}

	
	private void initQrCode()
	{
		wxApi = WXAPIFactory.createWXAPI(context, "", true);
		wxApi.registerApp("");
		// Screen size in pixels; its x value is passed as the QR size below, so a 1080-pixel-wide
		// screen asks for a code of size 1080.
		Point point = ChannelUtil.getScreenSize(context);
		// Both values must be set before saveBitmap, which builds the PNG file name from them.
		storeCode = StoreStorage.getInstance().getStoreName();
		storeKey = StoreStorage.getInstance().getStoreOwner();
		String shareMessage = String.format(getResources().getString(R.string.share_cntmsg), "");
		qrCodeText.setText("");

		// A store without an image URL shows the bundled default picture instead of loading one.
		if (TextUtils.isEmpty(storeInfo.storeImg))
		{
			storeImage.setImageResource(R.drawable.commom_goods);
		}
		else
		{
			ImageLoader.getInstance().displayImage(storeInfo.storeImg, storeImage,imageOptions);
		}
		businessHoursText.setText(storeInfo.workingTime + "");
		outsourceHoursText.setText(storeInfo.sendTime + "");
		sendMoneyText.setText(storeInfo.sendMoney + "");
		contentText.setText(storeInfo.description);

		String url = "http://scan.store.example/scan.php?type=store&id=" + getStoreId();
		try
		{
			// On a WriterException only the stack trace is printed, and the image view and
			// qrBitmap are left unset.
			qrBitmap = QrCodeUtil.createQrBitmap(url, point.x);
			qrCodeImage.setImageBitmap(qrBitmap);
		}
		catch (com.google.zxing.WriterException e)
		{
			e.printStackTrace();
		}
		qrImagePath = saveBitmap(qrBitmap);
		// Without a saved picture (no storage), the QR code's share sends the text alone.
		File file = new File(qrImagePath == null ? "" : qrImagePath);
		qrCodeImage.setOnClickListener(new LookInfoQrClickListener(this,file));
		shareButton.setOnClickListener(new LookInfoShareClickListener(this,shareMessage));
	}

	public String saveBitmap(Bitmap bitmap)
	{
		String pathString = null;
		// Environment.MEDIA_MOUNTED is the string "mounted", so the file is written only when
		// external storage is mounted read-write; otherwise a toast is shown and null is returned.
		if (Environment.getExternalStorageState().equals("mounted"))
		{
			String path = ChannelUtil.getStoragePath() + File.separator + "" + File.separator;
			imageDir = new File(path);
			// mkdir creates only the last directory level, so this relies on the storage path
			// above it already existing.
			if (!imageDir.exists() && !imageDir.isDirectory())
			{
				imageDir.mkdir();
			}
			File newFile = new File(path, storeCode + "" + storeKey + ".png");
			// An old file with the same name is deleted first so the new PNG replaces it
			// completely.
			if (newFile.exists())
			{
				newFile.delete();
			}
			FileOutputStream fileOutputStream = null;
			try
			{
				fileOutputStream = new FileOutputStream(newFile);
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
				// The path is returned only when writing finished and the file exists; a
				// FileNotFoundException or IOException leaves it null.
				if (newFile.exists())
				{
					pathString = newFile.toString();
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		}
		return pathString;
	}


	public void shareContent(String shareName, String shareMessage, String shareText,
			String imagePath)
	{
		// The loading view is shown while the intent is built and hidden once startActivity
		// returns; onResume hides it again when the user comes back.
		loadingView.setVisibility(View.VISIBLE);
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imagePath != null && !imagePath.equals(""))
		{
			File file = new File(imagePath);
			if (file != null && file.exists() && file.isFile())
			{
				intent.setType("image/*");
				Uri uri = Uri.fromFile(file);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			}
		}
		else
		{
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, shareName));
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_xunxininfo_activity);
		context = this;
		imageOptions = XunXinApplication.goodsImageOptions();
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn,new LookInfoBackListener(this));
		loadStoreInfo();
		initQrCode();
	}

	@Override
	protected void onResume()
	{
		// loadingView is found in loadStoreInfo during onCreate, so it exists here; hiding it
		// covers a return from the share chooser.
		loadingView.setVisibility(View.GONE);
		super.onResume();
	}
}
