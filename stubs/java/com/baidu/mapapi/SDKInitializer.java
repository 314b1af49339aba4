/* Stand-in for the Baidu Map SDK's initializer: there is nothing to load, so it does nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
