/*
 * Opens the edit dialog for the phrase whose list index ShortMsgAdapter.getView stored in the
 * clicked view's tag.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;

class EditClickListener implements View.OnClickListener {

	final ShortMsgAdapter owner;

	EditClickListener(ShortMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		Phrase msg = owner.items.get(pos);
		owner.showDialog(msg, false);
	}
}
