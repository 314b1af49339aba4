/*
 * Fetches the full seller list for this store, replaces the local copy in SellerDao, then
 * broadcasts that the seller sync has finished. onResult acts only on the syn_seller reply and
 * forwards every result through sendResult.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttp;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.cache.BroadcastSender;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;

public class SellerHttp extends BaseHttp implements HttpCallback {

    public SellerHttp(Context context, Handler handler, int tag, String storeId) {
        super(context, handler, tag, storeId);
    }

    /**
     * 同步卖家
     */
    public void syncSeller() {
        try {
            SyncRequest syncRequest = new SyncRequest("act=seller&op=syn_seller",this,null,getStoreId());
            // Besides being given to SyncRequest, the store id is also sent as an explicit
            // store_id parameter.
            syncRequest.addParam("store_id",getStoreId());
            System.out.println("synseller  store_id==" + getStoreId());
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String op, Object requester, HttpResult result) {
        Bundle data=new Bundle();
        try {
            if(result.isSuccess()) {
                JSONObject jsonResult = result.getJson();
                if ("act=seller&op=syn_seller" == op) {
                    JSONArray datas = jsonResult.getJSONArray("datas");
                    saveSyncedSellers(datas);
                    // Sent after saveSyncedSellers returns, which happens even when parsing
                    // failed, so the broadcast alone does not mean the list changed. A reply whose
                    // datas is not an array throws before this line and skips the broadcast.
                    BroadcastSender.getInstance().sendStoreBroadcast("com.obnovia.xunxin.cnt.qpyc.intent.action.syncsellerover",getStoreId());
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        sendResult(data, result);
    }

    /**
     * 保存卖家返回的结果
     */
    public void saveSyncedSellers(JSONArray arrData) {
        try {
            if (arrData != null) {
                ArrayList<Seller> lstSeller = new ArrayList<Seller>();
                SellerDao dao = SellerDao.getInstance();
                // All entries are parsed before replaceSellers runs, so one bad entry leaves the
                // stored sellers as they were; a null array changes nothing.
                for(int i = 0; i < arrData.length(); i++) {
                JSONObject sellerObj = arrData.getJSONObject(i);
                    Seller seller = new Seller(sellerObj);
                    lstSeller.add(seller);
                }
                dao.replaceSellers(getStoreId(),lstSeller);
            }
        } catch(JSONException e) {
            System.out.println("同步卖家返回数据错误！");
            e.printStackTrace();
        }
    }

}
