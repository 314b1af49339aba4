/*
 * HttpResult.isSuccess compares code with success, and HttpTask.doPost produces success or
 * network_error.
 */
package com.obnovia.lib.http;

/**
 * Result codes set on this side. Other codes come from the server's "result".
 */
public class HttpCode {
	public static final int success = 0;
	/** No reply, or a reply other than HTTP 200. */
	public static final int network_error = -1;
	/** The reply body is not the expected envelope. */
	public static final int parse_error = -2;
}
