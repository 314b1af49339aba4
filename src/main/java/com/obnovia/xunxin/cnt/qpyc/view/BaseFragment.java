/*
 * Gives each tab the same intent helpers as BaseActivity. The store id is read from the host
 * activity at each call, and one TitleBar over the fragment's view is built on first use.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

/**
 * Base of the main screen's tabs. The store id is the host activity's, so the host must be a
 * BaseFragmentActivity.
 */
public class BaseFragment extends Fragment {
	private TitleBar titleBar = null;

	public String getStoreId() {
		// Any other host makes the cast throw ClassCastException, and getActivity is null before
		// attach and after detach.
		return ((BaseFragmentActivity) getActivity()).getStoreId();
	}

	/**
	 * Wraps this fragment's own view, so call it from onActivityCreated on.
	 */
	public TitleBar getTitleBar() {
		if (titleBar == null) {
			// Built on the first call and reused afterwards.
			titleBar = new TitleBar(getActivity(), getView());
		}
		return titleBar;
	}

	public Intent getStoreIntent() {
		return StoreIntents.createStoreIntent(getStoreId());
	}

	public Intent createIntent(String storeId) {
		return StoreIntents.createStoreIntent(storeId);
	}

	public Intent createIntent(Context context, Class cls) {
		return StoreIntents.createIntent(context, cls, getStoreId());
	}

	public Intent createIntent(Context context, Class cls, String storeId) {
		return StoreIntents.createIntent(context, cls, storeId);
	}
}
