/*
 * EditText whose paste first checks the clipboard. Text that parses as JSON into a MessageBean
 * with a non-zero type goes to a handler as message 2 instead of being inserted. Every other case
 * falls back to the default handling: an empty or non-text clipboard, other menu items, parse
 * errors and type 0.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obnovia.srv.cntim.wim.MessageBean;

import org.json.JSONObject;

public class MyEditTextEx extends EditText {
	private Context context = null;
	/**
	 * Static, so the handler from the last two-argument constructor serves every instance; it
	 * stays null until that constructor runs.
	 */
	private static Handler handler;
	public MyEditTextEx(Context context) {
		super(context);
		this.context = context;
	}
	public MyEditTextEx(Context context, Handler handler){
		super(context);
		this.context = context;
		MyEditTextEx.handler = handler;
	}
	public MyEditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	public void onEndBatchEdit() {
		super.invalidate();
		super.onEndBatchEdit();
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		
		ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = clipboard.getPrimaryClip();
		// 剪贴板为空或不是文本时交给默认处理
		if (data == null || data.getItemCount() == 0 || data.getItemAt(0).getText() == null) {
			return super.onTextContextMenuItem(id);
		}
		ClipData.Item item = data.getItemAt(0);
		String textItem = item.getText().toString();
		switch(id){
		case android.R.id.paste:
			JSONObject mesJson = null;
			try {
				mesJson = new JSONObject(textItem);
				final MessageBean mesBean = new MessageBean(mesJson);
				if(mesBean.getType()!=0){
					Message message = new Message();
					message.what = 2;
					message.obj = mesBean;
					handler.sendMessage(message);
					System.out.println("hello");
					return true;
				}			
			} catch (Exception e) {
				return super.onTextContextMenuItem(id); 
			}
			return super.onTextContextMenuItem(id); 
		}
		return super.onTextContextMenuItem(id);  
	}

}
