/*
 * promptNetworkSetting opens the wireless settings directly, without asking first.
 */
package com.obnovia.lib.util;

import android.content.Context;

/**
 * NetworkUtil under the name some screens import.
 */
public class NetworkUtils extends NetworkUtil {
	public static void promptNetworkSetting(Context context) {
		openSettings(context);
	}
}
