/*
 * Shows the code passed in the launching intent's "result" extra in an editable field so that it
 * can be copied. The copy button goes to CopyTextListener, the cancel button finishes the screen,
 * and the title bar's back button goes to CloseClickListener.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class ClickCopyActivity extends BaseActivity{
	
    /**
     * 复制按钮。
     */
    private Button copyButton;

    /**
     * 取消按钮。
     */
    private Button cancelButton;
   
    /**
     * 上下文
     */
    Context context;
    
    /**
     * 接收到的码值
     */
    EditText codeEditText;

    /**
     * 剪切板
     */
    ClipboardManager clipboardManager;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.click_copy_activity);
        context = this;
        TitleBar titleBar = getTitleBar();
		titleBar.setTitle("返回", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new CloseClickListener(this));
		Intent i = getIntent();
        codeEditText = (EditText) findViewById(R.id.code_string);
        // If the extra is missing, the field starts empty, because setText treats null as empty
        // text.
        codeEditText.setText(i.getStringExtra("result"));
        copyButton = (Button) findViewById(R.id.copy);
        cancelButton = (Button) findViewById(R.id.cancel);
        copyButton.setOnClickListener(new CopyTextListener(this));
        cancelButton.setOnClickListener(new FinishClickListener(this));
        
    }
    
    
}
