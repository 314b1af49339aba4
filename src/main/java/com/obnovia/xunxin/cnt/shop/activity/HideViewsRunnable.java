/*
 * Runnable that hides the too-short and record-state overlays and clears recordStateFixed, the
 * flag ShowViewRunnable checks before switching to the recording view.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class HideViewsRunnable implements Runnable {
			final ChatDetailActivity activity;
			HideViewsRunnable(ChatDetailActivity activity){
				this.activity=activity;
			}
			public void run() {
				activity.recordTooShortLayout.setVisibility(View.GONE);
				activity.recordStateLayout.setVisibility(View.GONE);
				activity.recordStateFixed = false;
			}
		}
