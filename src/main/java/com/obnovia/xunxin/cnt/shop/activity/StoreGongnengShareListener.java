/*
 * Builds a plain-text ACTION_SEND intent and always shows the system chooser, titled with the page
 * title.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

/**
 * Shares the feature page's title and address as text through the chooser.
 */
class StoreGongnengShareListener implements View.OnClickListener {
	final StoreGongnengActivity activity;

	StoreGongnengShareListener(StoreGongnengActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The title and address are joined by one space: title "A" with webUrl "B" gives the text
		// "A B".
		intent.putExtra(Intent.EXTRA_TEXT, activity.title + " " + activity.webUrl);
		activity.startActivity(Intent.createChooser(intent, activity.title));
	}
}
