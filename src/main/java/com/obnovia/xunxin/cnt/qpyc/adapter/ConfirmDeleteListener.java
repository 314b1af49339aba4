/*
 * Confirms deletion of one phrase: it drops the phrase from the adapter reached through
 * owner.owner, asks CollectService to delete it by id for the current user, refreshes the list and
 * closes the dialog.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.DialogInterface;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.lib.xxcnt.qpyc.service.CollectService;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final PhraseDeleteClickListener owner;

	private final Phrase message;

	ConfirmDeleteListener(PhraseDeleteClickListener owner, Phrase message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CollectService cs = new CollectService(owner.owner.context,
				owner.owner.handler, 4);
		// Removes only the first element equal to the phrase.
		owner.owner.items.remove(message);
		cs.removeByCode(owner.owner.userId, message.id);
		owner.owner.notifyDataSetChanged();
		dialog.dismiss();
	}
}
