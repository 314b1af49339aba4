/*
 * Handles the server reply to saving a new password. It expects an R.id.save message carrying an
 * HttpResult under "result" and first hides the loading view. If "datas" is the string "true", a
 * confirmation dialog is shown whose button finishes the activity through FinishDialogCallback.
 * Any other "datas" value shows nothing, a missing "datas" shows a parse error toast, and a failed
 * request is logged and shown as a toast.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.log.Logger;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定修改密码
 */
/*default*/ class NewPassWordResultHandler extends Handler {

    final LoginNewPassWordActivity activity;

    /*default*/ NewPassWordResultHandler(LoginNewPassWordActivity loginNewPassWordActivity) {
        activity = loginNewPassWordActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.save:
                activity.loadingView.setVisibility(View.GONE);
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    try {
                        JSONObject json = result.getJson();
                        String datas = json.getString("datas");
                        if (datas.equals("true")) {
                            ConfirmDialog dialog = new ConfirmDialog(activity,
                                    "PassForgetActivity", 1);
                            dialog.setMessage("恭喜您修改密码成功!");
                            dialog.setTitle("");
                            // The callback reaches the activity through this handler's activity
                            // field.
                            dialog.setPositiveButton(new FinishDialogCallback(this, dialog), "确定");
                            dialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger.error("PassForgetActivity", "login error:"
                        + result.getCode() + ", desc:" + result.getDesc());
                    Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
