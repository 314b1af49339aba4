/*
 * Converts GoodsBean to and from xxgoods rows. fromCursor reads every column by name, and three
 * writers serve different updates: all columns, the user's cart and favourite columns, and the
 * sync columns. toContentValues is built on top of toExpContentValues, so the two share goods_id
 * and the state and counter columns.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

/**
 * Maps xxgoods rows; fromCursor reads by name, so a cursor joined with sales works too.
 */
public final class GoodsMapper {
	/**
	 * goods_state reads 0 when the column is absent, not the JSON default of 1. sales and
	 * saleState are not columns and stay at their defaults, so the caller fills them.
	 */
	public static GoodsBean fromCursor(Cursor c) {
		GoodsBean g = new GoodsBean();
		g.goodsId = Col.i(c, "goods_id");
		g.storeId = Col.i(c, "store_id");
		g.gcId = Col.s(c, "gc_id");
		g.onshelfTime = Col.i(c, "onshelf_time");
		g.sort = Col.d(c, "sort");
		g.top = Col.d(c, "top");
		g.goodsState = Col.i(c, "goods_state");
		g.price = Col.d(c, "goods_price");
		g.goodsName = Col.s(c, "goods_name");
		g.goodsDesc = Col.s(c, "goods_desc");
		g.goodsQrcode = Col.s(c, "goods_qrcode");
		g.goodsBarcode = Col.s(c, "goods_barcode");
		g.goodsAttention = Col.s(c, "goods_attention");
		g.goodsServe = Col.s(c, "goods_serve");
		g.goodsLink = Col.s(c, "goods_link");
		g.goodsAudio = Col.s(c, "goods_audio");
		g.goodsFigure = Col.s(c, "goods_figure");
		g.isHot = Col.i(c, "is_hot");
		g.browseVol = Col.i(c, "browse_vol");
		g.salesVol = Col.i(c, "sales_vol");
		g.goodsDrop = Col.i(c, "goodsdrop");
		g.storage = Col.i(c, "goods_storage");
		g.goodsAddtime = Col.i(c, "goods_addtime");
		g.goodsEdittime = Col.i(c, "goods_edittime");
		g.buyNum = Col.i(c, "gou_num");
		g.isLove = Col.i(c, "islove");
		return g;
	}

	/** Every xxgoods column but _id. */
	public static ContentValues toContentValues(GoodsBean g) {
		// Starting from the sync set supplies goods_id, goods_state, goods_storage, browse_vol,
		// sales_vol and goods_edittime, which are not repeated below.
		ContentValues cv = toExpContentValues(g);
		cv.put("store_id", g.storeId);
		cv.put("gc_id", g.gcId);
		cv.put("onshelf_time", g.onshelfTime);
		cv.put("sort", g.sort);
		cv.put("top", g.top);
		cv.put("goods_price", g.price);
		cv.put("goods_name", g.goodsName);
		cv.put("goods_desc", g.goodsDesc);
		cv.put("goods_qrcode", g.goodsQrcode);
		cv.put("goods_barcode", g.goodsBarcode);
		cv.put("goods_attention", g.goodsAttention);
		cv.put("goods_serve", g.goodsServe);
		cv.put("goods_link", g.goodsLink);
		cv.put("goods_audio", g.goodsAudio);
		cv.put("goods_figure", g.goodsFigure);
		cv.put("is_hot", g.isHot);
		cv.put("goodsdrop", g.goodsDrop);
		cv.put("goods_addtime", g.goodsAddtime);
		cv.put("gou_num", g.buyNum);
		cv.put("islove", g.isLove);
		return cv;
	}

	/** The columns the user changes on the phone: cart state, cart count, favourite. */
	public static ContentValues toUpdateContentValues(GoodsBean g) {
		// Touches only these three columns, so the catalogue data already in the row is kept.
		ContentValues cv = new ContentValues();
		cv.put("goods_state", g.goodsState);
		cv.put("gou_num", g.buyNum);
		cv.put("islove", g.isLove);
		return cv;
	}

	/** The columns the goods exp sync changes: state, stock and counters. */
	public static ContentValues toExpContentValues(GoodsBean g) {
		// goods_id is included so the values can insert a missing row as well as update an
		// existing one.
		ContentValues cv = new ContentValues();
		cv.put("goods_id", g.goodsId);
		cv.put("goods_state", g.goodsState);
		cv.put("goods_storage", g.storage);
		cv.put("browse_vol", g.browseVol);
		cv.put("sales_vol", g.salesVol);
		cv.put("goods_edittime", g.goodsEdittime);
		return cv;
	}
}
