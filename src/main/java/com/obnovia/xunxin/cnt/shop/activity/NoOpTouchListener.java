/*
 * Touch handler that does nothing and returns false, so every touch passes on to the view's normal
 * handling.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener
{
    final ChatDetailActivity activity;

    NoOpTouchListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
