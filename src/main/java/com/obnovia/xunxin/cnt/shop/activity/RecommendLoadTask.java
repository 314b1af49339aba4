/*
 * Loads up to three other goods from the same category and shows them in the detail page's "more"
 * slots. In the background it queries the local store excluding the current goods id and stores
 * the list on the activity. On the UI thread each chosen item's first image, or a default
 * drawable, is shown with its name and price. Slots with no item are hidden, and an empty or null
 * result hides the whole section. Each filled slot's bean goes into moreGoods at the same index.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class RecommendLoadTask extends AsyncTask

{

	final GoodsDetailActivity activity;



	public RecommendLoadTask(GoodsDetailActivity activity)

	{

		this.activity = activity;

	}



	/**
	 * params[0] is the category passed to execute; the current item is excluded by its goodsId.
	 */
	protected List loadRecommendGoods(String... params)

	{

		activity.goodsList = GoodsDao.getInstance().findGoodsByCategoryExcluding(activity.getStoreId(),

				params[0],

				String.valueOf(activity.goodsBean.goodsId));

		return activity.goodsList;

	}



	protected void showRecommendGoods(List goodsList)

	{

		super.onPostExecute(goodsList);

		if (goodsList != null && goodsList.size() > 2)

		{

			Random random = new Random();

			// The list is split into three bands of n items, and one random item is taken from
			// each; with size 7, n = 2, so indexes come from 0-1, 2-3 and 4-5, and item 6 is never
			// shown.
			int n = goodsList.size() / 3;

			for (int i = 0; i < 3; i++)

			{

				int index = i * n + random.nextInt(n);

				String img = null;

				try

				{

					List images = ((GoodsBean) goodsList.get(index)).parseImages();

					if (images != null && images.size() > 0)

					{

						img = (String) images.get(0);

					}

				}

				catch (JSONException e)

				{

					e.printStackTrace();

				}

				if (img != null)

				{

					ImageLoader.getInstance().displayImage(img, activity.moreImages[i],

							activity.imageOptions);

				}

				else

				{

					activity.moreImages[i].setImageResource(R.drawable.commom_goods);

				}

				activity.moreNames[i].setText(((GoodsBean) goodsList.get(index)).goodsName);

				// Items with any positive saleState show the promotion's newPrice, the others
				// their normal price.
				Double price = ((GoodsBean) goodsList.get(index)).saleState > 0 ? ((GoodsBean) goodsList.get(index)).sales.newPrice : ((GoodsBean) goodsList.get(index)).price;

				activity.morePrices[i].setText("￥" + activity.priceFormat.format(price));

				activity.moreGoods[i] = (GoodsBean) goodsList.get(index);

			}

		}

		else if (goodsList != null && goodsList.size() == 2)

		{

			for (int j = 0; j < 2; j++)

			{

				String img = null;

				try

				{

					List images = ((GoodsBean) goodsList.get(j)).parseImages();

					if (images != null && images.size() > 0)

					{

						img = (String) images.get(0);

					}

				}

				catch (JSONException e)

				{

					e.printStackTrace();

				}

				if (img != null)

				{

					ImageLoader.getInstance().displayImage(img, activity.moreImages[j],

							activity.imageOptions);

				}

				else

				{

					activity.moreImages[j].setImageResource(R.drawable.commom_goods);

				}

				activity.moreNames[j].setText(((GoodsBean) goodsList.get(j)).goodsName);

				Double price = ((GoodsBean) goodsList.get(j)).saleState > 0 ? ((GoodsBean) goodsList.get(j)).sales.newPrice : ((GoodsBean) goodsList.get(j)).price;

				activity.morePrices[j].setText("￥" + activity.priceFormat.format(price));

				activity.moreGoods[j] = (GoodsBean) goodsList.get(j);

			}

			// Only two goods: the third slot is hidden.
			activity.moreLayouts[2].setVisibility(View.GONE);

		}

		else if (goodsList != null && goodsList.size() == 1)

		{

			String img = null;

			try

			{

				List images = ((GoodsBean) goodsList.get(0)).parseImages();

				if (images != null && images.size() > 0)

				{

					img = (String) images.get(0);

				}

			}

			catch (JSONException e)

			{

				e.printStackTrace();

			}

			if (img != null)

			{

				ImageLoader.getInstance().displayImage(img, activity.moreImages[0],

						activity.imageOptions);

			}

			else

			{

				activity.moreImages[0].setImageResource(R.drawable.commom_goods);

			}

			activity.moreNames[0].setText(((GoodsBean) goodsList.get(0)).goodsName);

			Double price = ((GoodsBean) goodsList.get(0)).saleState > 0 ? ((GoodsBean) goodsList.get(0)).sales.newPrice : ((GoodsBean) goodsList.get(0)).price;

			activity.morePrices[0].setText("￥" + activity.priceFormat.format(price));

			activity.moreGoods[0] = (GoodsBean) goodsList.get(0);

			// Only one goods: slots 1 and 2 are hidden.
			for (int j = 1; j < 3; j++)

			{

				activity.moreLayouts[j].setVisibility(View.GONE);

			}

		}

		else

		{

			// Reached for a null or empty list.
			activity.goodsMoreLayout.setVisibility(View.GONE);

		}

	}



	@Override

	protected Object doInBackground(Object... params)

	{

		return loadRecommendGoods(java.util.Arrays.copyOf(params, params.length, String[].class));

	}



	@Override

	protected void onPostExecute(Object o)

	{

		showRecommendGoods((List) o);

	}

}
