/*
 * Handles the plus button on a goods row, applying the same delisted and sold-out checks as the
 * add button before adding one unit to the cart. On success it shows the count controls, updates
 * the goods record and posts the fly-to-cart runnable. When the cart holds the last unit
 * available, it also swaps the plus icon.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

class GoodsPlusClickListener implements View.OnClickListener {
	final GoodsListAdapter owner;
	private final GoodsBean goods;
	private final GoodsViewHolder holder;

	GoodsPlusClickListener(GoodsListAdapter owner, GoodsBean goods,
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
			int count = CartManager.getInstance().addCount(goods, 1);
			// 数量变化 同步显示
			holder.gouNumLayout.setVisibility(View.VISIBLE);
			holder.addToShop.setVisibility(View.GONE);
			holder.salesNum.setText(String.valueOf(count));
			// 购物车界面时 同时显示底部区域
			if (owner.bigCartMode) {
				owner.cartLayout.setVisibility(View.VISIBLE);
			}

			// 更新商品数据
			GoodsDao2.getInstance().updateGoodsState(owner.sourcePage, goods); // into the cart (goods_state 2)
			// Captures the tapped button's window coordinates now and hands them to
			// FlyToCartRunnable, which owner.callback runs 50 ms later.
			int location[] = new int[2];
			v.getLocationInWindow(location);

			owner.callback.postDelayed(new FlyToCartRunnable(this, location,
					goods), 50);

      // && binds tighter than ||. For example, saleState 2 with num 5 and salesNum 4 gives 1 and
      // matches, while a storage of -1 skips the stock test.
      if (goods.saleState == 2
          && 1 == goods.sales.num - goods.sales.salesNum
          || (goods.storage != -1 && 1 == goods.storage)) {
        holder.salesNumPlus
        .setImageResource(R.drawable.sales_num_jia_press);
      }
    }
  }
}
