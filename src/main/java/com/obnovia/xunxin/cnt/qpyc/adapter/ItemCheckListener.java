/*
 * Toggles one goods row's selection: it reads the row index from the holder's title view, adds or
 * removes that goods id in the adapter's selected set, swaps the check background to match and
 * sends message 0 so the handler can react.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.R;

class ItemCheckListener implements View.OnClickListener {

	final SendGoodsAdapter owner;

	ItemCheckListener(SendGoodsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be the row's ItemHolder, and its titleText tag must be the
		// row index.
		ItemHolder holder = (ItemHolder) v.getTag();

		int position = (Integer) holder.titleText.getTag();
		System.out.println("position==" + position);

		String id = String.valueOf(((GoodsBean) owner.items.get(position)).goodsId);
		System.out.println("position==" + id);

		if (owner.selected.contains(id)) {
			owner.selected.remove(id);
			holder.titleText.setBackgroundResource(R.drawable.unchecked);
		} else {
			owner.selected.add(id);
			holder.titleText.setBackgroundResource(R.drawable.checked);
		}
		owner.handler.sendEmptyMessage(0);
	}
}
