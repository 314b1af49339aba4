/*
 * One listener serves the delete buttons of all phrase rows. It reads the row position from the
 * clicked view's tag and looks the phrase up in the adapter's list. It then shows an AlertDialog
 * on the adapter's dialog context, whose confirm and cancel listeners carry this listener and the
 * phrase.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * Asks for confirmation before deleting the phrase in the tagged row, showing its text in a field
 * that cannot be edited.
 */
class PhraseDeleteClickListener implements View.OnClickListener {

	final ShortMsgAdapter owner;

	PhraseDeleteClickListener(ShortMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer set when the row was bound; a missing tag fails the unboxing.
		int pos = (Integer) v.getTag();
		System.out.println("pos==" + pos);

		// The phrase object is captured here, so confirming removes this object even if the rows
		// have shifted since.
		final Phrase msg = owner.items.get(pos);

		LayoutInflater inflater = LayoutInflater.from(owner.context);
		// Inflated without a parent because the dialog supplies its own container for the view.
		View storeDialog = inflater.inflate(R.layout.store_dialog, null);
		final TextView titleTv = (TextView) storeDialog
				.findViewById(R.id.tv_title);
		final EditText contentET = (EditText) storeDialog
				.findViewById(R.id.tv_content);
		titleTv.setText("确定删除该短语");
		contentET.setText(msg.content);
		contentET.setEnabled(false);// 设置编辑框为不可编辑
		DialogInterface.OnClickListener sureClickListener = new ConfirmDeleteListener(
				this, msg);
		DialogInterface.OnClickListener cancelClickListener = new CancelDeleteListener(
				this);
		new AlertDialog.Builder(owner.dialogContext).setView(storeDialog)
				.setPositiveButton("确定", sureClickListener)
				.setNegativeButton("取消", cancelClickListener).show();
	}
}
