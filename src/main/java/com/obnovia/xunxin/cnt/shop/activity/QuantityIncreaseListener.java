/*
 * Handles the detail page's plus button by adding one unit to the shared cart and refreshing the
 * count, the minus icon and a fly-to-cart animation. The cap depends on the item: promoted items
 * (saleState 2) are limited by promotion stock, items with storage other than -1 by storage, and
 * the rest have no limit. For the first unit of a limited or unlimited item, the animation is
 * posted 50 ms later through a Delayed* runnable instead of started at once.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

class QuantityIncreaseListener implements View.OnClickListener

{

	final GoodsDetailActivity activity;



	QuantityIncreaseListener(GoodsDetailActivity activity)

	{

		this.activity = activity;

	}



	@Override

	public void onClick(View v)

	{

		if (activity.goodsBean.saleState == 2)

		{

			// Remaining promotion stock is sales.num - sales.salesNum; one more unit is allowed
			// only while buyCount is below it.
			if (activity.buyCount < (activity.goodsBean.sales.num - activity.goodsBean.sales.salesNum))

			{

				activity.cartChanged = true;

				// buyCount is taken from CartManager's return value, not incremented locally, so
				// it follows the cart's own count.
				activity.buyCount = CartManager.getInstance().addCount(activity.goodsBean, (int) 1);

				activity.buyNumText.setText(String.valueOf(activity.buyCount));



				activity.minusIcon

						.setImageResource(R.drawable.sales_jian_seletor);



				// 添加到购物车的动画效果

				int[] start_location = new int[2];// 一个整型数组，用来存储按钮在窗口中的X、Y坐标

				v.getLocationInWindow(start_location);

				activity.moreIcon = new ImageView(activity.context);

				activity.moreIcon

						.setImageResource(R.drawable.add_to_shop_sign);// 设置飞入购物车的图片



				// 加入购物车动画

				activity

						.animateRemoveFromCart(activity.moreIcon, start_location,

								activity.goodsBean,

								CartManager.getInstance().getTotalPrice());

				activity.salesNumText

						.setText(String

								.valueOf((activity.goodsBean.sales.num

										- activity.goodsBean.sales.salesNum

										- activity.buyCount)));

				// Integer percentage of promotion stock still left after this cart; num 100,
				// salesNum 40, buyCount 10 gives 50 * 100 / 100 = 50.
				activity.progressBar

						.setProgress(((activity.goodsBean.sales.num

										- activity.goodsBean.sales.salesNum - activity.buyCount)

										* 100	/ activity.goodsBean.sales.num));

			}

			else

			{

				Toast.makeText(activity.context, "库存不足", Toast.LENGTH_SHORT).show();

			}

			// Checked after any add, so the plus icon switches to its pressed look once the cap is
			// reached, including right after the last allowed unit.
			if (activity.buyCount >= (activity.goodsBean.sales.num - activity.goodsBean.sales.salesNum))

			{

				activity.plusIcon.setImageResource(R.drawable.sales_num_jia_press);

			}

		}

		else if (activity.goodsBean.storage != -1)

		{

			// Ordinary stock cap: with storage 3, a fourth tap shows the low-stock toast instead.
			if (activity.buyCount < activity.goodsBean.storage)

			{

				activity.cartChanged = true;

				activity.buyCount = CartManager.getInstance().addCount(activity.goodsBean, (int) 1);

				activity.buyNumText.setText(String.valueOf(activity.buyCount));



				activity.minusIcon

						.setImageResource(R.drawable.sales_jian_seletor);



				// 添加到购物车的动画效果

				int[] start_location = new int[2];// 一个整型数组，用来存储按钮在窗口中的X、Y坐标

				v.getLocationInWindow(start_location);

				activity.moreIcon = new ImageView(activity.context);

				activity.moreIcon

						.setImageResource(R.drawable.add_to_shop_sign);// 设置飞入购物车的图片



				// 加入购物车动画

				if (activity.buyCount == 1)

				{

					activity.updateHandler.postDelayed(new DelayedFlyAnimation(this, start_location), 50L);

				}

				else

				{

					activity

							.animateRemoveFromCart(activity.moreIcon, start_location,

									activity.goodsBean,

									CartManager.getInstance().getTotalPrice());

				}



			}

			else

			{

				Toast.makeText(activity.context, "库存不足", Toast.LENGTH_SHORT).show();

			}

			if (activity.buyCount >= activity.goodsBean.storage)

			{

				activity.plusIcon.setImageResource(R.drawable.sales_num_jia_press);

			}

		}

		else

		{

			activity.cartChanged = true;

			activity.buyCount = CartManager.getInstance().addCount(activity.goodsBean, (int) 1);

			activity.buyNumText.setText(String.valueOf(activity.buyCount));



			activity.minusIcon

					.setImageResource(R.drawable.sales_jian_seletor);



			// 添加到购物车的动画效果

			int[] start_location = new int[2];// 一个整型数组，用来存储按钮在窗口中的X、Y坐标

			v.getLocationInWindow(start_location);

			activity.moreIcon = new ImageView(activity.context);

			activity.moreIcon

					.setImageResource(R.drawable.add_to_shop_sign);// 设置飞入购物车的图片



			// 加入购物车动画

			if (activity.buyCount == 1)

			{

				activity.updateHandler.postDelayed(new DelayedFlyAnimationFallback(this, start_location), 50L);

			}

			else

			{

				activity

						.animateRemoveFromCart(activity.moreIcon, start_location,

								activity.goodsBean,

								CartManager.getInstance().getTotalPrice());

			}



		}

	}

}
