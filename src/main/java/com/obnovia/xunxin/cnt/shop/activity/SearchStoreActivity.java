/*
 * A small screen with one text field and one button: a non-blank entry is trimmed, handed back to
 * the caller through setResult with RESULT_OK, and the screen closes.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

/** Asks for a store's number (its owner account) and returns it as "owner"; store_id stays empty. */
public class SearchStoreActivity extends BaseActivity implements View.OnClickListener {
	EditText ownerEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_store_activity);
		ownerEdit = (EditText) findViewById(R.id.search_store_et);
		findViewById(R.id.search_store_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String owner = ownerEdit.getText().toString().trim();
		// A blank or whitespace-only entry is ignored: the screen stays open and no result is set.
		if (TextUtils.isEmpty(owner))
			return;
		Intent result = new Intent();
		// store_id is always put, as an empty string, so a caller reading it gets "" rather than a
		// missing extra.
		result.putExtra("store_id", "");
		result.putExtra("owner", owner);
		setResult(RESULT_OK, result);
		finish();
	}
}
