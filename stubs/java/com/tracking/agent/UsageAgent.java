/* Stand-in for a usage-tracking (analytics) SDK: it records nothing. */
package com.tracking.agent;

import android.content.Context;

public class UsageAgent {

	public static void onAppExit(Context context) {
	}
}
