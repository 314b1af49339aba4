/*
 * Runnable that swaps the record loading view for the recording view. It skips the swap while
 * recordStateFixed is set, and HideViewsRunnable clears that flag.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {
			final ChatDetailActivity activity;
			ShowViewRunnable(ChatDetailActivity activity){
				this.activity=activity;
			}
			public void run() {
				if (!activity.recordStateFixed) {
					activity.recordLoadingLayout.setVisibility(View.GONE);
					activity.recordingLayout.setVisibility(View.VISIBLE);
					System.out.println("running");
				}
			}
		}
