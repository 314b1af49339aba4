/*
 * Touch handler for the chat input that marks the attachment and emoji panels as shown and makes
 * the attachment panel visible. It also highlights the input background, sets the send icon when
 * text exists and forces the soft keyboard up.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnovia.xunxin.cnt.qpyc.R;

class InputTouchListener implements View.OnTouchListener {
			final ChatDetailActivity activity;
			InputTouchListener(ChatDetailActivity activity){
				this.activity=activity;
			}
			public boolean onTouch(View v, MotionEvent event) {
				activity.showAttachmentGrid();
				activity.attachPanelShown = true;
				activity.emojiPanelShown = true;
				activity.panelShown = false;
				activity.attachmentPanel.setVisibility(View.VISIBLE);
				activity.inputBgImage.setBackgroundResource(R.drawable.chat_msginput_press);
				if(activity.inputEditText.getText().toString().length()>0){
					activity.sendOrAttachButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.chat_send));
					activity.hasInputText = true;
				}
				InputMethodManager inputMgr = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(activity.inputEditText, InputMethodManager.SHOW_FORCED); 
				// Returning false leaves the event unconsumed, so the EditText still handles the
				// touch itself.
				return false;
			}
		}
