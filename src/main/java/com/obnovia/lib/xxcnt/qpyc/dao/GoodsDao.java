/*
 * Reads and writes the xxgoods table of a per-name SQLite database obtained from BaseDao, turning
 * rows into GoodsBean objects through GoodsMapper. Every read left-joins the sales table on
 * gid=goods_id and orders by goods_id, then sales_id descending. It derives saleState from the
 * joined sales columns against the current time in seconds, and keeps one bean per goods by
 * comparing each row's goodsId with the previous row's. Writes go through GoodsMapper's
 * ContentValues builders, and the batch writes run in a transaction that is marked successful only
 * after the whole batch succeeds. The cntname argument picks the database for each call, and the
 * class keeps no per-call state apart from the lazily made shared instance.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.db.GoodsMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * goods表操作
 */
public class GoodsDao extends BaseDao {
    /**
     * Filled lazily by getInstance; the public constructor still lets callers create separate
     * instances.
     */
    private static GoodsDao instance = null;
    
    public GoodsDao() {
        // Hands the table name to BaseDao, although the queries below name xxgoods literally.
        super("xxgoods");
    }

    public static GoodsDao getInstance() {
        if(instance == null) {
            instance = new GoodsDao();
        }
        
        return instance;
    }

    /** 根据id查找商品 **/
    public GoodsBean findGoodsById(String cntname, long goodsId) {
    	// Current Unix time in seconds, compared with the start_time and end_time columns read as
    	// ints below.
    	long nowtime = System.currentTimeMillis()/1000;
        // Starts as an empty bean, so the method returns a bean even when nothing matches.
        GoodsBean bean = new GoodsBean();
        SQLiteDatabase db = getReadableDb(cntname);
        // The left join yields one row per sales record of the goods, or a single row when it has
        // none. Ordering by sales_id DESC puts the highest sales_id first, so the single
        // moveToNext below reads that record. Rows with goods_state 0 are never returned.
        Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id  where goods_state !=0 and goods_id = ? ORDER BY goods_id,sales_id DESC", new String[] {String.valueOf(goodsId)});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                bean = GoodsMapper.fromCursor(cursor);
                
                // The sales columns are read by name after the mapper has filled the goods fields;
                // for a goods with no sales record these columns come from the left join as NULL.
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            
	            // 活动商品
	            if(bean.sales.salesId!=0){
	            	// The three checks run in order and later ones overwrite earlier ones: a sales
	            	// record gives 1, a nonzero quota num gives 2, and a used-up quota or a window
	            	// outside now gives -1. If none applies, saleState keeps whatever GoodsMapper
	            	// set.
	            	bean.saleState = 1;
	            }
	            // 限量商品
	            if(bean.sales.num!=0){
	            	bean.saleState = 2;
	            	if(bean.sales.num<=bean.sales.salesNum){
	            		// With num 10 and sales_num 10 the quota is used up, so the state drops to
	            		// -1; with sales_num 9 it stays 2.
	            		bean.saleState = -1;
	            	}
	            }
	            // 过期或未开始
	            if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
	            	// Example with nowtime 1000: start_time 500, end_time 900 and islongtime 0
	            	// give -1 because the window has ended. The same row with islongtime 1 ignores
	            	// end_time and keeps 1 or 2. A start_time of 1200 gives -1 in either case.
	            	bean.saleState = -1;
	            }
            } else {
            	// No matching row still returns a bean; callers recognise this case by notFound
            	// being 1.
            	bean.notFound = 1;
            }
            cursor.close();
        } else {
        	bean.notFound = 1;
        }
        
        return bean;
    }
    
    /** 获取未分类商品 **/
    public List findUncategorizedGoods(String cntname) {
        ArrayList list = new ArrayList<GoodsBean>();
        // bean0 holds the previous row's bean for the duplicate check; flag marks the first row,
        // which is added without that comparison.
        GoodsBean bean0 = new GoodsBean();
    	long nowtime = System.currentTimeMillis()/1000;
    	
        SQLiteDatabase db = getReadableDb(cntname);
        // gc_id is compared with the bound text "0", so which rows pass <= follows SQLite's
        // comparison rules for that column's stored values.
        String where = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and gc_id <= ? ORDER BY goods_id,sales_id DESC";
        Cursor cursor = db.rawQuery(where, new String[] {"0"});
        if (cursor != null) {
        	boolean flag = true;
            while (cursor.moveToNext()) {
                GoodsBean bean = GoodsMapper.fromCursor(cursor);
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
                if(bean.sales.salesId!=0){
                	bean.saleState = 1;
                }
                // 限量商品
                if(bean.sales.num!=0){
                	bean.saleState = 2;
                	if(bean.sales.num<=bean.sales.salesNum){
                		bean.saleState = -1;
                	}
                }
                // 过期或未开始
                if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
                	bean.saleState = -1;
                }
				// The ORDER BY keeps all rows of one goods together, so comparing with the
				// previous row drops the extra sales rows and keeps the first, which carries the
				// highest sales_id. For example, rows for goods 3, 3, 5 add goods 3 once and goods
				// 5 once.
				if (flag) {
					list.add(bean);
					flag = false;
				} else if (bean.goodsId != bean0.goodsId)
					list.add(bean);
                bean0 = bean;
            }
            cursor.close();
        }
        
        return list;
    }
    
    /** 获取对应板块下所有商品 **/
    public List findGoodsByCategory(String cnt_name, String goods_category) {
        ArrayList list = new ArrayList<GoodsBean>();
        GoodsBean lastBean = new GoodsBean();
        boolean isfirst = true;
    	long nowtime = System.currentTimeMillis()/1000;
    	
    	// gc_id holds category ids separated by |, and the four patterns match the id at the end,
    	// at the start, in the middle or as the whole value. With category 5, "3|5", "5|7",
    	// "3|5|7" and "5" match, while "15|7" and "3|15" do not. A % or _ inside goods_category
    	// acts as a LIKE wildcard.
    	String gcId1 = "%|" + goods_category;
    	String gcId2 = goods_category + "|" + "%";
    	String gcId3 = "%|" + goods_category + "|%";
        SQLiteDatabase db = getReadableDb(cnt_name);
        String where = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and (gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?) ORDER BY goods_id,sales_id DESC";
        Cursor cursor = db.rawQuery(where, new String[] {gcId1, gcId2, gcId3, goods_category});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GoodsBean bean = GoodsMapper.fromCursor(cursor);
                
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
                if(bean.sales.salesId!=0){
                	bean.saleState = 1;
                }
                // 限量商品
                if(bean.sales.num!=0){
                	bean.saleState = 2;
                	if(bean.sales.num<=bean.sales.salesNum){
                		bean.saleState = -1;
                	}
                }
                // 过期或未开始
                if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
                	bean.saleState = -1;
                }
                // The first row is added without comparing it against the placeholder lastBean;
                // every later row is added only when its goodsId differs from the row before.
                if (isfirst) {
                    isfirst = false;
                    list.add(bean);
                } else if (bean.goodsId != lastBean.goodsId)
                {
                    list.add(bean);
                }
                lastBean = bean;
            }
            cursor.close();
        }
       
        return list;
    }
    
    /** 获取对应板块下排除指定商品后的商品,不足3条时补充其他板块的商品 **/
    public List findGoodsByCategoryExcluding(String cnt_name, String goods_category, String goods_id) {
        ArrayList list = new ArrayList<GoodsBean>();
        GoodsBean lastBean = new GoodsBean();
        boolean isfirst = true;
    	long nowtime = System.currentTimeMillis()/1000;
        SQLiteDatabase db = getReadableDb(cnt_name);
        
        String gcId1 = "%|" + goods_category;
    	String gcId2 = goods_category + "|" + "%";
    	String gcId3 = "%|" + goods_category + "|%";
        // Uses the same category patterns as findGoodsByCategory, plus goods_id != ? to leave out
        // the goods passed in; goods_id is bound as the caller's string.
        String where = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and goods_id != ? and (gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?) ORDER BY goods_id,sales_id DESC";
        Cursor cursor = db.rawQuery(where, new String[] {goods_id, gcId1, gcId2, gcId3, goods_category});
        if (cursor != null) {
	        while (cursor.moveToNext()) {
	            GoodsBean bean = GoodsMapper.fromCursor(cursor);
	            bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
	            if(bean.sales.salesId!=0){
	            	bean.saleState = 1;
	            }
	            // 限量商品
	            if(bean.sales.num!=0){
	            	bean.saleState = 2;
	            	if(bean.sales.num<=bean.sales.salesNum){
	            		bean.saleState = -1;
	            	}
	            }
	            // 过期或未开始
	            if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
	            	bean.saleState = -1;
	            }
	            if (isfirst) {
	                isfirst = false;
	                list.add(bean);
	            } else if (bean.goodsId != lastBean.goodsId)
	            {
	                list.add(bean);
	            }
	            lastBean = bean;
	        }
	        // getCount counts joined rows, not distinct goods. One goods with three sales rows
	        // reaches 3 and skips the fallback, while two goods with one row each go on to it.
	        if(cursor.getCount()<3){
		        cursor.close();
		        
		        // The fallback takes every other goods whose gc_id does not contain the category
		        // text anywhere, so with category 5 a goods in "15|7" is also left out. The
		        // fallback is not capped, so the list can grow well past 3.
		        String where2 = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and goods_id != ? and gc_id not like ? ORDER BY goods_id,sales_id DESC";
		        cursor = db.rawQuery(where2, new String[] {goods_id, "%"+goods_category+"%"});
		        if (cursor != null) {
			        while (cursor.moveToNext()) {
			            GoodsBean bean = GoodsMapper.fromCursor(cursor);
			            bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
			            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
			            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
			            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
			            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
			            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
			            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
			            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
			            // 活动商品
			            if(bean.sales.salesId!=0){
			            	bean.saleState = 1;
			            }
			            // 限量商品
			            if(bean.sales.num!=0){
			            	bean.saleState = 2;
			            	if(bean.sales.num<=bean.sales.salesNum){
			            		bean.saleState = -1;
			            	}
			            }
			            // 过期或未开始
			            if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
			            	bean.saleState = -1;
			            }
			            // isfirst and lastBean carry over from the first pass, so isfirst is still
			            // true only when that pass returned no rows.
			            if (isfirst) {
			                isfirst = false;
			                list.add(bean);
			            } else if (bean.goodsId != lastBean.goodsId&&!list.contains(bean))
			            {
			                // list.contains depends on GoodsBean's equals to skip a bean that the
			                // first pass already added.
			                list.add(bean);
			            }
			            lastBean = bean;
			        }
		        }
	        }
	        // Closes whichever cursor is current: the first one when it held 3 or more rows,
	        // otherwise the fallback one.
	        cursor.close();
        }

        return list;
    }
    
    /** 保存商品 **/
    public void saveGoods(String cntname, GoodsBean bean) {
        SQLiteDatabase db = getWritableDb(cntname);
        
        try {
            db.beginTransaction();
            ContentValues cv = GoodsMapper.toContentValues(bean);
            // The method updates first and inserts only when no row has this goods_id, so one call
            // works as an upsert keyed by goods_id.
            int rows = db.update("xxgoods", cv, "goods_id=?", new String[] {String.valueOf(bean.goodsId)});
            if (rows < 1) {
                long ret = db.insert("xxgoods", null, cv);
                if (ret < 0) {
                    Logger.error("GoodsDao", "updateGoodsBean return " + ret);
                    // the finally block ends (and rolls back) the transaction
                    return;
                }
            }
            // Reached only after a successful update or insert. When an exception occurs, the
            // catch prints it and the finally ends the transaction without this mark, so the write
            // is rolled back. In every case the caller receives no result.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /** 删除本地商品,通过id **/
    public boolean deleteGoods(String cntname, ArrayList list) {
        SQLiteDatabase db = getWritableDb(cntname);
        try {
            db.beginTransaction();
            // Each element is cast to String, so a non-String element throws ClassCastException.
            // The catch then ends the transaction unmarked, which undoes the earlier deletes of
            // this call, and returns false.
            for (Object object : list) {
            	// Deleting an id that has no row is not an error; that delete simply affects
            	// nothing.
            	db.delete("xxgoods", "goods_id=?", new String[]{(String)object});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /** 批量同步商品到db **/
    public boolean syncAllGoods(String cntname, List<GoodsBean> list) {
        SQLiteDatabase db = getWritableDb(cntname);
        
        try {
            db.beginTransaction();
            // An empty list commits an empty transaction and returns true.
            for (GoodsBean goodsBean : list) {
                ContentValues cv = GoodsMapper.toContentValues(goodsBean);
                // A goods in the cart (goods_state 2) keeps its cart state and count.
                int rows = db.update("xxgoods", cv, "goods_id=? and goods_state!=2", new String[] {String.valueOf(goodsBean.goodsId)});
                // kept is the same row without goods_state and gou_num. It is used when the first
                // update matched nothing, either because the row is absent or because it is in
                // state 2.
                ContentValues kept = new ContentValues(cv);
                kept.remove("goods_state");
                kept.remove("gou_num");
                if (rows < 1)
                    rows = db.update("xxgoods", kept, "goods_id=?", new String[] {String.valueOf(goodsBean.goodsId)});
                // Example: goods 7 is stored with goods_state 2 and gou_num 3. The first update
                // matches 0 rows, and the second refreshes the other columns while leaving state 2
                // and count 3, so no insert happens. A goods absent from the table matches neither
                // update and is inserted with the full cv.
                if (rows < 1) {
                    long ret = db.insert("xxgoods", null, cv);
                    if (ret < 0) {
                        // A failed insert ends the transaction unmarked, so every row written
                        // earlier in this batch is rolled back and false is returned.
                        db.endTransaction();
                        Logger.error("GoodsDao", "syncAllGoods return " + ret);
                        return false;
                    }
                } 
            }
            // Marked successful only after every goods in the list has been written, so the batch
            // commits as a whole.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
        	db.endTransaction();
        	e.printStackTrace();
        	return false;
        }
        
        return true;
    }
    
    /** 根据编码(二维码/条形码)获取商品信息 **/
    public GoodsBean findGoodsByCode(String cntname, String code) {
        long nowtime = System.currentTimeMillis()/1000;
        GoodsBean bean = new GoodsBean();
        SQLiteDatabase db = getReadableDb(cntname);
        // Matches either code column. If several goods match, the lowest goods_id is read, using
        // its row with the highest sales_id.
        Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id  where goods_state !=0 and (goods_qrcode = ? or goods_barcode = ?)  ORDER BY goods_id,sales_id DESC", new String[] {code, code});
        if (cursor != null) {
            if (cursor.moveToNext()) {
            	bean = GoodsMapper.fromCursor(cursor);
            	bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
	            if(bean.sales.salesId!=0){
	            	bean.saleState = 1;
	            }
	            // 限量商品
	            if(bean.sales.num!=0){
	            	bean.saleState = 2;
	            	if(bean.sales.num<=bean.sales.salesNum){
	            		bean.saleState = -1;
	            	}
	            }
	            // 过期或未开始
	            if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
	            	bean.saleState = -1;
	            }
            } else {
            	bean.notFound = 1;
            }
            
            cursor.close();
        } else {
        	bean.notFound = 1;
        }
        
        return bean;
    }
    
    /** 得到所有商品 **/
    public List findAllGoods(String cntname) {
        ArrayList list = new ArrayList<GoodsBean>();
        GoodsBean lastBean = new GoodsBean();
        boolean isfirst = true;
    	long nowtime = System.currentTimeMillis()/1000;
        SQLiteDatabase db = getReadableDb(cntname);
        // The only filter is goods_state != 0, and this is the list that getGoodsList and
        // loadSales also return.
        Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 ORDER BY goods_id,sales_id DESC", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GoodsBean bean = GoodsMapper.fromCursor(cursor);
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
                if(bean.sales.salesId!=0){
                	bean.saleState = 1;
                }
                // 限量商品
                if(bean.sales.num!=0){
                	bean.saleState = 2;
                	if(bean.sales.num<=bean.sales.salesNum){
                		bean.saleState = -1;
                	}
                }
                // 过期或未开始
                if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
                	bean.saleState = -1;
                }
                if (isfirst) {
                    isfirst = false;
                    list.add(bean);
                } else if (bean.goodsId != lastBean.goodsId)
                {
                    list.add(bean);
                }
                lastBean = bean;
            }
            cursor.close();
        }

        return list;
    }
    
    /** 更新商品 **/
    public boolean updateGoods(String cntname, GoodsBean bean) {
        boolean ret = true;
        SQLiteDatabase db = getWritableDb(cntname);
        
        try {
            // Uses the update-only mapping and no transaction. The affected-row count is ignored,
            // so true is returned even when no row has this goods_id.
            ContentValues cv = GoodsMapper.toUpdateContentValues(bean);
            db.update("xxgoods", cv, "goods_id=?", new String[] {String.valueOf(bean.goodsId)});
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        
        return ret;
    }
    
    /** 批量同步商品的部分字段 **/
    public boolean syncAllExpiry(String cntname, List<GoodsBean> list) {
        SQLiteDatabase db = getWritableDb(cntname);
        
        try {
            db.beginTransaction();
            for (GoodsBean goodsBean : list) {
                // toExpContentValues carries only some of the columns, and a goods with no row is
                // inserted with just those, so this call leaves the other columns unset.
                ContentValues cv = GoodsMapper.toExpContentValues(goodsBean);
                int rows = db.update("xxgoods", cv, "goods_id=?", new String[] {String.valueOf(goodsBean.goodsId)});
                if (rows < 1) {
                    long ret = db.insert("xxgoods", null, cv);
                    if (ret < 0) {
                        // Ending the transaction unmarked rolls back every row written earlier in
                        // this list before false is returned.
                        db.endTransaction();
                        Logger.error("GoodsDao", "syncAllExp return " + ret);
                        return false;
                    }
                } 
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
        	db.endTransaction();
        	e.printStackTrace();
        	return false;
        }
        
        return true;
    }

    /** 按商品描述模糊搜索 **/
	public List searchGoodsByDescription(String cntname, String description) {
        ArrayList list = new ArrayList<GoodsBean>();
        GoodsBean lastBean = new GoodsBean();
        boolean isfirst = true;
    	long nowtime = System.currentTimeMillis()/1000;
    	
        SQLiteDatabase db = getReadableDb(cntname);
        String where = "select * from xxgoods left join sales on gid=goods_id  where goods_state !=0 and goods_desc like ? ORDER BY goods_id,sales_id DESC";
        // The description is wrapped in % for a substring match. An empty string matches every
        // non-null goods_desc, and a null argument becomes the text "null" through string
        // concatenation.
        Cursor cursor = db.rawQuery(where, new String[] {"%"+description+"%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GoodsBean bean = GoodsMapper.fromCursor(cursor);
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
                if(bean.sales.salesId!=0){
                	bean.saleState = 1;
                }
                // 限量商品
                if(bean.sales.num!=0){
                	bean.saleState = 2;
                	if(bean.sales.num<=bean.sales.salesNum){
                		bean.saleState = -1;
                	}
                }
                // 过期或未开始
                if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
                	bean.saleState = -1;
                }
                if (isfirst) {
                    list.add(bean);
                    isfirst = false;
                } else if (bean.goodsId != lastBean.goodsId)
                {
                    list.add(bean);
                }
                lastBean = bean;
            }
            cursor.close();
        }
        
        return list;
    }

    /** 标记为喜爱 **/
	public boolean markGoodsLoved(String cntname,List<String> list) {
        SQLiteDatabase db = getWritableDb(cntname);
        try {
            db.beginTransaction();
            for (String string : list) {
                ContentValues values = new ContentValues();
                // goods_id is written back with its own value, so the only change is islove set to
                // 1; ids with no row are skipped without error.
                values.put("goods_id", string);
                values.put("islove", 1);
                db.update("xxgoods", values, "goods_id=?", new String[] {string});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        }
        
		return true;
	}
	
	/** 清空本表数据 **/
	@Override
	public void clearTable(String cntname){
		 SQLiteDatabase db = getWritableDb(cntname);
	        try {
	            // tableName comes from BaseDao. The delete itself names xxgoods and passes a null
	            // where clause, which removes every row; exceptions are only printed.
	            if (!TextUtils.isEmpty(tableName)) {
	            	db.delete("xxgoods", null, null);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } 
	}
	

	/** 获取goods_state为2的商品 **/
	public List findStateTwoGoods(String cntname) {
        ArrayList list = new ArrayList<GoodsBean>();
        GoodsBean lastBean = new GoodsBean();
        boolean isfirst = true;
    	long nowtime = System.currentTimeMillis()/1000;
        SQLiteDatabase db = getReadableDb(cntname);
        // Selects only rows with goods_state 2, the state that syncAllGoods keeps from being
        // overwritten; because of that filter, rows with goods_state 0 are already excluded.
        Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id  where goods_state=2 ORDER BY goods_id,sales_id DESC", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GoodsBean bean = GoodsMapper.fromCursor(cursor);
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
                if(bean.sales.salesId!=0){
                	bean.saleState = 1;
                }
                // 限量商品
                if(bean.sales.num!=0){
                	bean.saleState = 2;
                	if(bean.sales.num<=bean.sales.salesNum){
                		bean.saleState = -1;
                	}
                }
                // 过期或未开始
                if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
                	bean.saleState = -1;
                }
                if (isfirst) {
                    isfirst = false;
                    list.add(bean);
                } else if (bean.goodsId != lastBean.goodsId)
                {
                    list.add(bean);
                }
                lastBean = bean;
            }
            cursor.close();
        }

        return list;
	}
    
    /** 喜爱的商品 **/
    public List findLovedGoods(String cntname) {
        ArrayList list = new ArrayList<GoodsBean>();
        GoodsBean lastBean = new GoodsBean();
        boolean isfirst = true;
    	long nowtime = System.currentTimeMillis()/1000;
        SQLiteDatabase db = getReadableDb(cntname);
        // Filters on islove alone, so unlike the other lists it also returns goods whose
        // goods_state is 0.
        Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id  where islove=1 ORDER BY goods_id,sales_id DESC", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GoodsBean bean = GoodsMapper.fromCursor(cursor);
                bean.sales.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
	            bean.sales.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
	            bean.sales.num = cursor.getInt(cursor.getColumnIndex("num"));
	            bean.sales.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
	            bean.sales.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
	            bean.sales.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
	            bean.sales.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
	            bean.sales.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
	            // 活动商品
                if(bean.sales.salesId!=0){
                	bean.saleState = 1;
                }
                // 限量商品
                if(bean.sales.num!=0){
                	bean.saleState = 2;
                	if(bean.sales.num<=bean.sales.salesNum){
                		bean.saleState = -1;
                	}
                }
                // 过期或未开始
                if((bean.sales.endTime<=nowtime&&bean.sales.isLongTime!=1)||bean.sales.startTime>nowtime){
                	bean.saleState = -1;
                }
                // Same duplicate handling as the other lists: one bean per goods, taken from its
                // row with the highest sales_id.
                if (isfirst) {
                    isfirst = false;
                    list.add(bean);
                } else if (bean.goodsId != lastBean.goodsId)
                {
                    list.add(bean);
                }
                lastBean = bean;
            }
            cursor.close();
        }

        return list;
    }

    /** Same as findGoodsById. */
    public GoodsBean getGoods(String cntname, long goodsId) {
        return findGoodsById(cntname, goodsId);
    }

    /** Same as findAllGoods. */
    public List getGoodsList(String cntname) {
        return findAllGoods(cntname);
    }

    /** Same as findAllGoods; the sale state of each goods is set by the sales join. */
    public List loadSales(String cntname) {
        return findAllGoods(cntname);
    }

    /** Same as findUncategorizedGoods. */
    public List findUnclassifiedGoods(String cntname) {
        return findUncategorizedGoods(cntname);
    }

    /** Same as findLovedGoods. */
    public List getCollectedGoods(String cntname) {
        return findLovedGoods(cntname);
    }

    /** Same as searchGoodsByDescription. */
    public List searchGoods(String cntname, String description) {
        return searchGoodsByDescription(cntname, description);
    }
}
