/*
 * Opens an SQLite database whose file name depends on the current user id and the requested store
 * id, and defines that database's schema. open builds the name and stores it in a static field,
 * and the constructor passes that field to SQLiteOpenHelper, so construction must follow right
 * after the name is set. onCreate runs the create statements when the file is new, and onUpgrade
 * drops every table through dropTables and then calls onCreate, which discards all stored rows.
 * close and onOpen add logging before delegating to the base class.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

public class XunXinCntDbHelper extends SQLiteOpenHelper {

	// set by open() right before the helper is constructed
	private static String dbName = null;
	
	public XunXinCntDbHelper(Context context) {
		// dbName is read at this moment, so a helper keeps the name set by the most recent open
		// call before its construction; the schema version is fixed at 1.
		super(context, dbName, null, 1);
		
	}
	
	public static XunXinCntDbHelper open(int storeId, Context context){
		// The user id comes from AppSettings, so a different logged-in user gets a separate
		// database file for the same store.
		int userId = AppSettings.getInstance().getUserId();
		Log.e("-------------userId", userId+"");
		Log.e("-------------storeId", storeId+"");

		// The timestamp is only logged and plays no part in the file name.
		String time = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
		Log.e("-------------time", time);

		// Both ids must be positive to get a per-user, per-store file, e.g. user 7 and store 3
		// give "xunxincnt_7_3.db"; if either is 0 or negative, such as the -1 produced for an
		// empty store id, the shared "xunxincnt.db" is used.
		if(userId >0 && storeId>0){
			dbName = "xunxincnt"+"_"+userId+"_"+storeId+".db";
		}else{
			dbName = "xunxincnt.db";
		}
		return new XunXinCntDbHelper(context);

	}
	
	/**
	 * IF EXISTS turns each drop into a no-op when the table is absent, so this works on an empty
	 * or partly created schema.
	 */
	public void dropTables(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS xxorder");
		db.execSQL("DROP TABLE IF EXISTS xxclass");
		db.execSQL("DROP TABLE IF EXISTS xxgoods");
		db.execSQL("DROP TABLE IF EXISTS xxversion");
		db.execSQL("DROP TABLE IF EXISTS present");
		db.execSQL("DROP TABLE IF EXISTS advertise");
		db.execSQL("DROP TABLE IF EXISTS sign");
		db.execSQL("DROP TABLE IF EXISTS exchange");
		db.execSQL("DROP TABLE IF EXISTS seller");
		db.execSQL("DROP TABLE IF EXISTS phrase");
		db.execSQL("DROP TABLE IF EXISTS xxversion");
		db.execSQL("DROP TABLE IF EXISTS address");
		db.execSQL("DROP TABLE IF EXISTS notice");
		db.execSQL("DROP TABLE IF EXISTS credits");
		db.execSQL("DROP TABLE IF EXISTS credits_type");
		db.execSQL("DROP TABLE IF EXISTS sales");
		db.execSQL("DROP TABLE IF EXISTS xxarea");
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	public void close() {
		Log.d("XunXinCntDBOpenHelper", "close database");
		super.close();
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("XunXinCntDBOpenHelper", "create database");
		// All statements share one try block, so the first failing statement skips every later
		// table and is only logged; since the exception doesn't propagate, SQLiteOpenHelper still
		// records the database as created at version 1 and won't call onCreate again.
		try {
			// Every table gets an autoincrement _id as its primary key, matching the
			// BaseColumns._ID used by the table classes.
			db.execSQL("create table xxorder (_id integer not null primary key autoincrement, order_id integer, create_time integer, order_state integer, buyer_id integer, order_msg text, close_reason text, totalprice double, member_name text, member_tel text, address text, delivery_time integer, top integer, order_content text, jiedan_time integer, close_time integer, order_membername text, order_membertel text )");
			
			db.execSQL("create table notice ( _id integer not null primary key autoincrement ,notice_id integer, notice_type integer, title text, create_time text, content text, voiceurl text, voicelong Integer )");
			db.execSQL("create table sales (_id integer not null primary key autoincrement, sales_id integer, gid integer, newprice double, start_time integer, end_time integer, num integer, goodsurl text, sales_num integer, islongtime integer, create_time integer )");
			db.execSQL("create table credits ( _id integer not null primary key autoincrement ,credits_id integer, mid integer, tid integer, create_time integer, give_reason text, score integer, credits_name text, member_name text )");
			db.execSQL("create table credits_type ( _id integer not null primary key autoincrement ,type_id integer, name text, score integer )");
			db.execSQL("create table present (_id integer not null primary key autoincrement, present_id integer, name text, descript text, purl text, score integer, num integer, type integer ,store_id integer, pnum integer, commom_num integer ,commom_switch integer, prize_switch integer )");
			db.execSQL("create table advertise (_id integer not null primary key autoincrement, advertise_id integer, advertise_name text, advertise_link text, purl text, state integer )");
			// Column order matches SignTable.columns.
			db.execSQL("create table sign (_id integer not null primary key autoincrement, sign_id integer, store_id integer, member_id integer, member_name text, sign_type integer, sign_score integer, sign_time integer, sign_day integer )");
			db.execSQL("create table exchange (_id integer not null primary key autoincrement, exchange_id integer, store_id integer, present_id integer, present_name text, member_id integer, member_name text, exchange_type integer, exchange_time integer, finished_time integer, exchange_code text, present_url text, type integer )");
			
			// Column order matches SellerTable.columns, which fromCursor relies on for its
			// positional reads.
			db.execSQL("create table seller (_id integer not null primary key autoincrement, seller_id integer, seller_name text, member_id integer, member_name text, member_nickname text, member_avatar text, member_sex integer, member_tel text, seller_role text, isserver integer, member_truename text, is_admin integer, member_gdtel text, member_birthday text, allow_order integer, allow_store integer, is_consult integer, description text )");
			db.execSQL("create table phrase (_id integer not null primary key autoincrement, phrase_id integer, store_id integer, member_id integer, phrase_content text )");
			
			db.execSQL("create table xxclass (_id integer not null primary key autoincrement, gc_mb_id integer, gc_mb_parent_id integer, gc_parent_id integer, gc_mb_sort integer, isdelete integer, gc_name text, gc_id integer, store_id integer )");
			db.execSQL("create table xxgoods (_id integer not null primary key autoincrement, goods_id integer, store_id integer, gc_id text, onshelf_time integer, sort double, top double, goods_state integer, goods_price double, goods_name text, goods_desc text, goods_qrcode text, goods_barcode text, goods_attention text, goods_serve text, goods_link text, goods_audio text, goods_figure text, is_hot integer, browse_vol integer, sales_vol integer, goodsdrop integer, goods_storage integer, goods_addtime integer, goods_edittime integer, gou_num integer, islove integer )");

			// Every version column defaults to 0, so a row inserted with only some values starts
			// the rest at 0; the column order matches VersionTable.columns.
			db.execSQL("create table xxversion ( _id integer not null primary key autoincrement, mid integer default 0, goods text default 0, goodsexp text default 0, memberver text default 0, smemberver text default 0, cmemberver text default 0, xxorder text default 0, notice text default 0, sales text default 0, credits text default 0, creditstype text default 0, advertise text default 0, present text  default 0,address text  default 0, area text  default 0, exchange text  default 0 )");
			
			db.execSQL("create table address (_id integer not null primary key autoincrement, address_id integer, member_name text, member_tel text, address text, create_time integer, member_id integer )");

			db.execSQL("create table xxarea (_id integer not null primary key autoincrement, area_id integer, area_name text, area_figure text, area_label text, area_state integer, browse_vol integer, area_addtime integer, area_edittime integer, sort double, top double, drop_sort integer )");
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("XunXinCntDBOpenHelper", "create database exception");
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Log.d("XunXinCntDBOpenHelper", "open database");
		super.onOpen(db);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no data: all tables are dropped first so that onCreate can recreate them
		// without clashing with existing names.
		Logger.debug("XunXinCntDBOpenHelper", "db onUpgrade: from " + oldVersion + " to " + newVersion);
		dropTables(db);
		onCreate(db);
	}
}
