/*
 * Keeps an in-memory shopping cart keyed by goods id, with a quantity and a line total per id held
 * in two parallel hashtables that every mutator updates together. Callers get it through
 * getInstance, change counts with addCount, reduceCount, remove, reload or clear, and read totals
 * back. addCount and reduceCount also write the resulting count into the goods' buyNum, and
 * syncCounts pushes stored counts back into a list of goods. getInstance must run before
 * getTotalPrice, since it is the only place the shared two-decimal formatter is set.
 */
package com.obnovia.xunxin.cnt.qpyc;

import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CartManager {
	static CartManager instance;
	/**
	 * Maps goods id to quantity; prices maps the same id to quantity times unit price, and both
	 * must keep the same key set.
	 */
	Hashtable counts = new Hashtable();
	Hashtable prices = new Hashtable();
	private static DecimalFormat priceFormat;

	public static CartManager getInstance() {
		if (instance == null) {
			instance = new CartManager();
		}
		priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return instance;
	}

	/**
	 * Adds delta to the stored count for key and recomputes its line total from unitPrice. For
	 * example, count 3 with delta -5 gives -2, which is clamped to 0 with a line total of 0. An
	 * unseen key stores delta unchanged, because the zero clamp applies only to keys already
	 * present.
	 */
	protected int updateCount(int key, int delta, double unitPrice) {
		if (counts.containsKey(key)) {
			Integer tmp = (Integer) counts.get(key);
			tmp += delta;

			if (tmp < 0) {
				Log.e("doNum", "error Number");
				tmp = 0;
			}

			counts.put(key, tmp);
			prices.put(key, tmp * unitPrice);

			return tmp;
		} else {
			counts.put(key, delta);
			prices.put(key, delta * unitPrice);
		}

		return delta;
	}

	public int getCount(GoodsBean item) {
		if (counts.containsKey(item.goodsId)) {
			return (Integer) counts.get(item.goodsId);
		}

		return 0;
	}

	public int addCount(GoodsBean item, int delta) {
		item.buyNum = updateCount(item.goodsId, delta, item.getPrice());
		return item.buyNum;
	}

	/**
	 * Replaces the whole cart with the buyNum of each goods in the list.
	 */
	public void reload(List goodsList) {
		clear();

		Iterator iter = goodsList.iterator();

		while (iter.hasNext()) {
			GoodsBean item = (GoodsBean) iter.next();
			counts.put(item.goodsId, item.buyNum);
			prices.put(item.goodsId, item.buyNum * item.getPrice());
		}
	}

	public int reduceCount(GoodsBean item, int delta) {
		item.buyNum = updateCount(item.goodsId, -delta, item.getPrice());
		return item.buyNum;
	}

	public void clear() {
		counts.clear();
		prices.clear();
	}

	/**
	 * Writes the stored count back into any goods whose buyNum differs. Returns true on such a
	 * change or when the cart size differs from the list size. A null list returns true only when
	 * the cart is not empty.
	 */
	public boolean syncCounts(List goodsList) {
		if (goodsList != null) {
			boolean select = false;

			for (Iterator goodsIterator = goodsList.iterator(); goodsIterator.hasNext();) {
				GoodsBean s = (GoodsBean) goodsIterator.next();

				int viewCount = s.buyNum;
				// An id missing from the cart counts as 0, so a goods still showing a count after
				// it left the cart is reset to 0.
				int dataCount = counts.containsKey(s.goodsId) ? ((Integer) counts.get(s.goodsId)).intValue() : 0;

				if (viewCount != dataCount) {
					s.buyNum = dataCount;
					select = true;
				}
			}

			// Also reports a change when the cart and the list hold different numbers of goods,
			// judged only by comparing sizes.
			if (counts.size() != goodsList.size()) {
				select = true;
			}
			return select;
		} else {
			return (counts != null && counts.size() > 0);
		}
	}

	public void remove(GoodsBean item) {
		if (counts.containsKey(item.goodsId)) {
			counts.remove(item.goodsId);
			prices.remove(item.goodsId);
		}
	}

	public int getTotalCount() {
		int count = 0;

		for (Iterator i = counts.values().iterator(); i.hasNext();) {
			count += ((Integer) i.next()).intValue();
		}

		return count;
	}

	public double getTotalPrice() {
		double price = 0;
		for (Iterator i = prices.values().iterator(); i.hasNext();) {
			price += (Double) i.next();
		}
		// Rounds the sum to two decimals by formatting with US symbols (a dot separator that
		// Double.valueOf can parse) and parsing it back. For example, 10.1 + 20.2 sums to
		// 30.299999999999997 and returns 30.3.
		return Double.valueOf(priceFormat.format(price)); 
		
	}
}
