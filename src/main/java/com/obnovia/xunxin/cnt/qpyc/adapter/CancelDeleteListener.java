/*
 * Handles the cancel button of the phrase delete dialog by dismissing it, leaving the list and
 * stored phrases unchanged.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final PhraseDeleteClickListener owner;

	CancelDeleteListener(PhraseDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
