/*
 * Shares a web page link to WeChat through the Tencent SDK, either to a chat or to the timeline.
 * It wraps the URL with an optional title, description and JPEG thumbnail, then sends only when
 * WeChat is installed and supports the API. A null URL, or either failed check, hides the caller's
 * progress view and shows a toast instead.
 */
package com.obnovia.xunxin.cnt.qpyc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

	/**
	 * Returns the current time in milliseconds, with type in front when type is not null.
	 */
	private static String makeTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static void shareWebpage(Context context, IWXAPI wxapi,
			View progressView, String url, String title, String info,
			Bitmap bitmap, int target) {
		if (url != null) {

			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			// 填写网页的url
			webpage.webpageUrl = url;

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if (title != null) {
				msg.title = title;
			}
			if (info != null) {
				msg.description = info;
			}

			if (bitmap != null) {
				Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
				// Quality drops by 5 from 100 until the JPEG fits in 20 KB (20 * 1024 bytes), so
				// the lowest quality tried is 5. When even that is too big, the stream is left
				// reset and empty, and the message goes without a thumbnail.
				int options = 100;
				while (output.toByteArray().length > 20 * 1024) {
					output.reset();
					options -= 5;
					if (options < 5) {
						break;
					}
					thumb.compress(Bitmap.CompressFormat.JPEG, options, output);
				}
				if (output.toByteArray().length != 0) {
					msg.thumbData = output.toByteArray();
				}
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("");
			req.message = msg;

			// target 0 sends to a chat; any other value posts to the timeline.
			req.scene = target == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;

			if (!wxapi.isWXAppInstalled()) {
				progressView.setVisibility(View.GONE);
				Toast.makeText(context, "您还没有安装微信,无法使用此功能!", Toast.LENGTH_SHORT)
						.show();
			} else if (!wxapi.isWXAppSupportAPI()) {
				progressView.setVisibility(View.GONE);
				Toast.makeText(context, "你安装的微信版本太低，不支持此功能",
						Toast.LENGTH_SHORT).show();
			} else {
				wxapi.sendReq(req);
			}
		} else {
			progressView.setVisibility(View.GONE);
			Toast.makeText(context, "url地址为空，无法分享", Toast.LENGTH_SHORT).show();
		}
	}
}
