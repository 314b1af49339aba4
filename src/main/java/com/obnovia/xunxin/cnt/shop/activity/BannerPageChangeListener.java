/*
 * Keeps the goods-detail banner looping and its dot indicators in step with the page shown. When a
 * padding page at either end is reached, it jumps without animation to the matching real page,
 * then highlights one indicator and resets the rest.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.obnovia.xunxin.cnt.qpyc.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener

{

	final GoodsDetailActivity activity;



	BannerPageChangeListener(GoodsDetailActivity activity)

	{

		this.activity = activity;

	}



	@Override

	public void onPageScrollStateChanged(int state)

	{

	}



	@Override

	public void onPageScrolled(int arg0, float arg1, int arg2)

	{

	}



	@Override

	public void onPageSelected(int index)

	{

		Log.i("GuidePage", "onPageSelected:" + index);

		int places = activity.bannerAdapter.getCount();

		// Only a pager with at least two pages gets the wrap-around; with places = 5, pages 1 to 3
		// are real, index 0 jumps to 3 and index 4 jumps to 1.
		if (places > 1)

		{

			if (index < 1)

			{

				index = places - 2;

				activity.viewPager.setCurrentItem(places - 2, false);

			}

			else if (index > places - 2)

			{

				activity.viewPager.setCurrentItem(1, false);

				index = 1;

			}

		}

		int selected = 0;

		// In loop mode only two indicators are used: odd indexes light dot 0 and even ones light
		// dot 1.
		if (activity.bannerLoop)

		{

			selected = index % 2 != 0 ? 0 : 1;

		}

		else

		{

			// Pager index 1 maps to dot 0; with three dots, index 3 gives 3 % 3 = 0, which wraps
			// to the last dot, 2.
			selected = index % activity.indicators.length;

			selected = selected > 0 ? selected - 1 : activity.indicators.length - 1;

		}

		activity.indicators[selected].setBackgroundResource(R.drawable.page_indicator_focused);

		for (int i = 0; i < activity.indicators.length; i++)

		{

			if (selected != i)

			{

				activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);

			}

		}

	}

}
