/*
 * Holds one goods item as the catalogue, cart and order code use it, read from JSON here or from
 * an xxgoods row by GoodsMapper. The cart count sits in buyNum and the favourite mark in isLove,
 * and GoodsMapper writes both back. Order.toJson takes the paid price and the count from this
 * object.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods row of xxgoods; JSON keys are the column names. sales is filled from the sales join.
 */
public class GoodsBean implements Serializable {
	public int goodsId = 0;
	public int storeId = 0;
	public String gcId = "";
	public int onshelfTime = 0;
	public double sort = 0;
	public double top = 0;
	/** 0 deleted, 1 normal, 2 in the cart */
	public int goodsState = 1;
	public double price = 0;
	public String goodsName = "";
	public String goodsDesc = "";
	public String goodsQrcode = "";
	public String goodsBarcode = "";
	public String goodsAttention = "";
	public String goodsServe = "";
	public String goodsLink = "";
	public String goodsAudio = "";
	public String goodsFigure = "";
	public int isHot = 0;
	public int browseVol = 0;
	public int salesVol = 0;
	public int goodsDrop = 0;
	public int storage = 0;
	public int goodsAddtime = 0;
	public int goodsEdittime = 0;
	public int buyNum = 0;
	public int isLove = 0;
	/**
	 * Never null by default, and the JSON constructor leaves it empty, so getPrice depends on the
	 * caller setting saleState and sales together.
	 */
	public Sales sales = new Sales();
	/** 1 on sale, 2 limited sale, -1 sale over or not started */
	public int saleState = 0;
	public int notFound = 0;
	/** screen-side state: parsed image list */
	public List images;

	public GoodsBean() {
	}

	public GoodsBean(JSONObject obj) {
		goodsId = obj.optInt("goods_id");
		storeId = obj.optInt("store_id");
		gcId = obj.optString("gc_id");
		onshelfTime = obj.optInt("onshelf_time");
		sort = obj.optDouble("sort", 0);
		top = obj.optDouble("top", 0);
		// A missing goods_state defaults to 1 (normal). GoodsMapper.fromCursor differs here: it
		// reads 0 for a missing column.
		goodsState = obj.optInt("goods_state", 1);
		price = obj.optDouble("goods_price", 0);
		goodsName = obj.optString("goods_name");
		goodsDesc = obj.optString("goods_desc");
		goodsQrcode = obj.optString("goods_qrcode");
		goodsBarcode = obj.optString("goods_barcode");
		goodsAttention = obj.optString("goods_attention");
		goodsServe = obj.optString("goods_serve");
		goodsLink = obj.optString("goods_link");
		goodsAudio = obj.optString("goods_audio");
		goodsFigure = obj.optString("goods_figure");
		isHot = obj.optInt("is_hot");
		browseVol = obj.optInt("browse_vol");
		salesVol = obj.optInt("sales_vol");
		goodsDrop = obj.optInt("goodsdrop");
		storage = obj.optInt("goods_storage");
		goodsAddtime = obj.optInt("goods_addtime");
		goodsEdittime = obj.optInt("goods_edittime");
		isLove = obj.optInt("islove");
		// The cart count arrives under gou_num, the same key that Order.toJson writes into order
		// content.
		buyNum = obj.optInt("gou_num");
	}

	/** The goods_figure image urls ('|'-joined), empty when there is none. */
	public List<String> getImages() {
		// A new list is built on each call, so changing it does not touch goodsFigure. Example:
		// "a.jpg|b.jpg" gives two urls; split drops trailing empty parts, so "a.jpg|" gives one.
		List<String> list = new ArrayList<String>();
		if (goodsFigure != null && goodsFigure.length() > 0)
			list.addAll(Arrays.asList(goodsFigure.split("\\|")));
		return list;
	}

	/** Same as getImages (the screens' names for it). */
	public List<String> parseImages() throws JSONException {
		return getImages();
	}

	public List<String> parseImageList() throws JSONException {
		return getImages();
	}

	public List<String> getImageList() {
		return getImages();
	}

	public List<String> getImageUrls() throws JSONException {
		return getImages();
	}

	public List<String> getThumbList() {
		return getImages();
	}

	/** The unit price paid: the sale price while the sale runs, else the goods price. */
	public double getPrice() {
		// Example: price 10, saleState 2 and sales.newPrice 8.5 give 8.5, while saleState 0 or -1
		// gives 10.
		return saleState > 0 ? sales.newPrice : price;
	}
}
