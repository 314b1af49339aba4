/*
 * Store service menu: tapping a row opens the store map, offers to call the store, opens the
 * yijian form or opens the store information page. The activity is the single click listener for
 * all four rows and routes by view id in onClick. onCreate sets up the title bar and finds the
 * rows in initViews. It then shows the stored address and phone from StoreStorage in updateInfo,
 * which must come after initViews because it writes into the views found there.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class StoreServiceActivity extends BaseActivity implements View.OnClickListener
{
	private String tag = "StoreServiceActivity";
	
	private RelativeLayout aboutStoreInfoLayout;
	
	private RelativeLayout storeAddressLayout;
	private RelativeLayout storeTelLayout;
	
	private RelativeLayout storeFeedbackLayout;
	private TextView addressText;
	private TextView telText;
	
	
	private void initViews()
	{
		aboutStoreInfoLayout = (RelativeLayout)findViewById(R.id.about_store_info_ll);
		storeAddressLayout = (RelativeLayout)findViewById(R.id.store_service_address);
		storeTelLayout = (RelativeLayout)findViewById(R.id.store_service_tel);
		storeFeedbackLayout = (RelativeLayout)findViewById(R.id.store_yijian_rl);
		addressText = (TextView)findViewById(R.id.service_address_tv2);
		telText = (TextView)findViewById(R.id.service_tel_tv2);
		
		aboutStoreInfoLayout.setOnClickListener(this);
		storeAddressLayout.setOnClickListener(this);
		storeTelLayout.setOnClickListener(this);
		storeFeedbackLayout.setOnClickListener(this);
	}
	
	
	private void showCallDialog(String tel)
	{
		// Wraps the activity in AppBaseTheme so the dialog built below uses that theme, while its
		// content view is inflated from the plain activity context.
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		View popupView = LayoutInflater.from(StoreServiceActivity.this).inflate(R.layout.dialogview, null);
		TextView text = (TextView) popupView.findViewById(R.id.dialog_context);
		// The number is shown followed by a question mark as the prompt; the positive button's
		// listener receives the same number to act on.
		text.setText("" + tel+"?");
		builder.setView(popupView);

		builder.setPositiveButton("", new StoreServiceCallListener(this,tel));
		builder.setNegativeButton("", new StoreServiceDismissListener(this));
		AlertDialog alertDialog = builder.create();
		// Touching outside does not close the dialog, so it ends only through its buttons or the
		// back key.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	
	
	/**
	 * Reads the singleton store cache each time it is called, so it shows whatever StoreStorage
	 * holds at that moment.
	 */
	private void updateInfo()
	{
		addressText.setText(StoreStorage.getInstance().getStoreAddress());
		telText.setText(StoreStorage.getInstance().getStoreTel() + "");
	}


	@Override
	public void onClick(View v)
	{
		Intent intent = null;

		// Each handled case returns right after starting its screen or dialog; any other id falls
		// to default and does nothing.
		switch (v.getId())
		{

			case R.id.store_service_address:
				
				// Built with createIntent, while the two cases below start from getStoreIntent()
				// and change only the target class.
				startActivity(createIntent(this, StoreMapActivity.class));
				return;
			
			case R.id.store_service_tel:
				showCallDialog(StoreStorage.getInstance().getStoreTel());
				return;
			
			case R.id.store_yijian_rl:
				intent = getStoreIntent();
				intent.setClass(StoreServiceActivity.this, StoreyijianActivity.class);
				intent.putExtra("", 1);
				startActivity(intent);
				return;
			
			case R.id.about_store_info_ll:
				intent = getStoreIntent();
				intent.setClass(StoreServiceActivity.this, StoreXunxinLookInfoActivity.class);
				startActivity(intent);
				return;
				
			default:
				break;
		}
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_service_activity);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn,new StoreServiceFinishListener(this));
		initViews();
		updateInfo();
	}

}
