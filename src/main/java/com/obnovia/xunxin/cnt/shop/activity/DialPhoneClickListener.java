/*
 * Click handler that opens the dialer prefilled with the member's storeTel as a tel: URI.
 * ACTION_DIAL only shows the number, so the user still places the call.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Member;

class DialPhoneClickListener implements View.OnClickListener{
	   final ChatDetailActivity activity;
	   private final Member member;
	   DialPhoneClickListener (ChatDetailActivity activity,Member member){
		   this.activity=activity;
		   this.member=member;
	   }
		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse("tel:" + member.storeTel);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(uri);
			activity.startActivity(intent);
		}
}
