/*
 * Acts on the chosen entry of one message's long-press menu. Entry 0 copies the message to the
 * clipboard, entry 1 starts multi-select with this message already selected, and other entries do
 * nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obnovia.srv.cntim.wim.MessageBean;

class MessageMenuClickListener  implements DialogInterface.OnClickListener
{
    private final MessageBean message;
    final ChatDetailActivity activity;

    MessageMenuClickListener(ChatDetailActivity context, MessageBean message)
    {
        activity = context;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);// 剪贴板
            // Type 0 messages copy their content; every other type copies the message's JSON form.
            if (message.getType() == 0){
                clipboard.setPrimaryClip(ClipData.newPlainText("data",message.getContent()));
            }else{
                clipboard.setPrimaryClip(ClipData.newPlainText("data",message.toJson()));
            }
        }
        if (which == 1)
        {
            activity.chatAdapter.setSelectMode(true);
            // Enters selection mode, swaps the function bar for the delete bar and hides the
            // attachment panel. The cancel and delete buttons get fresh listeners tied to this
            // menu's activity.
            activity.chatAdapter.addSelection(message.getMessageId());
            activity.msgDelLayout.setVisibility(View.VISIBLE);
            activity.funcChooseLayout.setVisibility(View.GONE);
            activity.attachmentPanel.setVisibility(View.GONE);
            activity.msgCalText.setOnClickListener(new CancelSelectionClickListener(this));
            activity.msgDelText.setOnClickListener(new DeleteSelectedClickListener(this));
        }
    }
}
