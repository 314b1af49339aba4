/*
 * Text watcher that starts one background search per edit of the search box, using only the text
 * as it stands after the change.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the chat history again each time the search box's text changes.
 */
class SearchTextChangedListener implements TextWatcher {

	final SearchActivity activity;

	SearchTextChangedListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		// Trimmed empty text starts no task, so clearing the box or typing only spaces sends
		// nothing; each non-empty edit starts its own SearchTask.
		if (keyword.length() > 0) {
			new SearchTask(activity).execute(new String[] { keyword });
		}
	}
}
