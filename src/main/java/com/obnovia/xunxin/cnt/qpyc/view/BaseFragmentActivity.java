/*
 * Base activity that keeps itself in the application's activity list from onCreate to onDestroy,
 * records its class name as the current activity for confirm dialogs, and initialises the SDK on
 * each creation. Subclasses also get a title bar, a waiting overlay, and the store id from the
 * launching intent, which getStoreIntent copies into a new untargeted intent.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

public class BaseFragmentActivity extends FragmentActivity {
	private TitleBar pageHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XunXinApplication.getInstance().addActivity(this);
		ConfirmDialog.setCurrentActivity(getLocalClassName());
		XunXinApplication.getInstance().initSdk();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XunXinApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public TitleBar getTitleBar() {
		if (pageHelper == null) {
			// Made once, on first use, from the first child of the content frame, so
			// setContentView must have run before this is called.
			pageHelper = new TitleBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
		}
		return pageHelper;
	}

	/**
	 * A layout without its own R.id.xunxin_waiting gets the shared one, hidden, laid over the
	 * content frame.
	 */
	public LinearLayout getWaitingView() {
		LinearLayout waiting = (LinearLayout) findViewById(R.id.xunxin_waiting);
		if (waiting == null) {
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			waiting = (LinearLayout) getLayoutInflater().inflate(R.layout.xunxin_waiting, content, false);
			content.addView(waiting);
		}
		return waiting;
	}

	public Intent getStoreIntent() {
		return StoreIntents.createStoreIntent(getStoreId());
	}

	public String getStoreId() {
		String that = getIntent().getStringExtra("store_id");
		// The result is never null: a missing or empty extra gives an empty string.
		return TextUtils.isEmpty(that) ? "" : that;
	}
}
