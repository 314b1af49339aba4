/*
 * Handles a tap on a category row in the type tree. It reads the row's ClassBean from the view
 * tag, searches goods for that category when the row's "clicked" marker is hidden, updates the
 * heading, and selects the tree node. When the row's ClassBean has last set to 1, it also scrolls
 * the layout to the bottom.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;

class ClassItemClickListener implements View.OnClickListener {
	final MainTypeFragment fragment;
	ClassItemClickListener(MainTypeFragment main, TreeNode tab) {
		this.fragment = main;
		item = tab;
	}
	private final TreeNode item;
	private ClassBean tagItem;
	@Override
	public void onClick(View v) {
		// The ClassBean is stored in this field on each click so the posted scroll runnable and
		// later code use the bean from the latest click.
		tagItem = (ClassBean) v.getTag(R.id.tag_first);
		ImageView iv = (ImageView) v.findViewById(R.id.clicked);
		// A hidden marker starts a search, and a visible one skips it. Setting categoryId first
		// means a later refreshLocalGoods broadcast searches the same category.
		if (iv.getVisibility() == View.GONE) {
			fragment.categoryId = tagItem.classId;
			new GoodsSearchTask(fragment).execute(tagItem.classId + "");
		}
		TextView tv = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		fragment.treeView.selectNode(item);
		if (tagItem.last == 1) {
			// Posting queues the scroll on the view's message queue, so fullScroll runs after the
			// current pass instead of inside the click handler.
			fragment.scrollLayout.post(new ClassItemScrollRunnable(this));
		}
	}
}
