/*
 * Replaces the local goods-class table with the full class tree fetched from the server.
 * syncGoodsClasses requests every class, and onHttpResult passes the "datas" array to
 * saveGoodsClasses. That method groups classes by parent id and walks up to three levels
 * depth-first to number them in order. It then links each class to its parent's number, clears the
 * table and saves the flattened list. On success a class refresh is broadcast; if the save fails,
 * the result becomes code -1.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;
import com.obnovia.lib.xxcnt.qpyc.cache.CategoryBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.ClassDao;

public class GoodsClassHttpInterface extends
		BaseHttpInterface implements HttpResultListener {
	// 序号
	private int position;

	public GoodsClassHttpInterface(Context mContext, Handler handler,
			int storeId2, String app) {
		super(mContext, handler, storeId2, app);
	}

	/**
	 * 保存同步下来的商品分类
	 */
	@SuppressWarnings("unchecked")
	private boolean saveGoodsClasses(Object request, HttpResult result, JSONArray jsonArray ) {
		boolean isSucess = false;

		List<ClassBean> classes_list = new ArrayList<ClassBean>();
		try {
			// A made-up root (position 0, parent position -1, class id 0) always comes first, so
			// top-level classes, whose parent id is 0, get parentPosition 0.
			ClassBean headClass = new ClassBean(); // 头
			Hashtable<Integer, ArrayList<ClassBean>> hashtable = new Hashtable<Integer, ArrayList<ClassBean>>();

			// position为序号（当前是第几个分类），parent_position 为父序号（当前父位置为第几个）
			headClass.position = (0);
			headClass.parentPosition = (-1);
			headClass.name = ("root");
			headClass.classId = (0);
			classes_list.add(headClass);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json_olj = jsonArray.getJSONObject(i);
				ClassBean classBean = new ClassBean(json_olj);
				// Grouping keeps the server's order within each parent.
				if (!hashtable.containsKey(classBean.parentId)) // hashtable>ArrayList
				{
					hashtable.put(classBean.parentId, new ArrayList<ClassBean>());
				}
				ArrayList<ClassBean> list2 = hashtable.get(classBean.parentId);
				list2.add(classBean);
			}

			// Numbering is depth-first. For example, A (parent 0), B (parent A) and C (parent 0)
			// become A=1, B=2, C=3. Classes more than three levels below the root, or whose parent
			// never appears, are left out of the saved list.
			ArrayList<ClassBean> firstList = hashtable.get(0);// 父0，获取第一层数据；
			if (firstList != null && firstList.size() > 0) {
				position = 1;
				for (int i = 0; i < firstList.size(); i++) {// 第一层
					firstList.get(i).position = position++;
					classes_list.add(firstList.get(i));
					ArrayList<ClassBean> secondList = hashtable.get(firstList.get(i).classId); // 第二层
					if (secondList != null && secondList.size() > 0) {
						for (int j = 0; j < secondList.size(); j++) {
							secondList.get(j).position = position++;
							classes_list.add(secondList.get(j));
							ArrayList<ClassBean> thirdList = hashtable.get(secondList.get(j).classId);// 第三层
							if (thirdList != null && thirdList.size() > 0) {
								for (int k = 0; k < thirdList.size(); k++) {
									thirdList.get(k).position = position++;
									classes_list.add(thirdList.get(k));
								}
							}
						}
					}
				}
			}
			hashtable.clear();// 清空

			// The loop starts at 1 to skip the root. The first class whose classId equals the
			// parent id supplies parentPosition.
			for (int i = 1; i < classes_list.size(); i++) {
				for (int k = 0; k < classes_list.size(); k++) {
					if (classes_list.get(i).parentId == classes_list.get(k).classId) {
						classes_list.get(i).parentPosition = classes_list.get(k).position;
						break;
					}
				}
			}

			ClassDao classDao = ClassDao.getInstance();
			// The table is cleared first, so the saved list replaces the old rows instead of
			// merging with them.
			classDao.clearTable(getContext());
			isSucess = classDao.saveClasses(getContext(), classes_list);// 保存

		} catch (JSONException e) {
			isSucess = false;
			e.printStackTrace();
		}
		return isSucess;
	}

	@Override
	public void onHttpResult(String method, Object request, HttpResult result) {
		Bundle data = new Bundle();
		try {
			// Only a successful getall response is processed; other results are forwarded
			// untouched.
			if (result.isSuccess() && "act=goods_class&op=getall" == method) {//成功，获取商品分类
				if (!saveGoodsClasses(request, result,
						result.getJsonObject().getJSONArray("datas"))) {//当数据保存失败 时。
					result = new HttpResult(-1, "HTTP_METHOD_GOODSCLASS_GETALL");
				}else{
					CategoryBroadcaster.getInstance().sendRefreshClass();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendResult(data, result);
	}

	/**
	 * 同步类别信息
	 */
	public void syncGoodsClasses() {
		try {
			SyncRequest request = new SyncRequest(
					"act=goods_class&op=getall", this, null, getContext());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
