/*
 * Two flags, refreshing and loading, let each listener call run at most once until the matching
 * stop method clears it. Touch handling only records where the finger went down and judges the
 * pull on release, so the list's own scrolling still gets every event. The footer's text doubles
 * as the load state: it shows the load-more label when idle and a loading label while a load runs.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row for pull-down refresh and a footer row for loading more. The header
 * row is always there (item positions start at 1); its text shows only while a refresh runs. A
 * pull down from the top, released past the threshold, refreshes; tapping the footer, or a pull up
 * at the end, loads more. stopRefresh and stopLoadMore end each.
 */
public class XListView extends ListView {
	/** How far, in dp, a pull must go before its release counts. */
	private static final int PULL_DISTANCE = 60;

	private final TextView headerText;
	private final TextView footerText;
	private XListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * Shown under the refreshing label only when it is not empty.
	 */
	private String refreshTime = "";
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = addRow(context, true);
		footerText = addRow(context, false);
		footerText.setText("查看更多");
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/**
	 * The text sits in a wrapper, so hiding it also removes the row's height.
	 */
	private TextView addRow(Context context, boolean header) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		// 12 dp in pixels: at density 2.0 this is 24 px of padding above and below.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		text.setVisibility(View.GONE);
		row.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (header) {
			// Passing false for isSelectable keeps the wrapper row from being chosen as a list
			// item.
			addHeaderView(row, null, false);
		} else {
			addFooterView(row, null, false);
		}
		return text;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// The footer starts GONE, so load-more stays hidden and cannot be tapped until this is
		// called with true.
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	/**
	 * Until this runs, refreshing stays true and startRefresh ignores every further pull.
	 */
	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Distance in dp, positive for a downward pull: 150 px at density 2.0 is 75 dp, past
			// the 60 dp threshold.
			float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			if (pulled > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (pulled < -PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		// Always passes the event on, so the list scrolls as usual; the pull check never consumes
		// it.
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		// Skips when disabled, already refreshing or with no listener, so onRefresh never runs
		// twice without a stopRefresh between.
		if (!pullRefreshEnabled || refreshing || listener == null) {
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新..." + (refreshTime.length() > 0 ? "\n上次更新: " + refreshTime : ""));
		headerText.setVisibility(View.VISIBLE);
		listener.onRefresh();
	}

	private void startLoadMore() {
		// Same guards as startRefresh; both the footer tap and the pull up at the end land here.
		if (!pullLoadEnabled || loading || listener == null) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		listener.onLoadMore();
	}
}
