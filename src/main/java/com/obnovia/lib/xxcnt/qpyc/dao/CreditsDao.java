/*
 * Reads and writes rows of the "credits" table in the SQLite database that BaseDao opens for a
 * given did. Callers take the shared instance from getInstance and pass did on every call, so one
 * object serves any number of databases. insertMissingCredits adds only the credits whose id is
 * not yet stored. The delete methods remove rows by credits_id, and getCreditsByMid reads rows
 * back through CreditsConverter.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.db.CreditsConverter;

import java.util.ArrayList;
import java.util.List;

public class CreditsDao extends BaseDao {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static CreditsDao instance = null;

    public CreditsDao() {
        super("credits");
    }

    public static CreditsDao getInstance() {
        if (instance == null) {
            instance = new CreditsDao();
        }
        return instance;
    }

    public void deleteCredits(String did, String credits_id) {
        SQLiteDatabase db = getWritableDb(did);
        db.delete("credits", "credits_id=?", new String[]{
                credits_id
        });
    }

    /**
     * 批量插入credits,本地已存在的credits_id不插入
     * @param did
     * @param credits
     */
    public void insertMissingCredits(String did, List credits) {
        SQLiteDatabase db = getWritableDb(did);

        db.beginTransaction();
        // Each credit is looked up by its id in credits_id and inserted only when the query finds
        // no row, so running the same list twice adds nothing the second time. All inserts share
        // one transaction, which is committed by setTransactionSuccessful before endTransaction.
        for (CreditItem credit : (List<CreditItem>) credits) {
            String[] args = {String.valueOf(credit.id)};
            Cursor cursor = db.query("credits",
                    CreditsConverter.columns, "credits_id=?", args, null, null,
                    null);
            if (!cursor.moveToFirst()) {
                db.insert("credits", null, CreditsConverter.toValues(credit));
            }
            if (cursor != null)
                cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteCreditsByIds(String did, String[] ids) {
        SQLiteDatabase db = getWritableDb(did);
        // Deletes one row per id, each as its own statement with no transaction around them; an
        // empty array deletes nothing.
        for (int i=0;i<ids.length;i++){
            db.delete("credits", "credits_id=?", new String[]{
                    ids[i]
            });
        }
    }

    public List getCreditsByMid(String did, int agentId) {
        List credits = new ArrayList();
        SQLiteDatabase db = getReadableDb(did);
        Cursor cursor = null;
        String[] args = {String.valueOf(agentId)};
        // Returns the rows whose mid column equals agentId, newest create_time first; the list is
        // empty when none match.
        cursor = db.query("credits",
                CreditsConverter.columns, "mid=?", args, null, null,
                "create_time desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                credits.add(CreditsConverter.fromCursor(cursor));
            }
            cursor.close();
            return credits;
        }
        return credits;
    }
}
