package com.obnovia.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * The app's message dialog: a title, a message, a detail line (each hidden while empty), an
 * optional caller's view, and up to two buttons (negative left, positive right). A button click
 * dismisses the dialog, then runs its callback.
 */
public class ConfirmDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final TextView descriptionView;
	private final FrameLayout contentLayout;
	private final Button positiveButton;
	private final Button negativeButton;

	/**
	 * tag names the caller and type is 0 for a dialog around a caller's view, 1 or 2 for text;
	 * the layout is the same for all of them.
	 */
	public ConfirmDialog(Context context, String tag, int type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);
		titleView = (TextView) findViewById(R.id.confirm_title);
		messageView = (TextView) findViewById(R.id.confirm_message);
		descriptionView = (TextView) findViewById(R.id.confirm_description);
		contentLayout = (FrameLayout) findViewById(R.id.confirm_content);
		positiveButton = (Button) findViewById(R.id.confirm_positive);
		negativeButton = (Button) findViewById(R.id.confirm_negative);
	}

	/** The class name of the screen created last, as BaseFragmentActivity records it. */
	private static String currentActivity;

	public static void setCurrentActivity(String activityName) {
		currentActivity = activityName;
	}

	@Override
	public void setTitle(CharSequence title) {
		setText(titleView, title);
	}

	public void setMessage(String message) {
		setText(messageView, message);
	}

	/** A second, smaller line under the message. */
	public void setDescription(String description) {
		setText(descriptionView, description);
	}

	public void setView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		contentLayout.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(ActionCallback callback, String text) {
		setButton(positiveButton, callback, text);
	}

	public void setPositiveButton(final View.OnClickListener listener, String text) {
		setButton(positiveButton, new ActionCallback() {
			@Override
			public void onAction() {
				listener.onClick(positiveButton);
			}
		}, text);
	}

	public void setNegativeButton(ActionCallback callback, String text) {
		setButton(negativeButton, callback, text);
	}

	private void setButton(Button button, final ActionCallback callback, String text) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onAction();
				}
			}
		});
	}

	private static void setText(TextView view, CharSequence text) {
		view.setText(text);
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
