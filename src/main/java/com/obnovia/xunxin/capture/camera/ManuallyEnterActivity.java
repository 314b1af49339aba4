/*
 * Lets the user type a code into a field and confirm it through EnterConfirmClickListener. The
 * cancel button and the title bar's back button both just finish the screen without setting a
 * result.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class ManuallyEnterActivity extends BaseActivity{
	
    /**
     * 确定按钮。
     */
    private Button confirmButton;

    /**
     * 取消按钮。
     */
    private Button cancelButton;
   
    /**
     * 上下文
     */
    Context context;
    
    /**
     * 输入的码值
     */
    EditText codeEditText;   

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.manually_enter_activity);
        context = this;
        TitleBar titleBar = getTitleBar();
		titleBar.setTitle("返回", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new FinishClickListener(this));
        codeEditText = (EditText) findViewById(R.id.code_string);
        confirmButton = (Button) findViewById(R.id.is_ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        // EnterConfirmClickListener is handed this activity, and codeEditText holds the typed
        // code.
        confirmButton.setOnClickListener(new EnterConfirmClickListener(this));
        cancelButton.setOnClickListener(new FinishClickListener(this));
        
    }
}
