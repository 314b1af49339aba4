package com.obnovia.xunxin.cnt.shop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.sync.MemberHttpInterface;

 class SearchDialogListener implements ActionCallback {
	final AroundStoreListActivity activity;
	private final EditText editText;
	private final ConfirmDialog dialog;

	SearchDialogListener(AroundStoreListActivity activity, EditText editText,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		// Empty input shows a toast and keeps the dialog open. Otherwise the trimmed text is
		// searched and the dialog closes.
		if (!TextUtils.isEmpty(editText.getText())) { 
		  activity.progressLayout.setVisibility(View.VISIBLE);
          String store=editText.getText().toString().trim();
		  MemberHttpInterface httpInter = new MemberHttpInterface(activity.context, activity.handler,
					104,activity.storeId);
		  httpInter.addSousouStoreMember(store);
		  dialog.dismiss();
		}else
			Toast.makeText(activity, "超市号不能为空", Toast.LENGTH_SHORT).show();
	}
}
