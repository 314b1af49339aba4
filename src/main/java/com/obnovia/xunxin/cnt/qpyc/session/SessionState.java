/*
 * A single static field, read and written from anywhere in the process.
 */
package com.obnovia.xunxin.cnt.qpyc.session;

/** The session object of the logged-in user; logout clears it. */
public class SessionState {
	public static Object current;
}
