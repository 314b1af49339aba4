/*
 * Click handler for the manual entry screen's confirm button. It reads activity.codeEditText; an
 * empty value only shows a short toast, and otherwise the activity finishes with RESULT_OK.
 */
package com.obnovia.xunxin.capture.camera;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Hands the typed code back to the scanner under "result"; an empty field keeps the screen open.
 */
class EnterConfirmClickListener implements View.OnClickListener {

	final ManuallyEnterActivity activity;

	EnterConfirmClickListener(ManuallyEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed first, so a field of only spaces also counts as empty.
		String code = activity.codeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity.context, "请输入码值", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("result", code);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
