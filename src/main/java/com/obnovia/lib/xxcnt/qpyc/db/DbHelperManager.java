/*
 * Keeps one shared manager that caches a SQLiteOpenHelper for each store id and hands out readable
 * or writable databases from it. init stores the first Context it receives, and getInstance lazily
 * creates the manager. getDatabase turns the store id string into an int, then reuses a cached
 * helper or opens and caches a new one. closeAll closes and forgets every cached helper and resets
 * the shared instance, so the next getDatabase reopens from scratch.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Iterator;

public class DbHelperManager {
	/**
	 * An empty or null string maps to -1, e.g. "" gives -1 and "12" gives 12; -1 later selects the
	 * shared default database file because it is not above 0, and a non-numeric string makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static int toInt(String s) {
		return TextUtils.isEmpty(s) ? -1 : Integer.valueOf(s);
	}
	
	private static DbHelperManager instance = null;
	private static Context context = null;
	
	// one helper per store id
	private Hashtable helpers = new Hashtable();
	
	public DbHelperManager(Context context) {
	}
	
	/**
	 * The helper is opened with the static context, so init must run before the first database
	 * request.
	 */
	private XunXinCntDbHelper getHelper(int storeId) {
		XunXinCntDbHelper helper = null;
		if(helpers.containsKey(storeId)) {
			helper = (XunXinCntDbHelper) helpers.get(storeId);
		}
		if (helper == null) {
			helper = XunXinCntDbHelper.open(storeId, context);
			if (helper != null) {
				helpers.put(storeId, helper);
			}
		}
		return helper;
	}
	
	public static synchronized DbHelperManager getInstance() {
		if(instance == null) {
			instance = new DbHelperManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Only the first non-null Context is kept; later calls leave it unchanged.
	 */
	public static void init(Context context) {
		if (DbHelperManager.context == null) {
			DbHelperManager.context = context;
		}
	}
	
	public static Context getContext() {
		return DbHelperManager.context;
	}
	
	/**
	 * Exceptions thrown while opening the database are printed and swallowed, so callers must
	 * handle a null result.
	 */
	public SQLiteDatabase getDatabase(String xxstoreId, boolean writable) {
		SQLiteDatabase db = null;
		
		int storeId = toInt(xxstoreId);
		
		XunXinCntDbHelper helper = getHelper(storeId);
		if(helper != null) {
			try {
				if (writable) {
					db = helper.getWritableDatabase();
				} else {
					db = helper.getReadableDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return db;
	}
	
	public void closeAll() {
		// Clearing the instance makes the next getInstance build a new manager with an empty
		// cache.
		if (instance != null) {
			instance = null;
		}
		
		for(Iterator it = helpers.values().iterator(); it.hasNext();) {
			XunXinCntDbHelper helper = (XunXinCntDbHelper) it.next();
			helper.close();
		}
		helpers.clear();
	}

	/** Same as closeAll. */
	public void clear() {
		closeAll();
	}
}
