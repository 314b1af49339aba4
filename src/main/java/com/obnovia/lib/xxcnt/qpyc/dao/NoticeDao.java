/*
 * Keeps notices in the "notice" table of the database BaseDao opens for did. Reads go through
 * NoticeConverter and return the newest first by create_time. Writes cover batch insert, batch
 * delete, a field update and an upsert. upsertNotices also starts a voice download through
 * HttpHelper for each newly inserted notice of type 0, handing the result to a
 * VoiceDownloadCallback that holds this dao. Most methods print exceptions and return a default
 * value instead of throwing.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.http.HttpHelper;
import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.lib.xxcnt.qpyc.db.NoticeConverter;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoticeDao extends BaseDao {
    private static NoticeDao instance = null;

    public NoticeDao() {
        super("notice");
    }

    public static NoticeDao getInstance() {
        if (instance == null) {
            instance = new NoticeDao();
        }
        return instance;
    }

    /**
     * 查找全部通知
     *
     * @return
     */
    public List listNotices(String did) {
        // An empty list is returned when the query throws or the table has no rows.
        List notices = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDb(did);
            Cursor cursor = null;
            cursor = db.query("notice",
                    NoticeConverter.columns, null, null, null, null,
                    "create_time desc");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    notices.add(NoticeConverter.fromCursor(cursor));
                }
                cursor.close();
                return notices;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notices;
    }

    public int countNotices(String did) {
        List notices = new ArrayList();
        int countNum = 0;
        try {
            SQLiteDatabase db = getReadableDb(did);
            Cursor cursor = null;
            // Runs the same query as listNotices and takes the count from the cursor; returns 0
            // when the query throws.
            cursor = db.query("notice",
                    NoticeConverter.columns, null, null, null, null,
                    "create_time desc");
            if (cursor == null) {
                return 0;
            } else {
                countNum = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countNum;
    }

    public void updateNotice(String did, int notice_id, String title, String content, String voiceUrl, int voiceLong) {
        try {
            SQLiteDatabase db = getWritableDb(did);
            // Only title, content, voiceurl and voicelong change. Other columns of the matching
            // row keep their values, and a notice_id with no row changes nothing.
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("content", content);
            values.put("voiceurl", voiceUrl);
            values.put("voicelong", voiceLong);
            db.update("notice", values, "notice_id=?", new String[]{
                    String.valueOf(notice_id)
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量插入notice
     *
     * @param notices
     */
    public void insertNotices(String did, List notices) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            Notice notice;
            // The for-update clause runs after each body, so every notice is cast first and then
            // inserted. The batch is one transaction, committed only if the loop finishes without
            // an exception, and the finally block always ends it.
            for (Iterator iterator = notices.iterator(); iterator.hasNext(); db.insert("notice", null,
                    NoticeConverter.toValues(notice))) {
                notice = (Notice) iterator.next();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteNotices(String did, String[] ids) {
        try {
            SQLiteDatabase db = getWritableDb(did);
            // Each id is deleted separately with no transaction. An exception stops the loop and
            // is swallowed, so the deletes made before it stay applied.
            for (int i = 0; i < ids.length; i++) {
                db.delete("notice", "notice_id=?", new String[]{
                        ids[i]
                });
            }

        } catch (Exception e) {
        }
    }

    public void upsertNotices(String did, List notices) {
        SQLiteDatabase db = getWritableDb(did);

        Notice notice;
        for (Iterator iterator = notices.iterator(); iterator.hasNext(); ) {
            notice = (Notice) iterator.next();

            // Updates only the text and voice fields; the returned row count tells whether the
            // notice already exists locally.
            ContentValues values = new ContentValues();
            values.put("title", notice.title);
            values.put("content", notice.content);
            values.put("voiceurl", notice.voiceUrl);
            values.put("voicelong", notice.voiceLong);
            long flag = db.update("notice", values, "notice_id=?", new String[]{
                    String.valueOf(notice.id)
            });
            //本地没有才插入
            if (flag == 0){
                // A count of zero means no row had this notice_id, so the full converted notice is
                // inserted.
                db.insert("notice", null,
                        NoticeConverter.toValues(notice));
                //下载语音
                if(notice.type == 0){
                    // The download is started only for newly inserted notices of type 0, so
                    // syncing the same list again does not fetch the voice again. It uses the
                    // context inherited from BaseDao, AppConfig.uploadUrl and a directory name
                    // built with File.separator.
                    HttpHelper fh = new HttpHelper();
                    fh.init(context, AppConfig.uploadUrl, "XunXinCnt"+File.separator+"voice");
                    fh.download(notice.voiceUrl,null,new VoiceDownloadCallback(this));
                }
            }
        }
    }

}
