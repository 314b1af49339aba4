/*
 * Timer task that asks the InputMethodManager, taken from the EditText's own context, to show the
 * soft keyboard for that field; running it on a Timer delays the request.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final GoodsDetailActivity activity;
    private final EditText input;

    ShowKeyboardTask(GoodsDetailActivity goodsdetailactivity, EditText edittext) {
        activity = goodsdetailactivity;
        input = edittext;
    }

    @Override
    public void run() {
        ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }
}
