/*
 * Touch handler that calls showAttachmentPanel whenever the attachment panel is shown on screen,
 * letting the touch continue.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements View.OnTouchListener
{
    final ChatDetailActivity activity;

    HidePanelTouchListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.attachmentPanel.isShown())
        {
            activity.showAttachmentPanel();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
