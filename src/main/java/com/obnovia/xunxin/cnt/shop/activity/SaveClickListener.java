/*
 * Closes the notice page on click, except in edit mode 1 when the title or content differs from
 * the loaded notice; then the discard dialog is shown.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener{

	final NoticeLooknoticeActivity activity;
	
	SaveClickListener(NoticeLooknoticeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 编辑模式下内容有改动时先确认是否放弃
		if(activity.editMode == 1){
			// Compares trimmed text, so " Sale " against "Sale" counts as unchanged and the page
			// closes.
			if(activity.notice.title.trim().equals(activity.titleEdit.getText().toString().trim()) 
					&& activity.notice.content.trim().equals(activity.contentEdit.getText().toString().trim())){
				activity.finish();
			}
			else{
				activity.showDiscardDialog();
			}
		}
		else{
			activity.finish();
		}
	}

}
