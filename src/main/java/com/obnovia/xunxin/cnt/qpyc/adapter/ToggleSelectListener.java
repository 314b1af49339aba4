/*
 * Flips the isLove flag of a goods from its love view's selected state. A selected view sets the
 * flag to 0 and an unselected one sets it to 1, and a GoodsCollectHttpInterface built with that
 * same value sends the update. Both branches first show the adapter's hostView if present and
 * record the tapped view and the goods on the adapter.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsCollectHttpInterface;

class ToggleSelectListener implements View.OnClickListener {
	final GoodsListAdapter owner;
	private final GoodsViewHolder holder;
	private final GoodsBean goods;

	ToggleSelectListener(GoodsListAdapter owner, GoodsViewHolder holder,
			GoodsBean goods) {
		this.owner = owner;
		this.holder = holder;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		if (holder.love.isSelected()) {
			if (owner.hostView != null)
				owner.hostView.setVisibility(View.VISIBLE);
			owner.anchorView = holder.love;
			goods.isLove = 0;
			owner.goodsItem = goods;
			GoodsCollectHttpInterface cnt = new GoodsCollectHttpInterface(
					owner.context, owner.callback, 0, owner.sourcePage);
			cnt.updateCollect(owner.goodsItem);
		} else {
			if (owner.hostView != null)
				owner.hostView.setVisibility(View.VISIBLE);
			owner.anchorView = holder.love;
			goods.isLove = 1;
			owner.goodsItem = goods;
			GoodsCollectHttpInterface cnt = new GoodsCollectHttpInterface(
					owner.context, owner.callback, 1, owner.sourcePage);
			cnt.updateCollect(owner.goodsItem);
		}

	}
}
