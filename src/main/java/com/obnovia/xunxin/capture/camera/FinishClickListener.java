package com.obnovia.xunxin.capture.camera;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮点击监听事件，点击后退出当前界面。
 */
class FinishClickListener implements View.OnClickListener {

    /**
     * 所在的Activity。
     */
    final Activity activity;

    /**
     * 创建一个按钮点击监听事件。
     * 
     * @param act 所在的Activity。
     */
    FinishClickListener(Activity act) {
        super();
        this.activity = act;
    }

    /**
     * 点击后的操作
     */
    @Override
    public void onClick(View v) {
    	// Closes only this activity; this listener sets no result itself.
    	activity.finish();
    }
}
