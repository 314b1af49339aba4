/*
 * Syncs, adds and requests sign-ins for this store against the server and mirrors the replies into
 * SignDao. addSign keeps the sign it sent in curSign. When the add_sign reply arrives, onResult
 * passes it to updateSignTime, which fills in the server's sign id and time and only then saves
 * the sign locally. Sync replies add the returned signs, del_sign replies remove one by id, and
 * questSign replies are only forwarded. Each reply ends in sendResult whatever happened.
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
import com.obnovia.lib.xxcnt.qpyc.dao.SignDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Sign;

public class SignHttp extends BaseHttp implements HttpCallback {

    /**
     * The sign sent by the latest addSign; updateSignTime completes and stores it, so addSign must
     * run on this instance before its reply arrives.
     */
    private Sign curSign;

    public SignHttp(Context context, Handler handler, int tag, String storeId) {
        super(context, handler, tag, storeId);
    }

    /**
     * 同步签到信息
     */
    public void syncSign(int member_id) {
        try {
            SyncRequest syncRequest = new SyncRequest("act=sign&op=syn_sign",this,null,getStoreId());
            // The member id is sent under the sign_id key.
            syncRequest.addParam("sign_id",String.valueOf(member_id));
            System.out.println("synsign  sign_id==" + member_id);
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加签到
     */
    public void addSign(Sign sign){
        curSign = sign;
        try {
            SyncRequest syncRequest = new SyncRequest("act=sign&op=add_sign",this,null,getStoreId());
            JSONObject data = new JSONObject();
            // Unlike the phrase requests, values go in without String.valueOf, so each keeps the
            // JSON type of its field.
            data.put("store_id", sign.storeId);
            data.put("member_id", sign.memberId);
            data.put("member_name", sign.memberName);
            data.put("sign_type", sign.signType);
            data.put("sign_score", sign.signScore);
            data.put("sign_day",sign.signDay);
            syncRequest.addParam("sign", data.toString());
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回数据处理
     */
    @Override
    public void onResult(String op, Object requester, HttpResult result) {
        // Nothing is put into this Bundle here, so listeners receive it empty alongside the raw
        // result.
        Bundle data = new Bundle();
        try {
            if (result.isSuccess()) {
                JSONObject jsonResult = result.getJson();
                if ("act=sign&op=syn_sign" == op) {
                    JSONArray datas = jsonResult.getJSONArray("datas");
                    saveSyncedSigns(datas);
                } else if ("act=sign&op=del_sign" == op) {
                    JSONObject datas = jsonResult.getJSONObject("datas");
                    deleteSign(datas);
                } else if("act=sign&op=add_sign" == op) {
                    JSONObject datas = jsonResult.getJSONObject("datas");
                    updateSignTime(datas);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        sendResult(data, result);
    }

    /**
     * 保存已经同步的签到
     */
    public void saveSyncedSigns(JSONArray arrData) {
        try {
            if (arrData != null) {
                ArrayList<Sign> lstSign = new ArrayList<Sign>();
                SignDao dao = SignDao.getInstance();
                // Every entry is parsed before addSigns runs, so one bad entry adds none. These
                // signs are added to the store rather than replacing it, unlike the phrase and
                // seller syncs.
                for(int i = 0; i < arrData.length(); i++) {
                    JSONObject signObj = arrData.getJSONObject(i);
                    Sign sign = new Sign(signObj);
                    lstSign.add(sign);
                }
                dao.addSigns(getStoreId(),lstSign);
            }
        } catch(JSONException e) {
            System.out.println("同步签到返回数据错误！");
            e.printStackTrace();
        }

    }

    /**
     * 删除签到返回的结果
     */
    public void deleteSign(JSONObject data) {
        try {
            // A missing or null sign_id leaves the store untouched.
            if (data != null && !data.isNull("sign_id")) {
                SignDao dao = SignDao.getInstance();
                int teamId = data.getInt("sign_id");
                dao.deleteSign(getStoreId(),teamId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送签到请求的接口
     */
    public void questSign(){
        try {
            // Sent with no parameters; its reply has no branch in onResult and is only forwarded.
            SyncRequest syncRequest = new SyncRequest("act=sign&op=quest_sign",this,null,getStoreId());
            syncRequest.start();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs curSign from addSign: the reply's sign_id and sign_time are written into that object
     * before it is saved, so the local row carries the server's id. A null reply does nothing. A
     * missing field throws before the save, so the sign is not stored. With no curSign, the first
     * assignment throws and is caught.
     */
    public void updateSignTime(JSONObject data) {
        if(data != null) {
            try {
                curSign.signId = data.getInt("sign_id");
                curSign.signTime = data.getInt("sign_time");
                SignDao.getInstance().addSign(getStoreId(),curSign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
