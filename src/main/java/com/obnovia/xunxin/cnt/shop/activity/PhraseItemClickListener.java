/*
 * Sends the tapped short phrase from the activity's shortMsgs as a type 0 message, then moves
 * focus back to the text input and sets its pressed background.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.xunxin.cnt.qpyc.R;

class PhraseItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDetailActivity activity;

    PhraseItemClickListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Phrase phrase = (Phrase) activity.shortMsgs.get(position);
        // Type 0 is also the type that MessageMenuClickListener copies as plain content.
        activity.sendTypedMessage(phrase.content, 0);
        activity.inputEditText.requestFocus();
        activity.inputBgImage.setImageResource(R.drawable.chat_msginput_press);
    }
}
