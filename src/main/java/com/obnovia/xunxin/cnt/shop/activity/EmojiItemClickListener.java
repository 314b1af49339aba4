/*
 * Handles taps in one page of the emoji grid. Positions below 20 insert that page's emoji into the
 * chat input as an image span, and any other position acts as a backspace that removes a whole
 * emoji code or one character before the cursor. Each instance is bound to a page index that
 * selects a row of the activity's expressionImages and expressionNames tables.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.xunxin.cnt.qpyc.util.EmojiUtils;

public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
		
			 final ChatDetailActivity activity;
			 int pageIndex = 0;
			 public EmojiItemClickListener(ChatDetailActivity activity ,int pageIndex) {
				 this.activity=activity;
				 this.pageIndex = pageIndex;
			 }
		     public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) {
		    	 if(position < 20){	// 显示的图片
		    		// The image index wraps with a modulo, so a page with fewer images than slots
		    		// repeats them; with 8 images, position 10 uses image 2. The name lookup still
		    		// uses the raw position.
		    		int item = position % activity.expressionImages[pageIndex].length;	//显示图片的时候重复循环
					Bitmap bitmap=BitmapFactory.decodeResource(activity.getResources(), activity.expressionImages[pageIndex][item]);
			        ImageSpan imageSpan = new ImageSpan(activity.context, bitmap);
			        // The inserted text is the name without its first and last characters, and the
			        // span covers that whole text (name length minus 2).
			        SpannableString spannableString = new SpannableString(activity.expressionNames[pageIndex][position].substring(1, activity.expressionNames[pageIndex][position].length()-1));
			        spannableString.setSpan(imageSpan, 0, activity.expressionNames[pageIndex][position].length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        activity.inputEditText.append(spannableString);
		    	}else{	//删除图标
		    		String content;
		    		int selectionStart;
		    		
		    		selectionStart = activity.inputEditText.getSelectionStart();
					if(selectionStart>0){
						content=activity.inputEditText.getText().toString();
						if (!TextUtils.isEmpty(content)) {
							content = content.substring(0,
									selectionStart);
							// Looks back from the cursor to the last "f". If the slice from there
							// to the cursor is a four-character emoji code, it is deleted as one
							// unit.
							int lastIndex=content.lastIndexOf("f");
					        if(lastIndex!=-1){
					            CharSequence endStr = content.subSequence(lastIndex, selectionStart);
					            String getStr = endStr.toString();
					            if(EmojiUtils.containsEmoji(getStr)&&getStr.length()==4){
					            	activity.inputEditText.getEditableText().delete(lastIndex, selectionStart);
					            	return;
					            }
					        }
							// Otherwise one character is deleted. Here content has been cut to
							// selectionStart, so the range runs from selectionStart-1 to
							// selectionStart.
							activity.inputEditText.getEditableText().delete(
									content.length() - 1, selectionStart);
					    }
					}
		    	}
		     }
		   }
