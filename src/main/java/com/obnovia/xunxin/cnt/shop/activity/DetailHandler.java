/*
 * Handles UI-thread messages for the goods-detail screen. Message 0 starts the countdown and 3
 * scrolls the banner. Messages 1 and 2 finish un-favouriting and favouriting, and 4 applies a
 * stock count from the server. Messages 1, 2 and 4 expect a serialized HttpResult under the
 * "result" key of the message data. After a successful favourite change, the local goods record is
 * updated and three store-scoped broadcasts tell other lists to refresh.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class DetailHandler extends Handler

{

	/**
	 * Weak, so a message still in the queue does not keep a finished activity alive; such messages
	 * are dropped.
	 */
	WeakReference activityRef;



	DetailHandler(GoodsDetailActivity activity)

	{

		activityRef = new WeakReference( activity);

	}



	@Override

	public void handleMessage(Message msg)

	{

		GoodsDetailActivity activity = (GoodsDetailActivity) activityRef.get();



		if (activity != null)

		{

			switch (msg.what)

			{

				case 0:

					activity.startCountdown();

					break;

				// Result of removing the item from favourites: the heart is unselected on success,
				// and on failure only the spinner is hidden and an error toast is shown.
				case 1:

					HttpResult result1 = (HttpResult) msg.getData().getSerializable("result");

					if (result1.isSuccess())

					{

						activity.loveIcon.setSelected(false);

						GoodsDao.getInstance().updateGoods(activity.getStoreId(), activity.goodsBean);

						Intent intent_refresh_now_goods = activity.getStoreIntent();// 刷新现在有货

						intent_refresh_now_goods.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNowGoods");

						activity.sendBroadcast(intent_refresh_now_goods);



						Intent intent_refresh_sales = activity.getStoreIntent();// 刷新特价促销

						intent_refresh_sales.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshSales");

						activity.context.sendBroadcast(intent_refresh_sales);



						Intent intent_refresh_collect_goods = activity.getStoreIntent();// 刷新收藏商品

						intent_refresh_collect_goods.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshCollectGoods");

						activity.context.sendBroadcast(intent_refresh_collect_goods);



						activity.loadingView.setVisibility(View.GONE);

					}

					else

					{

						activity.loadingView.setVisibility(View.GONE);

						Toast.makeText(activity.context, "取消收藏失败，网络连接或服务器出错!", Toast.LENGTH_SHORT)

								.show();

					}

					break;

				// Mirror of case 1 for adding to favourites: the heart is selected on success.
				case 2:

					HttpResult result = (HttpResult) msg.getData().getSerializable("result");

					if (result.isSuccess())

					{

						activity.loveIcon.setSelected(true);

						GoodsDao.getInstance().updateGoods(activity.getStoreId(), activity.goodsBean);

						Intent intent_refresh_now_goods = activity.getStoreIntent();// 刷新现在有货

						intent_refresh_now_goods.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNowGoods");

						activity.sendBroadcast(intent_refresh_now_goods);



						Intent intent_refresh_sales = activity.getStoreIntent();// 刷新特价促销

						intent_refresh_sales.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshSales");

						activity.context.sendBroadcast(intent_refresh_sales);



						Intent intent_refresh_collect_goods = activity.getStoreIntent();// 刷新收藏商品

						intent_refresh_collect_goods.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshCollectGoods");

						activity.context.sendBroadcast(intent_refresh_collect_goods);



						activity.loadingView.setVisibility(View.GONE);

					}

					else

					{

						activity.loadingView.setVisibility(View.GONE);

						Toast.makeText(activity.context, "加入收藏失败，网络连接或服务器出错!", Toast.LENGTH_SHORT)

								.show();

					}

					break;

				case 3:

					activity.scrollBanner();

					break;

				// A failed request, or a null "datas" field, leaves the stock display untouched.
				case 4:

					HttpResult result2 = (HttpResult) msg.getData().getSerializable("result");

					if (result2.isSuccess())

					{

						JSONObject object = result2.getJson();

						try

						{

							if (!object.isNull("datas"))

							{

								int storage = object.getInt("datas");



								// A negative count hides the stock row but is still saved to the
								// bean below; elsewhere a storage of -1 means no purchase limit.
								if (storage >= 0)

								{

									activity.storageText.setText(String.valueOf(storage));

									activity.storageLayout.setVisibility(View.VISIBLE);

								}

								else

								{

									activity.storageLayout.setVisibility(View.GONE);

								}

								if (activity.goodsBean != null)

								{

									activity.goodsBean.storage = storage;

									GoodsDao.getInstance().saveGoods(activity.getStoreId(), activity.goodsBean);



									// Unlike the favourite broadcasts, this intent is not built
									// from the store intent.
									Intent intent_refresh_goods = new Intent();

									intent_refresh_goods.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshLocalGoods");

									activity.sendBroadcast(intent_refresh_goods);

								}

							}

						}

						catch (JSONException e)

						{

							e.printStackTrace();

						}

					}

					break;

			}

		}

	}

}
