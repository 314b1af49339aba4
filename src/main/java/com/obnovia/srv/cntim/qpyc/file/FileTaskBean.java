/*
 * Adds a pid string to a MessageBean; pid starts empty rather than null.
 */
package com.obnovia.srv.cntim.qpyc.file;

import com.obnovia.srv.cntim.wim.MessageBean;

/**
 * A stored file message (image, voice, video) on its way to or from the upload server: the
 * message row plus its pid column.
 */
public class FileTaskBean extends MessageBean {
	private String pid = "";

	public void setPid(String pid) {
		this.pid = pid;
	}
}
