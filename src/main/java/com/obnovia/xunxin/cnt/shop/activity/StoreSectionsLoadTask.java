/*
 * AsyncTask that refills the store fragment's advertisement, goods and area lists from local DAOs
 * on a background thread, then refreshes the matching sections on the UI thread. onPreExecute
 * starts the spinner, doInBackground delegates to runLoad, and onPostExecute delegates to
 * applyResult, which refreshes and stops the spinner. The loads write the fragment's list fields,
 * which the refresh methods then read.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.AdvertiseDao;
import com.obnovia.lib.xxcnt.qpyc.dao.AreaDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.Collections;
import java.util.List;

/**
 * Loads store sections off the UI thread, then redraws only the sections its load type covers. The
 * task result is always null.
 */
public class StoreSectionsLoadTask extends AsyncTask<String, String, List> {
	public static final int LOAD_ALL = 0;
	public static final int LOAD_ADVERTISE = 1;
	public static final int LOAD_GOODS = 2;
	public static final int LOAD_AREA = 3;
	/**
	 * Set once by the constructor; the same value chooses both what runLoad loads and what
	 * applyResult redraws.
	 */
	private int loadType = LOAD_ALL;
	final MainStoreFragment fragment;
	public StoreSectionsLoadTask(MainStoreFragment main, int flag) {
		this.fragment = main;
		loadType = flag;
	}
	
	/**
	 * An unknown load type loads nothing, but applyResult still stops the spinner.
	 */
	protected List runLoad(String... params) {
		// LOAD_ALL runs the three loads in order: advertisements, goods, then areas.
		if (loadType == LOAD_ALL) {
			loadAdvertise();
			loadGoods();
			loadArea();
		} else if (loadType == LOAD_ADVERTISE) {
			loadAdvertise();
		} else if (loadType == LOAD_GOODS) {
			loadGoods();
		} else if (loadType == LOAD_AREA) {
			loadArea();
		}
		return null;
	}

	public void loadAdvertise() {
		// The old list is cleared under its own lock first, so anyone still holding that object
		// sees it emptied.
		synchronized (fragment.adList) {
			fragment.adList.clear();
			// The DAO result replaces the list object, so other code must reread fragment.adList
			// afterwards.
			fragment.adList = AdvertiseDao.getInstance().getAdvertises(fragment.getStoreId());
		}
	}
	
	protected void applyResult(List result) {
		// Calls AsyncTask's base onPostExecute directly and not this class's override, which would
		// loop back here.
		super.onPostExecute(result);

		
		// Each type redraws only the sections it loaded; LOAD_GOODS covers rush, hot and surprise
		// together.
		if (loadType == LOAD_ALL) {
			fragment.refreshAds();
			fragment.refreshRush();
			fragment.refreshHot();
			fragment.refreshArea();
			fragment.refreshSurprise();
		} else if (loadType == LOAD_ADVERTISE) {
			fragment.refreshAds();
		} else if (loadType == LOAD_GOODS) {
			fragment.refreshRush();
			fragment.refreshHot();
			fragment.refreshSurprise();
		} else if (loadType == LOAD_AREA) {
			fragment.refreshArea();
		}
		// Runs for every load type and ends the spinner started in onPreExecute.
		fragment.refreshLayout.setRefreshing(false);
		// Resets the pull flag for every load type, including those not started by a pull.
		fragment.pullRefreshed = false;
	}

	public void loadGoods() {
		// Locks the surpriseGoods list held at entry; hotGoods and pendingGoods are cleared under
		// that same lock.
		synchronized (fragment.surpriseGoods) {
			fragment.surpriseGoods.clear();
			fragment.hotGoods.clear();
			fragment.pendingGoods.clear();
			fragment.surpriseGoods = GoodsDao.getInstance().findAllGoods(fragment.getStoreId());
			// Taken once from the fresh list; it bounds the scan below.
			fragment.surpriseCount = fragment.surpriseGoods.size();
			for (int i = 0; i < fragment.surpriseCount; i++) {
				GoodsBean item = (GoodsBean) fragment.surpriseGoods.get(i);
				if (item.isHot == 1) {
					fragment.hotGoods.add(item);
				}
				// Rush candidates need promotion state 0 and a start and end strictly around the
				// current second.
				if (item.sales.status == 0) {
					// nowTime is in whole seconds. With startTime 100 and endTime 200, an item
					// qualifies at 150 but not at 100 or 200.
					int nowTime = (int) (System.currentTimeMillis()/1000);
					if(item.sales.endTime > nowTime && item.sales.startTime < nowTime){
						fragment.pendingGoods.add(item);
					}
				}
			}
			
			// Soonest-ending first, so the two kept below are the next to expire.
			Collections.sort(fragment.pendingGoods,new ExpireTimeComparator(fragment));
			// Refilled from pendingGoods after sorting, so the rush section only shows goods that
			// are running now.
			fragment.rushGoods.clear();
			for (int i = 0; i < fragment.pendingGoods.size(); i++) {
				// At most two rush items are kept.
				if(i==2) break;
				fragment.rushGoods.add(fragment.pendingGoods.get(i));
			}
			
			// saleGoods holds goods with saleState above zero that are not already shown as rush
			// items, matched by goodsId.
			fragment.saleGoods.clear();
			// 过滤已在抢购中的商品
			for (int i = 0; i < fragment.surpriseGoods.size(); i++) {
				if (((GoodsBean) fragment.surpriseGoods.get(i)).saleState > 0) {
					boolean inRush = false;
					int gcId = ((GoodsBean) fragment.surpriseGoods.get(i)).goodsId;
					// rushGoods has at most two entries, so this inner scan stays short.
					for(int j = 0; j < fragment.rushGoods.size(); j++){
						if(gcId == ((GoodsBean) fragment.rushGoods.get(j)).goodsId){
							inRush = true;
							break;
						}
					}
					if(!inRush){
						fragment.saleGoods.add(fragment.surpriseGoods.get(i));
					}
				}
			}
		}
	}

	public void loadArea() {
		// 加载特价区大图
		synchronized (fragment.areaList) {
			// Cleared under the old list's lock before the field is replaced.
			fragment.areaList.clear();
			// The DAO result replaces the list object instead of refilling it.
			fragment.areaList = AreaDao.getInstance().getAreas(fragment.getStoreId());
		}
	}

	@Override
	protected List doInBackground(String... params) {
		// Runs on a background thread; params are passed through but never read.
		return runLoad(params);
	}
	
	@Override
	protected void onPostExecute(List result) {
		// Runs on the UI thread, where the view refreshes are allowed.
		applyResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before loading; applyResult turns the spinner off again.
		fragment.refreshLayout.setRefreshing(true);
		super.onPreExecute();
	}
}
