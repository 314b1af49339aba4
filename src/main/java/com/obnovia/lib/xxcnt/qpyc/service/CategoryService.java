/*
 * Starts catalogue syncs by building a fresh HTTP interface for each call, with no handler and
 * mode 0, from the static context set by the latest constructor call. loadCategory drives
 * GoodsHttpInterface.requestGoodsSync, loadBrand drives AreaHttpInterface.syncAreas and
 * loadProduct drives GoodsClassHttpInterface.syncGoodsClasses. Check the target interface rather
 * than the method name before changing one.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;

import com.obnovia.lib.xxcnt.qpyc.sync.AreaHttpInterface;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsClassHttpInterface;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsHttpInterface;

public class CategoryService {
	public static GoodsClassHttpInterface categoryRequest = null;
	public static GoodsHttpInterface brandRequest = null;
	public static AreaHttpInterface productRequest = null;
	
	public static Context context;
	public CategoryService(Context context) {
		this.context = context;
	}
	
	public static GoodsClassHttpInterface newCategoryRequest(String ownerkey) {
		return new GoodsClassHttpInterface(context, null, 0, ownerkey);
	}
	
	public static GoodsHttpInterface newBrandRequest(String ownerkey) {
		return new GoodsHttpInterface(context, null, 0, ownerkey);
	}
	
	public static AreaHttpInterface newProductRequest(String ownerkey) {
		return new AreaHttpInterface(context, null, 0, ownerkey);
	}
	
	public void loadCategory(String owner, String n) {
		newBrandRequest(owner).requestGoodsSync(n);
	}
	
	public void loadBrand(String owner, String n) {
		newProductRequest(owner).syncAreas(n);
	}

	public void loadProduct(String owner) {
		newCategoryRequest(owner).syncGoodsClasses();
	}
}
