/*
 * Keeps the five page-indicator icons under the emoji pager in step with the selected page. The
 * icon for the selected page gets view_selected1 and the other four get view_selected0. Pages 0 to
 * 4 map to selectIcon1 to selectIcon5, and any other index leaves the icons unchanged. The two
 * scroll callbacks only print to standard output and change no views.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.xunxin.cnt.qpyc.R;

class EmojiPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
			final ChatDetailActivity activity;
			EmojiPageChangeListener(ChatDetailActivity activity){
				this.activity=activity;
			}
			@Override
			public void onPageSelected(int arg0) {
				// Each case sets all five icons, so no earlier highlight survives, whichever page
				// was shown before. The order of the calls within a case doesn't affect the
				// result.
				switch(arg0){
				case 0:
					activity.selectIcon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
					activity.selectIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					break;
				case 1:
					activity.selectIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
					activity.selectIcon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));	
					break;
				case 2:
					activity.selectIcon3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
					activity.selectIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					break;
				// From page 3 on, the cases list the icons in a different order but give the same
				// pattern; page 3 lights only selectIcon4, and page 4 lights only selectIcon5.
				case 3:
					activity.selectIcon3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
					activity.selectIcon5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					break;
				case 4:
					activity.selectIcon3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
					activity.selectIcon5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));	
					break;
				}
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Prints the scroll state value that ViewPager passes in; no view changes here.
				System.out.println("页面滚动"+arg0);
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				// Prints the index of the page being scrolled; the offset arguments are not read.
				System.out.println("换页了"+arg0);
				
			}
			
		}
