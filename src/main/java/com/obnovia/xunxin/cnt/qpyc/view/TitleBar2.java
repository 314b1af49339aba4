package com.obnovia.xunxin.cnt.qpyc.view;

import android.app.Activity;
import android.view.View;

/**
 * The name the activity screens use for their TitleBar.
 */
public class TitleBar2 extends TitleBar {
	public TitleBar2(Activity activity, View root) {
		super(activity, root);
	}
}
