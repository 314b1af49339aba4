/*
 * Handles the add button on a goods row. Delisted goods (goodsState 0) and sold-out goods show a
 * toast; otherwise the adapter's quantity dialog opens with the row's count views. Sold out means
 * a sale with saleState 2 whose num equals salesNum, or a storage of 0.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class GoodsAddClickListener implements View.OnClickListener {
	final GoodsListAdapter owner;
	private final GoodsBean goods;
	private final GoodsViewHolder holder;

	GoodsAddClickListener(GoodsListAdapter owner, GoodsBean goods,
			GoodsViewHolder holder) {
		this.owner = owner;
		this.goods = goods;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (goods.goodsState == 0) {
			Toast.makeText(owner.context, "该商品已下架！", Toast.LENGTH_SHORT).show();
		} else if ((goods.saleState == 2 && (goods.sales.num == goods.sales.salesNum))
				|| goods.storage == 0) {
			Toast.makeText(owner.context, "暂时缺货", Toast.LENGTH_SHORT).show();
		} else {
			owner.showNumEditDialog(goods, holder.gouNumLayout, holder.addToShop,
					holder.salesNum, holder.salesNumPlus);
		}
	}
}
