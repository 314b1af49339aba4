/*
 * Back control for ChatDetailActivity; isShown is read at each click, so a panel whose parent is
 * hidden counts as not shown.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener{
	   final ChatDetailActivity activity;
	   ChatBackClickListener(ChatDetailActivity activity){
		   this.activity=activity;
	   }
			@Override
			public void onClick(View v) {
				// While the panel is shown, back calls showAttachmentPanel instead of finishing.
				if(activity.attachmentPanel.isShown()){
					activity.showAttachmentPanel();
				} else {
					activity.finish();
				}
			}
		}
