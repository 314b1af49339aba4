/*
 * Downloads the store's gift (present) catalogue in pages keyed by a version string, and also
 * sends two rock requests whose replies are only forwarded. onResult handles the syncdata reply in
 * four steps. It upserts changed gifts, deletes removed ones and stores the returned version in
 * VersionDao under the present key. It then either asks for the next page with that version or
 * broadcasts that the present sync is over. Every reply, successful or not, ends in sendResult.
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
import com.obnovia.lib.xxcnt.qpyc.dao.PresentDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * 功能描述:礼品http请求
 */
public class PresentHttp extends BaseHttp implements HttpCallback {

    public PresentHttp(Context context, Handler handler, int tag, String storeId) {
        super(context, handler, tag, storeId);
    }

    /**
     * 同步礼品信息
     */
    public void syncPresent(String version) {
        try {
            // The version marks where the server pages from; each follow-up page passes the
            // version returned by the previous reply.
            SyncRequest syncRequest = new SyncRequest("act=present&op=syncdata",this,null,getStoreId());
            syncRequest.addParam("version",version);
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求返回结果处理
     */
    @Override
    public void onResult(String op, Object requester, HttpResult result) {
        Bundle data=new Bundle();
        try {
            if(result.isSuccess()) {
                JSONObject jsonResult = result.getJson();
                if ("act=present&op=syncdata" == op) {
                    JSONObject datas = jsonResult.getJSONObject("datas");
                    // saveSyncedGifts catches its own JSON errors, so the version is still stored
                    // and paging still continues when a page's items could not be read.
                    saveSyncedGifts(datas);
                    String version=jsonResult.getString("version");
                    boolean hasmore=jsonResult.getBoolean("hasmore");
                    System.out.println("present版本号:" + version);
                    // Stored after every page, so the saved value always tracks the last page
                    // received.
                    VersionDao.getInstance().setVersionValue(getStoreId(), "present", version);
                    // A true hasmore chains a new request from inside this callback. The chain
                    // ends when the server reports hasmore false. If a reply fails or lacks
                    // version or hasmore, it also ends, but without the finish broadcast.
                    if(hasmore){
                        syncPresent(version);
                        System.out.println("version="+version);
                        System.out.println("present还有下一页");
                    }else{
                        BroadcastSender.getInstance().sendStoreBroadcast("com.obnovia.xunxin.cnt.qpyc.intent.action.syncpresnetover",getStoreId());
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        sendResult(data, result);
    }

    /**
     * 保存礼品同步返回的数据
     */
    private void saveSyncedGifts(JSONObject datas) {
        try {
            ArrayList<Present> lstGifts =new ArrayList<Present>();
            PresentDao presentDao=PresentDao.getInstance();

            // getJSONArray throws when the key is missing, so a reply without citems also skips
            // the ditems deletions; changed items are written before removed ones.
            JSONArray presentArray= datas.getJSONArray("citems");
            if(presentArray!=null){
                for(int i=0;i<presentArray.length();i++){
                    JSONObject presentObj=presentArray.getJSONObject(i);
                    Present present=new Present(presentObj);
                    lstGifts.add(present);
                }
                presentDao.upsertPresents(getStoreId(),lstGifts);
            }
            JSONArray removePresentArray= datas.getJSONArray("ditems");
            if(removePresentArray!=null){
                for(int i=0;i<removePresentArray.length();i++){
                    // ditems holds plain integer ids, deleted one at a time.
                    presentDao.deletePresent(getStoreId(), removePresentArray.getInt(i));
                }
            }
        }catch(JSONException e){
            System.out.println("同步礼品返回数据错误！");
            e.printStackTrace();
        }
    }

    public void syncRock() {
        try {
            // The reply matches no branch in onResult, so nothing is stored locally; listeners
            // only see it through sendResult.
            SyncRequest syncRequest = new SyncRequest("act=rock&op=synrock", this, null, getStoreId());
            syncRequest.start();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 摇一摇请求
     */
    public void shakeRock() {
        try {
            SyncRequest syncRequest = new SyncRequest("act=rock&op=yaoyao", this, null, getStoreId());
            // Identifies the shaking user by the username held in AppSettings.
            syncRequest.addParam("member_name", AppSettings.getInstance().getUsername());
            syncRequest.start();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}
