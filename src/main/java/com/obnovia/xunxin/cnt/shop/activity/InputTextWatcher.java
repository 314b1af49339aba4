/*
 * Watches the chat input and switches the send/attach button between the add icon for empty text
 * and the send icon otherwise, mirroring the choice in hasInputText. When the text contains emoji
 * codes and has grown past the stored inputLength, the watcher rebuilds the text as an emoji
 * spannable.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.util.EmojiUtils;

class InputTextWatcher implements TextWatcher {
			final ChatDetailActivity activity;
			InputTextWatcher(ChatDetailActivity activity){
				this.activity=activity;
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() == 0) {
					activity.sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
					activity.hasInputText = false;
				} else {
					activity.sendOrAttachButton.setImageResource(R.drawable.chat_send);
					activity.hasInputText = true;
					try{
						// inputLength is raised to the new length before setText and append. The
						// nested change callbacks then see a length no greater than inputLength
						// and skip the rebuild; a 10-character text raises inputLength to 10, and
						// the re-entry at length 10 is skipped.
						if(!EmojiUtils.containsEmoji(s.toString()) || s.toString().length()<=activity.inputLength){
						}else{
							activity.inputLength = s.toString().length();
							SpannableString spannableString = EmojiUtils.toEmojiSpannable(activity.context, s.toString(), true);
							activity.inputEditText.setText("");
							activity.inputEditText.append(spannableString);
						}
			        }catch(Exception e){
			            e.printStackTrace();
			        }
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("beforeTextChanged");
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The button switches to send as soon as text is inserted at position 0, before
				// afterTextChanged runs.
				if(start == 0 && count > 0) {
					activity.sendOrAttachButton.setImageResource(R.drawable.chat_send);
					activity.hasInputText = true;
				}
			}
		}
