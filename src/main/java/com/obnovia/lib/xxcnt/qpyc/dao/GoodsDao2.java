/*
 * Reads and updates goods rows in the per-user xxgoods table, joining each with its sales rows to
 * settle which price applies. getSalesSummary, getGoodsList and settleGoods run the same left join
 * over goods whose goods_state is 2, ordered by goods_id and then sales_id descending. Each keeps
 * only the first row of each goods, so a goods with several sales rows is handled once, with its
 * highest sales_id. updateGoodsState (and insertGoods) put a goods into that set by writing
 * goods_state 2, while resetGoods and settleGoods write it back to 1 and clear gou_num. Every
 * method opens its database through BaseDao with the given user string.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.db.GoodsMapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoodsDao2 extends BaseDao {
	/**
	 * Created on the first getInstance call and then shared; the constructor is public, so other
	 * instances can still be made.
	 */
	private static GoodsDao2 instance = null;

	public static GoodsDao2 getInstance() {
		if (instance == null) {
			instance = new GoodsDao2();
		}
		return instance;
	}

	/**
	 * Always two decimals with a point, e.g. 12.5 becomes "12.50", as its readers parse it back.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

	public GoodsDao2() {
		super("xxgoods");
	}

	/**
	 * Returns "count/total" for the goods in state 2. For example, buyNum 2 at price 5 and buyNum
	 * 1 at sale price 3.5 give 10 + 3.5, shown as "3/13.50". Returns "" when the count is 0 or the
	 * query throws.
	 */
	public String getSalesSummary(String user) {
		String strSalesInfo = "";
		GoodsBean lastGoods = new GoodsBean();
		// Seconds, to compare against the start_time and end_time sales columns, which are read as
		// ints.
		long currentTime = System.currentTimeMillis() / 1000;
		try {

			SQLiteDatabase db = getReadableDb(user);
			Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id " + " where goods_state=2 ORDER BY goods_id,sales_id DESC", null);
			if (cursor != null) {
				boolean isFirst = true;
				int totalNum = 0;
				double totalPrice = 0d;
				while (cursor.moveToNext()) {
					GoodsBean goods = GoodsMapper.fromCursor(cursor);
					goods.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
					goods.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
					goods.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
					goods.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
					goods.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
					goods.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
					goods.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
					goods.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
					// saleState becomes 1 for a row with a sale, or 2 when that sale also has a
					// quantity limit num. It becomes -1 when the limit is used up (num 5, salesNum
					// 5), the window has ended and isLongTime isn't 1, or the start is still
					// ahead. A row with endTime 0 and isLongTime 0 therefore always ends at -1.
					if (goods.sales.salesId != 0) {
						goods.saleState = 1;
					}
					if (goods.sales.num != 0) {
						goods.saleState = 2;
						if (goods.sales.num <= goods.sales.salesNum) {
							goods.saleState = -1;
						}
					}
					if ((goods.sales.endTime <= currentTime && goods.sales.isLongTime != 1) || goods.sales.startTime > currentTime) {
						goods.saleState = -1;
					}

					// Only the first row of each goods_id is counted, because rows of one goods
					// are adjacent and ordered. A positive saleState prices it at sales.newPrice,
					// any other value at goods.price.
					if (isFirst) {
						isFirst = false;
						totalNum = totalNum + goods.buyNum;
						if (goods.saleState > 0) {
							totalPrice = totalPrice + goods.buyNum * goods.sales.newPrice;
						} else {
							totalPrice = totalPrice + goods.buyNum * goods.price;
						}
					} else {
						if (goods.goodsId != lastGoods.goodsId) {
							totalNum = totalNum + goods.buyNum;
							if (goods.saleState > 0) {
								totalPrice = totalPrice + goods.buyNum * goods.sales.newPrice;

							} else {
								totalPrice = totalPrice + goods.buyNum * goods.price;
							}
						}
					}
					
					lastGoods = goods;
				}
				cursor.close();

				if (totalNum != 0) {
					strSalesInfo = strSalesInfo + String.valueOf(totalNum) + "/" + priceFormat.format(totalPrice);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return strSalesInfo;
	}


	/**
	 * Writes every field GoodsMapper maps from goods over the row with its goodsId. It never
	 * inserts, so an unknown goodsId changes nothing. A thrown exception skips
	 * setTransactionSuccessful, and endTransaction then rolls back.
	 */
	public void updateGoods(String user, GoodsBean goods) {
		SQLiteDatabase db = getWritableDb(user);
		try {
			db.beginTransaction();
			
			ContentValues content = GoodsMapper.toContentValues(goods);
			db.update("xxgoods", content, "goods_id=?", new String[] { String.valueOf(goods.goodsId) });
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	public void updateGoodsState(String user, GoodsBean goods) {
		// Also changes the caller's bean, which then carries goodsState 2.
		goods.goodsState = 2;
		SQLiteDatabase db = getWritableDb(user);
		try {
			db.beginTransaction();
			
			ContentValues content = GoodsMapper.toContentValues(goods);
			db.update("xxgoods", content, "goods_id=?", new String[] { String.valueOf(goods.goodsId) });
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Only goodsId is read from the bean. The row gets goods_state 1 and gou_num 0, and every
	 * other column keeps its stored value.
	 */
	public void resetGoods(String user, GoodsBean goods) {
		SQLiteDatabase db = getWritableDb(user);
		try {
			db.beginTransaction();
			
			ContentValues values = new ContentValues();
			values.put("goods_state", 1);
			values.put("gou_num", 0);
			
			db.update("xxgoods", values, "goods_id=?", new String[] { String.valueOf(goods.goodsId) });
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Returns one GoodsBean per goods in state 2, in goods_id order, with saleState worked out as
	 * in getSalesSummary. The list is empty when nothing matches or the query throws.
	 */
	public List getGoodsList(String user) {
		GoodsBean lastGoods = new GoodsBean();
		long currentTime = System.currentTimeMillis() / 1000;
		List lsGoods = new ArrayList();
		try {

			SQLiteDatabase db = getReadableDb(user);
			Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id " + " where goods_state=2 ORDER BY goods_id,sales_id DESC", null);
			if (cursor != null) {
				boolean isFirst = true;
				while (cursor.moveToNext()) {
					GoodsBean goods = GoodsMapper.fromCursor(cursor);
					goods.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
					goods.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
					goods.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
					goods.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
					goods.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
					goods.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
					goods.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
					goods.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
					if (goods.sales.salesId != 0) {
						goods.saleState = 1;
					}
					if (goods.sales.num != 0) {
						goods.saleState = 2;
						if (goods.sales.num <= goods.sales.salesNum) {
							goods.saleState = -1;
						}
					}
					if ((goods.sales.endTime <= currentTime && goods.sales.isLongTime != 1) || goods.sales.startTime > currentTime) {
						goods.saleState = -1;
					}

					if (isFirst) {
						isFirst = false;
						lsGoods.add(goods);
					} else {
						if (goods.goodsId != lastGoods.goodsId) {
							lsGoods.add(goods);
						}
					}
					lastGoods = goods;
				}
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return lsGoods;
	}

	/**
	 * In one transaction, each goods in state 2 is reset to state 1 with gou_num 0, and buyNum is
	 * taken off goods_storage. Returns the goods whose top sales row has a nonzero num; each
	 * carries the buyNum and sales.salesId that SalesDao.addSalesNum reads.
	 */
	public List settleGoods(String user) {
		List lsGoods = new ArrayList();
		GoodsBean lastGoods = new GoodsBean();
		SQLiteDatabase db = getReadableDb(user);
		try {
			Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id " + " where goods_state=2 ORDER BY goods_id,sales_id DESC", null);

			if (cursor != null) {
				// The cursor stays on the readable handle while updates go through the writable
				// one. Reassigning db makes the finally block end the transaction on the handle
				// that began it.
				db = getWritableDb(user);
				db.beginTransaction();
				boolean isFirst = true;
				while (cursor.moveToNext()) {
					GoodsBean goods = GoodsMapper.fromCursor(cursor);
					goods.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
					goods.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
					// Here no time-window or sold-out check is made, so any nonzero num marks the
					// goods, even for an expired sale.
					if (goods.sales.num != 0) {
						goods.saleState = 2;
					}

					if (isFirst) {
						isFirst = false;

						ContentValues values = new ContentValues();
						if (goods.saleState == 2) {
							lsGoods.add(goods);
						}
						// Stock is lowered only when it covers the purchase: storage 3 and buyNum
						// 5 leave goods_storage at 3, yet the goods is still reset.
						if(goods.storage>=goods.buyNum){//判断库存和购买量
							values.put("goods_storage", goods.storage - goods.buyNum);
						}
						values.put("gou_num", 0);
						values.put("goods_state", 1);
						db.update("xxgoods", values, "goods_id=?", new String[] { String.valueOf(goods.goodsId) });
					} else {
						if (goods.goodsId != lastGoods.goodsId) {
							ContentValues values = new ContentValues();
							if (goods.saleState == 2) {
								lsGoods.add(goods);
							}
							if(goods.storage>=goods.buyNum){//判断库存和购买量
								values.put("goods_storage", goods.storage - goods.buyNum);
							}
							values.put("gou_num", 0);
							values.put("goods_state", 1);
							db.update("xxgoods", values, "goods_id=?", new String[] { String.valueOf(goods.goodsId) });
						}
					}
					lastGoods = goods;
				}
				// A throw inside the loop skips this, so all the updates roll back, but lsGoods
				// keeps the goods added before the throw.
				db.setTransactionSuccessful();
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Guarded because no transaction is begun when the cursor is null.
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}

		return lsGoods;
	}

	/** Same as getSalesSummary. */
	public String getCartSummary(String user) {
		return getSalesSummary(user);
	}

	/** Puts a goods into the cart: same as updateGoodsState. */
	public void insertGoods(String user, GoodsBean goods) {
		updateGoodsState(user, goods);
	}
}
