/*
 * Handles the cancel button of the phrase add or edit dialog by dismissing it, so nothing typed is
 * saved.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

  final ShortMsgAdapter owner;

  CancelDialogListener(ShortMsgAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
