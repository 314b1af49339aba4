/*
 * FragmentPagerAdapter asks getItem only for pages it has not yet attached, then keeps those
 * fragments in the FragmentManager, so the list is consulted once per page.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** One page per fragment of the list, in its order. */
public class TabPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Held as given, not copied, so the caller's list sets both the page order and the page count.
	 */
	private final List<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
