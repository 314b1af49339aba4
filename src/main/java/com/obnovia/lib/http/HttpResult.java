/*
 * Serializable so it can travel inside a Bundle. code and message are public and set by the
 * constructor. content is package-private and is filled only by HttpTask.doPost after a 200 reply,
 * so other results have null content. The getter pairs return the same two fields under the names
 * different callers use.
 */
package com.obnovia.lib.http;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of one request: code 0 is success, with the reply body as content. Handed to the
 * handlers in the message bundle under "result".
 */
public class HttpResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public int code;
	public String message;
	/**
	 * Holds the raw reply text; only success results from doPost carry it.
	 */
	String content;

	public HttpResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public boolean isSuccess() {
		return code == HttpCode.success;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Parses the reply body. Callers read it only after isSuccess(), when ApiRequest has already
	 * parsed the same body, so a parse failure here is not expected and is not a checked error.
	 */
	public JSONObject getJson() {
		try {
			return new JSONObject(content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public JSONObject getJsonObject() {
		return getJson();
	}

	public int getCode() {
		return code;
	}

	public int getErrorCode() {
		return code;
	}

	public String getDesc() {
		return message;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorDesc() {
		return message;
	}
}
