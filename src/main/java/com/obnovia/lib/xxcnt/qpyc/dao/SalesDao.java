/*
 * Maintains the per-user sales table, whose rows give a goods a special newprice within a time
 * window, with an optional quantity limit num and a running sold count sales_num. Rows are matched
 * by sales_id throughout. saveSales updates or else inserts, insertSales and deleteSalesByIds work
 * in bulk, and addSalesNum adds purchased quantities to sales_num. Exceptions are printed and
 * swallowed, so callers get no failure signal.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Sales;
import com.obnovia.lib.xxcnt.qpyc.db.SalesMapper;

import java.util.List;

public class SalesDao extends BaseDao {
	private static SalesDao instance = null;

	public static SalesDao getInstance() {
		if (instance == null)
			instance = new SalesDao();
		return instance;
	}

	public SalesDao() {
		super("sales");
	}

	/**
	 * 更新特价商品
	 * 
	 * @param salesId
	 *            : 特价ID
	 * @param newprice
	 *            : 特价
	 * @param startTime
	 *            : 开始时间
	 * @param endTime
	 *            : 结束时间
	 * @param num
	 *            : 特价数量
	 * @param isLongTime
	 *            : 是否长期特价
	 */
	public void updateSale(String user, int salesId, double newprice, int startTime, int endTime, int num, int isLongTime) {
		// Runs without a transaction and never inserts. sales_num is left as stored.
		try {
			SQLiteDatabase db = getWritableDb(user);

			ContentValues values = new ContentValues();
			values.put("newprice", newprice);
			values.put("start_time", startTime);
			values.put("end_time", endTime);
			values.put("num", num);
			values.put("islongtime", isLongTime);

			db.update("sales", values, "sales_id=?", new String[] { String.valueOf(salesId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteSale(String user, String salesId) {
		try {
			SQLiteDatabase db = getWritableDb(user);
			db.delete("sales", "sales_id=?", new String[] { salesId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将特价信息批量插入数据库
	 */
	public void insertSales(String user, List lsSales) {
		// All the inserts share one transaction. SQLiteDatabase.insert reports a failed row by
		// returning -1 instead of throwing, so such a row does not roll back the others.
		SQLiteDatabase db = getWritableDb(user);
		try {
			db.beginTransaction();
			for (Sales sales : (List<Sales>) lsSales) {
				ContentValues values = SalesMapper.toContentValues(sales);
				db.insert("sales", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 按特价ID批量删除特价数据
	 */
	public void deleteSalesByIds(String user, String[] salesIds) {
		try {
			SQLiteDatabase db = getWritableDb(user);
			// Each delete stands alone, so a throw partway through leaves the earlier deletes in
			// place.
			for (int i = 0; i < salesIds.length; i++) {
				db.delete("sales", "sales_id=?", new String[] { salesIds[i] });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveSales(String user, List lsSale) {
		SQLiteDatabase db = getWritableDb(user);
		try {
			db.beginTransaction();
			for (Sales sales : (List<Sales>) lsSale) {

				ContentValues values = new ContentValues();
				values.put("newprice", sales.newPrice);
				values.put("start_time", sales.startTime);
				values.put("end_time", sales.endTime);
				values.put("islongtime", sales.isLongTime);
				values.put("num", sales.num);

				// The update writes five columns and leaves sales_num as stored, so resaving a
				// sale keeps its sold count. The full mapped row is inserted only when no row has
				// this sales_id.
				int count = db.update("sales", values, "sales_id=?", new String[] { String.valueOf(sales.salesId) });
				if (count == 0) {
					db.insert("sales", null, SalesMapper.toContentValues(sales));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void addSalesNum(String user, List lsGoods) {
		for (int i = 0; i < lsGoods.size(); i++) {

			// Each goods has its own try, so one failure doesn't stop the rest.
			try {
				int buyNum = ((GoodsBean) lsGoods.get(i)).buyNum;
				int salesId = ((GoodsBean) lsGoods.get(i)).sales.salesId;
				SQLiteDatabase db = getReadableDb(user);

				Cursor cursor = db.rawQuery("select * from sales where sales_id = " + salesId, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						Sales sales = SalesMapper.fromCursor(cursor);
						// Adds to the count only while it stays within the limit. num 10 and
						// salesNum 8 accept buyNum 2 (giving 10) but reject buyNum 3. With num 0,
						// no positive buyNum is ever added.
						if (sales.num >= (sales.salesNum + buyNum)) {
							SQLiteDatabase db2 = getWritableDb(user);
							ContentValues values = new ContentValues();
							values.put("sales_num", sales.salesNum + buyNum);
							db2.update("sales", values, "sales_id=?", new String[] { String.valueOf(salesId) });
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
