/*
 * The constructor finds or makes the bar, inflates R.layout.title_bar into it and keeps five of
 * its child views; every setter then changes one of those views. Setters that show something also
 * make it visible, while reset hides the left button and the image and empties both slots. The
 * title text and the title image are shown independently, so setting one does not hide the other.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * Drives the title bar at the top of a page: a left image button, a centred title (text, image
 * or a caller's view) and a right slot (text button, image button or a caller's view). It fills
 * the page's R.id.title RelativeLayout, or puts a new one first in the page root if there is none.
 */
public class TitleBar {
	/** A click callback for the bar's buttons; it can go wherever a View.OnClickListener goes. */
	public interface ClickListener extends View.OnClickListener {
		/**
		 * This is the only abstract method, so a lambda can be passed wherever a
		 * View.OnClickListener is taken; onClick forwards to it.
		 */
		void click(View v);

		@Override
		default void onClick(View v) {
			click(v);
		}
	}

	private final Activity activity;
	private final View bar;
	private final ImageView leftView;
	private final TextView titleText;
	private final ImageView titleImage;
	private final FrameLayout centerLayout;
	private final FrameLayout rightLayout;

	public TitleBar(Activity activity, View root) {
		this.activity = activity;
		View title = root.findViewById(R.id.title);
		// When no bar exists, root must be a ViewGroup. The new bar goes in at index 0, with full
		// width and the title_bar_height dimension as its height.
		if (title == null) {
			title = new RelativeLayout(activity);
			title.setId(R.id.title);
			((ViewGroup) root).addView(title, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
		}
		bar = title;
		// The default background, which reset also restores.
		bar.setBackgroundResource(R.color.title_bar);
		// attachToRoot true puts the layout's views inside the bar, and the lookups below search
		// only the bar.
		LayoutInflater.from(activity).inflate(R.layout.title_bar, (ViewGroup) bar, true);
		leftView = (ImageView) bar.findViewById(R.id.title_left);
		titleText = (TextView) bar.findViewById(R.id.title_text);
		titleImage = (ImageView) bar.findViewById(R.id.title_image);
		centerLayout = (FrameLayout) bar.findViewById(R.id.title_center);
		rightLayout = (FrameLayout) bar.findViewById(R.id.title_right);
	}

	public void setTitle(String title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	/**
	 * color is a color value, not a resource id.
	 */
	public void setTitle(String title, int color) {
		setTitle(title);
		titleText.setTextColor(color);
	}

	public void setTitleImage(int resId) {
		titleImage.setImageResource(resId);
		titleImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Affects only the text; the title image keeps its own visibility.
	 */
	public void setTitleVisibility(int visibility) {
		titleText.setVisibility(visibility);
	}

	public void setTitleBackground(int resId) {
		bar.setBackgroundResource(resId);
	}

	public void setLeftImage(int resId) {
		leftView.setImageResource(resId);
		leftView.setVisibility(View.VISIBLE);
	}

	/**
	 * Does not change visibility, so after reset the button stays hidden until setLeftImage is
	 * called.
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		leftView.setOnClickListener(listener);
	}

	public void setLeftButton(int resId, View.OnClickListener listener) {
		setLeftImage(resId);
		setLeftClickListener(listener);
	}

	/**
	 * An image button on the right; resId 0 empties the right slot.
	 */
	public void setRightButton(int resId, View.OnClickListener listener) {
		// The slot's visibility is left as it was.
		if (resId == 0) {
			rightLayout.removeAllViews();
			return;
		}
		ImageView button = new ImageView(activity);
		button.setImageResource(resId);
		button.setOnClickListener(listener);
		setRightView(button);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		// The text is white whatever colour the title has.
		TextView button = new TextView(activity);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		// a plain button shape that shows and takes taps even when the text is empty
		int size = activity.getResources().getDimensionPixelSize(R.dimen.title_button_size);
		button.setMinimumWidth(size);
		button.setMinimumHeight(size);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundResource(R.drawable.cmn_btn_seletor);
		button.setOnClickListener(listener);
		setRightView(button);
	}

	/**
	 * Replaces whatever the right slot held and shows it.
	 */
	public void setRightView(View view) {
		// The slot holds one view at a time; the old one is removed first.
		rightLayout.removeAllViews();
		rightLayout.addView(view);
		rightLayout.setVisibility(View.VISIBLE);
	}

	public void setRightVisibility(int visibility) {
		rightLayout.setVisibility(visibility);
	}

	/**
	 * A caller's view between the left and right slots, over the title.
	 */
	public void setCenterView(View view) {
		// Unlike setRightView, this leaves the centre slot's visibility unchanged.
		centerLayout.removeAllViews();
		centerLayout.addView(view);
	}

	/**
	 * Nothing in this class hides the whole bar, so this only undoes a hide made elsewhere.
	 */
	public void show() {
		bar.setVisibility(View.VISIBLE);
	}

	/**
	 * Back to an empty bar: no buttons, title, image or caller's views.
	 */
	public void reset() {
		leftView.setVisibility(View.GONE);
		leftView.setOnClickListener(null);
		titleText.setText("");
		// The title stays visible but empty, unlike the left button and the image.
		titleText.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		centerLayout.removeAllViews();
		rightLayout.removeAllViews();
		bar.setBackgroundResource(R.color.title_bar);
	}
}
