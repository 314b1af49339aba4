/*
 * Handles a tap on the top "all goods" tab of the type tree. It refreshes the full goods list when
 * the tab's marker is hidden, and resets categoryId to 0. That value makes MainTypeReceiver's
 * refreshLocalGoods branch run GoodsRefreshTask.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;

class ClassTabClickListener implements View.OnClickListener {
	final MainTypeFragment fragment;
	ClassTabClickListener(MainTypeFragment main, TreeNode tab) {
		this.fragment = main;
		item = tab;
	}
	private final TreeNode item;

	@Override
	public void onClick(View v) {
		ImageView iv = (ImageView) v.findViewById(R.id.clicked);
		// The refresh runs only when the "clicked" marker is hidden. categoryId is reset to 0
		// either way.
		if (iv.getVisibility() == View.GONE) {
			new GoodsRefreshTask(fragment).execute("");
		}
		fragment.categoryId = 0;
		TextView tv = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		// The count shows goodsList as it stands when this line runs, shown in parentheses, for
		// example "(12)" for twelve items.
		fragment.goodsNum.setText("(" + fragment.goodsList.size() + ")");
		fragment.treeView.selectNode(item);
	}
}
