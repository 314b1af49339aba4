/*
 * Sends the store's phrase requests (sync by member, add, update, delete) through SyncRequest and
 * applies each successful server reply to the local PhraseDao store under this instance's store
 * id. Every request names this object as its callback, so each reply comes back through onResult.
 * onResult picks a save or delete helper by op and then forwards the result with sendResult, even
 * after a failed reply or a caught exception. The added field links addPhrase to its reply: the
 * phrase that was sent is remembered so the id the server assigns can be written back into the
 * caller's object.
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
import com.obnovia.lib.xxcnt.qpyc.dao.PhraseDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;

/**
 * 短语相关的http通信
 */
public class PhraseHttp extends BaseHttp implements HttpCallback {
    /** The phrase addPhrase sent, as the caller lists it; the server's reply gives it its id. */
    private Phrase added;

    public PhraseHttp(Context context, Handler handler, int tag, String storeId) {
        super(context, handler, tag, storeId);
    }

    /**
     * 同步短语
     */
    public void syncPhrases(int memberId) {
        try {
            // The op string is also the key onResult matches replies on, and passing this makes
            // this instance the callback for the reply.
            SyncRequest syncRequest = new SyncRequest("act=phrase&op=syn_phrase",this,null,this.getStoreId());
            syncRequest.addParam("member_id", String.valueOf(memberId));
            System.out.println("synphrase member_id==" + memberId);
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加短语
     */
    public void addPhrase(Phrase phrase) {
        // Remembered before sending so saveAddedPhrase can copy the server's id into this same
        // object; only one pending phrase is held at a time.
        added = phrase;
        try {
            SyncRequest syncRequest = new SyncRequest("act=phrase&op=add_phrase",this,null,getStoreId());
            // All fields travel as one JSON string under the phrase parameter, each turned into
            // text first.
            JSONObject data = new JSONObject();
            data.put("store_id", String.valueOf(phrase.storeId));
            data.put("member_id", String.valueOf(phrase.memberId));
            data.put("phrase_content", String.valueOf(phrase.content));
            syncRequest.addParam("phrase", data.toString());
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
        // Nothing is put into this Bundle anywhere in this class, so listeners receive it empty
        // alongside the raw result.
        Bundle data = new Bundle();
        try {
            // A failed reply skips every local change but still reaches sendResult below.
            if(result.isSuccess()) {
                JSONObject jsonResult = result.getJson();
                if ("act=phrase&op=syn_phrase" == op) {
                    // The sync reply carries an array of phrases, while the delete, add and update
                    // replies each carry a single object.
                    JSONArray datas = jsonResult.getJSONArray("datas");
                    saveSyncedPhrases(datas);
                } else if ("act=phrase&op=del_phrase" == op) {
                    JSONObject datas = jsonResult.getJSONObject("datas");
                    deletePhraseResult(datas);
                } else if("act=phrase&op=add_phrase" == op) {
                    JSONObject datas = jsonResult.getJSONObject("datas");
                    saveAddedPhrase(datas);
                } else if("act=phrase&op=update_phrase" == op) {
                    JSONObject datas = jsonResult.getJSONObject("datas");
                    saveUpdatedPhrase(datas);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Runs on every path, including after a caught exception, so the caller's handler always
        // hears back once per reply.
        sendResult(data, result);
    }

    /**
     * 保存短语服务器返回的数据
     */
    public void saveSyncedPhrases(JSONArray arrData) {
        try {
            if (arrData != null) {
                ArrayList<Phrase> lstPhrase = new ArrayList<Phrase>();
                PhraseDao dao = PhraseDao.getInstance();
                // Every element is parsed before replacePhrases runs, so one malformed entry
                // throws out of the loop and leaves the stored phrases as they were; a null array
                // changes nothing.
                for(int i = 0; i < arrData.length(); i++) {
                    JSONObject phraseObj = arrData.getJSONObject(i);
                    Phrase phrase = new Phrase(phraseObj);
                    lstPhrase.add(phrase);
                }
                dao.replacePhrases(getStoreId(),lstPhrase);
            }
        } catch(JSONException e) {
            System.out.println("同步短语返回数据错误！");
            e.printStackTrace();
        }

    }

    /**
     * 删除短语返回的结果
     */
    public void deletePhraseResult(JSONObject data) {
        try {
            // A reply without phrase_id, or with it set to null, deletes nothing.
            if (data != null && !data.isNull("phrase_id")) {
                PhraseDao dao = PhraseDao.getInstance();
                int phraseId = data.getInt("phrase_id");
                dao.deletePhrase(getStoreId(),phraseId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除短语
     */
    public void deletePhrase(int phraseId) {
        try {
            SyncRequest syncRequest = new SyncRequest("act=phrase&op=del_phrase",this,null,getStoreId());
            syncRequest.addParam("phrase_id", String.valueOf(phraseId));
            System.out.println("delphrase  phrase_id==" + phraseId);
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改短语
     */
    public void updatePhrase(Phrase phrase) {
        try {
            SyncRequest syncRequest = new SyncRequest("act=phrase&op=update_phrase",this,null,getStoreId());
            JSONObject data = new JSONObject();
            data.put("store_id", String.valueOf(phrase.storeId));
            // Unlike addPhrase, the existing id is sent so the server knows which phrase to
            // change.
            data.put("phrase_id", String.valueOf(phrase.id));
            data.put("member_id", String.valueOf(phrase.memberId));
            data.put("phrase_content", String.valueOf(phrase.content));
            syncRequest.addParam("phrase", data.toString());
            System.out.println("update-phrase:"+data.toString());
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存添加短语后服务器返回结果
     */
    public void saveAddedPhrase(JSONObject data) {
        try {
            // The local row is built from the server's reply rather than from added, so it holds
            // the server's values. Only the id is then copied into the caller's object. If added
            // is null the copy throws and is caught, but by then the insert has already happened.
            Phrase p = new Phrase(data);
            PhraseDao.getInstance().insertPhrase(getStoreId(),p);
            added.id = p.id;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the edited phrase from the update reply and writes that server version over the
     * local row for this store.
     */
    public void saveUpdatedPhrase(JSONObject datas) {
        try {
            Phrase p = new Phrase(datas);
            PhraseDao.getInstance().updatePhrase(getStoreId(),p);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
