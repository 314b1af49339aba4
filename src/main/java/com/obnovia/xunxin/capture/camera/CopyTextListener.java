/*
 * Copies the text of the copy screen's code field to the system clipboard under the label
 * "scanString", shows a confirmation toast and closes the screen. If the field is empty, it only
 * shows a warning toast and leaves the screen open.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CopyTextListener implements View.OnClickListener {

    final ClickCopyActivity activity;

    CopyTextListener(ClickCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
        // still counts as content and is copied.
        if (!TextUtils.isEmpty(activity.codeEditText.getText().toString())) {
            activity.clipboardManager = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clip = ClipData.newPlainText("scanString",
                    activity.codeEditText.getText().toString());
            activity.clipboardManager.setPrimaryClip(clip);
            Toast.makeText(activity.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity.context, "复制内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
