/* Stand-in for an unnamed (obfuscated) analytics/crash-report SDK entry point, called at start-up
 * with two flags and the Context: it records nothing. */
package com.d.a;

import android.content.Context;

public class b_2 {

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	public static void c(Context context) {
	}
}
