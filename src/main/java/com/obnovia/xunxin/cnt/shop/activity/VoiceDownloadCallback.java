/*
 * Download callback for goods audio that only forwards success and failure to the HttpCallback
 * defaults. The parent listener is kept but not read.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.http.callback.HttpCallback;

import java.io.File;

class VoiceDownloadCallback extends HttpCallback<File>

{

	final VoicePlayClickListener parent;



	VoiceDownloadCallback(VoicePlayClickListener parent)

	{

		this.parent = parent;

	}



	@Override

	public void onSuccess(File arg0)

	{

		super.onSuccess(arg0);

	}



	@Override

	public void onFailure(Throwable arg0, String arg1)

	{

		super.onFailure(arg0, arg1);

	}

}
