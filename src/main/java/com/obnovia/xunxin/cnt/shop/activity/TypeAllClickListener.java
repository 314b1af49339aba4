/*
 * Handles a tap on the shop's all-goods node. It loads the shop's goods when the node's marker is
 * hidden and sets categoryId to -3. A later refreshLocalGoods broadcast then reloads through
 * ShopGoodsLoadTask instead of a category search.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;

class TypeAllClickListener implements View.OnClickListener {
	final MainTypeFragment fragment;
	TypeAllClickListener(MainTypeFragment main, TreeNode item) {
		this.fragment = main;
		this.item = item;
	}
	private final TreeNode item;
	@Override
	public void onClick(View v) {
		ImageView iv = (ImageView) v.findViewById(R.id.clicked);
		// A hidden "clicked" marker triggers the load, and a visible one skips it.
		if (iv.getVisibility() == View.GONE) {
			new ShopGoodsLoadTask(fragment).execute();
		}
		fragment.categoryId = -3;
		TextView tv = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		fragment.treeView.selectNode(item);
	}
}
