/*
 * Handles a tap on a sub-category row. It sets the heading from the row text, searches that class
 * when the row's marker is hidden, and then selects the node.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;

class TypeSubItemClickListener implements View.OnClickListener {
	final MainTypeFragment fragment;
	TypeSubItemClickListener(MainTypeFragment main, TreeNode tab) {
		this.fragment = main;
		item = tab;
	}
	private final TreeNode item;
	@Override
	public void onClick(View v) {
		ImageView iv = (ImageView) v.findViewById(R.id.clicked);
		TextView tv = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		// The class id comes from the ClassBean tag only when a search runs. categoryId is set
		// first, so refreshLocalGoods later repeats this search.
		if (iv.getVisibility() == View.GONE) {
			ClassBean tagItem = (ClassBean) v.getTag(R.id.tag_first);
			fragment.categoryId = tagItem.classId;
			new GoodsSearchTask(fragment).execute(tagItem.classId + "");
		}
		fragment.treeView.selectNode(item);
	}
}
