/*
 * Saves one store's profile, quotas and counters in the SharedPreferences file named store and
 * reads them back. setContext must be called before the first getInstance, because the constructor
 * opens the preferences through appContext. saveStore writes the whole Member in one commit,
 * saveStoreSettings rewrites only the grade and quota keys, and the single-value savers update one
 * counter each. The getters and loadStore read the same keys, so key names must match on both
 * sides. Two values come from elsewhere: the user id from AccountCache and the avatar from
 * AppSettings.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.bean.StoreBase;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * 我的店铺数据存储
 *
 */
public class StoreStorage {
	/**
	 * Public and static, so any class can read or replace the shared instance directly.
	 */
	public static StoreStorage instance = null;
	private static Context appContext;
	private SharedPreferences prefs;
	/**
	 * Shared by every save method; each one takes a fresh editor from prefs before writing.
	 */
	private SharedPreferences.Editor editor;

	public static StoreStorage getInstance() {
		if (instance == null)
			instance = new StoreStorage();
		return instance;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	public StoreStorage() {
		// Mode 0 is MODE_PRIVATE. If appContext is still null this throws before the instance is
		// stored, so every getInstance call throws until setContext has run.
		prefs = appContext.getSharedPreferences("store", 0);
	}

	/**
	 * 保存订单数
	 * 
	 * @param orderNum
	 */
	public void saveOrderNum(int orderNum) {
		editor = prefs.edit();
		editor.putInt("order_num", orderNum);
		// commit writes synchronously and returns only once the file is updated.
		editor.commit();
	}

	/**
	 * 保存店铺
	 * 
	 * @param store
	 */
	public void saveStore(Member store) {
		// Any exception, such as a null store, is printed and swallowed; because commit comes
		// last, nothing from a failed call is committed.
		try {
			editor = prefs.edit();
			editor.putInt("store_id", store.storeId);
			editor.putString("store_name", store.storeName);
			editor.putString("store_company_name", store.storeCompanyName);
			editor.putString("store_address", store.storeAddress);
			editor.putString("store_tel", store.storeTel);
			editor.putString("store_label", store.storeLabel);
			editor.putString("local_label", store.localLabel);

			editor.putString("description", store.description);
			editor.putString("store_workingtime", store.workingTime);
			editor.putString("store_sendtime", store.sendTime);
			editor.putString("position", store.position);
			// Coordinates are stored as strings and parsed back with Double.valueOf in loadStore,
			// so 113.25 is saved as "113.25".
			editor.putString("longitude", String.valueOf(store.longitude));
			editor.putString("latitude", String.valueOf(store.latitude));
			editor.putString("store_img", store.storeImg);
			editor.putInt("sum_score", store.sumScore);
			editor.putInt("present_num", store.presentNum);
			// These three counters can later be overwritten one at a time by saveSumScore,
			// savePresentNum and saveOrderNum without touching the other keys.
			editor.putInt("order_num", store.orderNum);

			editor.putInt("prize_numtimes", store.prizeNumtimes);
			editor.putInt("prize_people", store.prizePeople);
			editor.putString("exchange_rule", store.exchangeRule);
			// sendmoney is also kept as a string, which getSendMoney returns unparsed and
			// loadStore turns back into a double.
			editor.putString("sendmoney", String.valueOf(store.sendMoney));

			editor.putInt("store_grade", store.storeGrade);
			editor.putInt("member_num", store.memberNum);
			editor.putInt("goods_num", store.goodsNum);
			editor.putInt("shake", store.shake);
			editor.putInt("notice", store.notice);
			editor.putInt("advertise_num", store.advertiseNum);
			editor.putInt("member_map", store.memberMap);
			editor.putInt("seller_num", store.sellerNum);
			editor.putInt("zhuanqu_num", store.zhuanquNum);
			editor.putInt("goodscode_num", store.goodsCodeNum);
			editor.putInt("price", store.price);

			editor.putInt("extra_membernum", store.extraMemberNum);
			editor.putInt("extra_goodsnum", store.extraGoodsNum);
			editor.putInt("extra_advertisenum", store.extraAdvertiseNum);
			editor.putInt("extra_sellernum", store.extraSellerNum);
			editor.putInt("extra_goodscode", store.extraGoodsCode);

			// memberName is stored under store_owner, which getStoreOwner and loadStore read back.
			editor.putString("store_owner", store.memberName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Same as saveStore. */
	public void save(Member store) {
		saveStore(store);
	}

	/**
	 * 保存店铺等级及各项数量设置
	 * 
	 * @param storeBase
	 */
	public void saveStoreSettings(StoreBase storeBase) {
		// Writes only the grade and base quota keys; the extra_* keys and the profile fields keep
		// their saved values.
		try {
			editor = prefs.edit();
			editor.putInt("store_grade", storeBase.storeGrade);
			editor.putInt("member_num", storeBase.memberNum);
			editor.putInt("goods_num", storeBase.goodsNum);
			editor.putInt("shake", storeBase.shake);
			editor.putInt("notice", storeBase.notice);
			editor.putInt("advertise_num", storeBase.advertiseNum);
			editor.putInt("member_map", storeBase.memberMap);
			editor.putInt("seller_num", storeBase.sellerNum);
			editor.putInt("zhuanqu_num", storeBase.zhuanquNum);
			editor.putInt("goodscode_num", storeBase.goodsCodeNum);
			editor.putInt("price", storeBase.price);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存Notice版本号
	 * 
	 * @param noticeVersion
	 */
	public void saveNoticeVersion(String noticeVersion) {
		editor = prefs.edit();
		editor.putString("notice_version", noticeVersion);
		editor.commit();
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * 保存积分
	 * 
	 * @param sumscore
	 */
	public void saveSumScore(int sumscore) {
		editor = prefs.edit();
		editor.putInt("sum_score", sumscore);
		editor.commit();
	}

	public String getSendMoney() {
		return prefs.getString("sendmoney", "0");
	}

	/**
	 * 保存赠送数量
	 * 
	 * @param presentNum
	 */
	public void savePresentNum(int presentNum) {
		editor = prefs.edit();
		editor.putInt("present_num", presentNum);
		editor.commit();
	}

	/**
	 * 获取广告最大数量
	 * 
	 * @return
	 */
	public int getAdvertiseNum() {
		// Base quota plus extra quota, capped at 10. For example, advertise_num 8 plus
		// extra_advertisenum 5 gives 13, so 10 is returned, while 4 plus 3 returns 7.
		int theAdvertiseNum = 0;
		int advertiseNum = prefs.getInt("advertise_num", 0);
		int extraAdvertisenum = prefs.getInt("extra_advertisenum", 0);
		theAdvertiseNum = advertiseNum + extraAdvertisenum;

		if (theAdvertiseNum <= 10) {
			return theAdvertiseNum;
		} else {
			return 10;
		}
	}

	/**
	 * 获取专区最大数量
	 * 
	 * @return
	 */
	public int getZhuanquNum() {
		// No extra quota is added here; the saved value is capped at 8, so a stored 12 returns 8.
		int zhuanquNum = prefs.getInt("zhuanqu_num", 0);

		if (zhuanquNum <= 8) {
			return zhuanquNum;
		} else {
			return 8;
		}
	}

	public String getStoreName() {
		return prefs.getString("store_name", "");
	}

	public String getStoreTel() {
		// Falls back to a fixed number when no tel was saved, whereas loadStore falls back to an
		// empty string.
		return prefs.getString("store_tel", "5550100");
	}

	public String getStoreLabel() {
		return prefs.getString("store_label", "");
	}

	public int getStoreId() {
		return prefs.getInt("store_id", 0);
	}

	public String getStoreAddress() {
		return prefs.getString("store_address", "");
	}

	public int getSumScore() {
		return prefs.getInt("sum_score", 0);
	}

	public int getPresentNum() {
		return prefs.getInt("present_num", 0);
	}

	public String getExchangeRule() {
		return prefs.getString("exchange_rule", "");
	}

	public int getPrizeNumtimes() {
		return prefs.getInt("prize_numtimes", 0);
	}

	public String getNoticeVersion() {
		// Returns -1 until a notice version has been saved.
		return prefs.getString("notice_version", "-1");
	}

	public String getStoreOwner() {
		return prefs.getString("store_owner", "");
	}

	/** The logged-in member's avatar. */
	public String getAvatar() {
		return AppSettings.getInstance().getHandIcon();
	}

	/** The cart total of this store's goods_state 2 goods, "0" for an empty cart. */
	public String getCartTotal() {
		// Uses the currently saved store id. A non-empty summary returns the part after the first
		// slash, so "3/45.00" yields "45.00".
		String summary = GoodsDao2.getInstance().getSalesSummary(String.valueOf(getStoreId()));
		return summary.length() == 0 ? "0" : summary.split("/")[1];
	}

	/**
	 * 读取店铺
	 * 
	 * @return
	 */
	public Member loadStore() {
		Member store = new Member();
		store.storeId = prefs.getInt("store_id", 0);
		store.storeName = prefs.getString("store_name", "");
		store.storeCompanyName = prefs.getString("store_company_name", "");
		store.storeAddress = prefs.getString("store_address", "");
		store.storeTel = prefs.getString("store_tel", "");
		store.storeLabel = prefs.getString("store_label", "");
		store.localLabel = prefs.getString("local_label", "");
		store.description = prefs.getString("description", "");
		store.workingTime = prefs.getString("store_workingtime", "");
		store.sendTime = prefs.getString("store_sendtime", "");
		store.position = prefs.getString("position", "");
		// Parses the strings that saveStore wrote; with nothing saved, the default "0" gives 0.0.
		store.longitude = Double.valueOf(prefs.getString("longitude", "0"));
		store.latitude = Double.valueOf(prefs.getString("latitude", "0"));
		store.storeImg = prefs.getString("store_img", "");
		// userId is never written by saveStore; it always comes from the current account settings.
		store.userId = AccountCache.getInstance().getUserId();

		store.sumScore = prefs.getInt("sum_score", 0);
		store.presentNum = prefs.getInt("present_num", 0);
		store.orderNum = prefs.getInt("order_num", 0);
		store.prizeNumtimes = prefs.getInt("prize_numtimes", 0);
		store.prizePeople = prefs.getInt("prize_people", 0);
		store.exchangeRule = prefs.getString("exchange_rule", "");
		store.sendMoney = Double.valueOf(prefs.getString("sendmoney", "0"));
		// The grade defaults to 1 when none is saved, while every other counter defaults to 0.
		store.storeGrade = prefs.getInt("store_grade", 1);
		store.memberNum = prefs.getInt("member_num", 0);
		store.goodsNum = prefs.getInt("goods_num", 0);
		store.shake = prefs.getInt("shake", 0);
		store.notice = prefs.getInt("notice", 0);
		store.advertiseNum = prefs.getInt("advertise_num", 0);
		store.memberMap = prefs.getInt("member_map", 0);
		store.sellerNum = prefs.getInt("seller_num", 0);
		store.zhuanquNum = prefs.getInt("zhuanqu_num", 0);
		store.goodsCodeNum = prefs.getInt("goodscode_num", 0);
		store.price = prefs.getInt("price", 0);

		store.extraMemberNum = prefs.getInt("extra_membernum", 0);
		store.extraGoodsNum = prefs.getInt("extra_goodsnum", 0);
		store.extraAdvertiseNum = prefs.getInt("extra_advertisenum", 0);
		store.extraSellerNum = prefs.getInt("extra_sellernum", 0);
		store.extraGoodsCode = prefs.getInt("extra_goodscode", 0);
		store.memberName = prefs.getString("store_owner", "");
		return store;
	}
}
