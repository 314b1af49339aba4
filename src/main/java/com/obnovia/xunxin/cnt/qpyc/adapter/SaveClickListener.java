/*
 * Saves the text typed in the phrase dialog. The trimmed input goes into the phrase; an empty
 * result only shows a toast, and otherwise the phrase is added or updated through CollectService,
 * the adapter is refreshed and the dialog dismissed.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.lib.xxcnt.qpyc.service.CollectService;

class SaveClickListener implements DialogInterface.OnClickListener {

	final ShortMsgAdapter owner;

	private final Phrase message;

	private final EditText input;

	/**
	 * True for a new phrase, which must also be appended to the adapter list; false for one
	 * already in the list.
	 */
	private final boolean isAdd;

	SaveClickListener(ShortMsgAdapter owner, Phrase message, EditText input,
			boolean isAdd) {
		this.owner = owner;
		this.message = message;
		this.input = input;
		this.isAdd = isAdd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CollectService cs = new CollectService(owner.context, owner.handler, 4);
		message.content = input.getText().toString().trim();
		if (TextUtils.isEmpty(message.content)) {
			Toast.makeText(owner.context, "短语内容不能为空！", Toast.LENGTH_LONG).show();
		}
		else {
			if (isAdd) {
				cs.addItem(owner.userId, message);
				owner.items.add(message);
			}
			else {
				// For an edit the phrase object is already in the adapter list, so the new content
				// shows on refresh without touching the list.
				cs.updateItem(owner.userId, message);
			}
			owner.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
