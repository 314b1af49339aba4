/*
 * Handles a tap on a top-level category row whose TreeNode and ClassBean are stored as view tags.
 * It selects the node, sets the heading, scrolls to the bottom for a row whose ClassBean has last
 * set to 1, and searches that category when the row's marker was hidden.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;

class TypeItemClickListener implements View.OnClickListener {
	final MainTypeFragment fragment;
	TypeItemClickListener(MainTypeFragment main) {
		this.fragment = main;
	}
	@Override
	public void onClick(View v) {
		ImageView iv = (ImageView) v.findViewById(R.id.clicked);
		// The marker state is read before selectNode runs. The check at the end therefore uses the
		// state from before this click, even if selection changes the marker.
		int status = iv.getVisibility();
		TreeNode item = (TreeNode) v.getTag(R.id.tag_first);
		fragment.treeView.selectNode(item);
		TextView tv = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		ClassBean tagItem = (ClassBean) v.getTag(R.id.tag_third);
		if (tagItem.last == 1) {
			fragment.scrollLayout.post(new TypeItemScrollRunnable(this));
		}
		if (status == View.GONE) {
			// categoryId takes the node's class id so refreshLocalGoods repeats the same search.
			fragment.categoryId = item.getClassId();
			new GoodsSearchTask(fragment).execute(item.getClassId() + "");
		}
	}
}
