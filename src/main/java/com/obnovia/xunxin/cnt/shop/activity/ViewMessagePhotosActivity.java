/*
 * Builds a bare ImageView as the whole screen and hands one URI to the shared ImageLoader with the
 * chat image options. The ImageLoader loads the picture and shows it in the view.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

/**
 * Shows the picture of a chat message (extra photos_list): the local file of one sent from here,
 * else the uploaded picture.
 */
public class ViewMessagePhotosActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first bean of the list is shown, so the caller puts the message to view at
		// index 0.
		MessageBean photo = (MessageBean) getIntent().getParcelableArrayListExtra("photos_list").get(0);
		ImageView image = new ImageView(this);
		setContentView(image);
		String uri = TextUtils.isEmpty(photo.getLocalPath()) ? photo.getRemoteUrl() : "file://" + photo.getLocalPath();
		ImageLoader.getInstance().displayImage(uri, image, XunXinApplication.chatImageOptions());
	}
}
