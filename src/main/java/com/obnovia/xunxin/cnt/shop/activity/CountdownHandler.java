/*
 * Turns what==1 tick messages into the code button's remaining-count label, and resets the button
 * once the count runs out.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final LoginPassForgetActivity activity;

	CountdownHandler(LoginPassForgetActivity activity) {

		this.activity = activity;

	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 1:

			// For example, tick 1 shows 179. Tick 180 gives 0, so the button is reset and no label
			// is set.
			int cdValue = 180 - (Integer) msg.obj;

			if (cdValue < 1) {
				activity.resetCodeButton();
				return;
			}

			activity.codeButton.setText(new StringBuilder().append(cdValue)
					.append("秒").toString());

			break;

		}
	}

}
