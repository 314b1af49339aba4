/*
 * Timer task that increments the activity's shared countdown on each run and posts the new count,
 * tagged with the given what code, to the activity's timer handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final LoginPassForgetActivity activity;

	private final int what;

	CountdownTask(LoginPassForgetActivity activity, int type) {

		this.activity = activity;
		this.what = type;

	}

	@Override
	public void run() {

		activity.countdown++;

		Message message = new Message();
		message.what = what;
		message.obj = activity.countdown;

		activity.timerHandler.sendMessage(message);

	}

}
