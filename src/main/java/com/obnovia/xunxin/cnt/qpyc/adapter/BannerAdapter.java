/*
 * Feeds a ViewPager one ImageView per page, built on demand and removed on destroy. Each page
 * object is the view itself, which isViewFromObject relies on. Each picture is loaded by URL
 * through the image loader.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.util.List;

/**
 * Goods pictures for the detail banner. With more than one picture a wrap page stands before the
 * first and after the last (page 0 shows the last picture, page n+1 the first).
 */
public class BannerAdapter extends PagerAdapter {
	private final Context context;
	private final List images;

	public BannerAdapter(Context context, List images, boolean loop) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		// One picture gives one page and no wrap pages. n pictures above one give n + 2 pages, so
		// 3 pictures give 5.
		return images.size() > 1 ? images.size() + 2 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int n = images.size();
		// With 3 pictures, page 0 maps to (0 - 1 + 3) % 3 = 2, pages 1 to 3 map to 0 to 2, and
		// page 4 maps to 0. Adding n keeps page 0 from going negative.
		int index = n > 1 ? (position - 1 + n) % n : position;
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage((String) images.get(index), view, XunXinApplication.goodsImageOptions());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
