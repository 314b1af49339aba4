/*
 * Opens the short-phrase adapter's add dialog with a new Phrase whose memberId is the current
 * user's id. Nothing is sent by this click.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

class SendMessageClickListener  implements View.OnClickListener {

    final ChatDetailActivity activity;

    SendMessageClickListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onClick(View v)
    {
        Phrase phrase = new Phrase();

        phrase.memberId = AppSettings.getInstance().getUserId();

        activity.shortMsgAdapter.showAddDialog(phrase);
    }
}
