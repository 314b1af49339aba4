/*
 * Stores per-member addresses in the address table and reads them back as Address objects through
 * AddressConverter. Every method passes the same key "-1" to the BaseDao database getters, rather
 * than a caller's store id as the other DAOs here do. Failures are printed and swallowed, so
 * callers get no exception and must not assume that a write succeeded.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.db.AddressConverter;

import java.util.ArrayList;
import java.util.List;

public class AddressDao extends BaseDao {

    private static AddressDao instance = null;

    public AddressDao() {
        super("address");
    }

    /**
     * Lazily creates the shared instance on the first call and returns that one afterwards.
     */
    public static AddressDao getInstance() {
        if (instance == null) {
            instance = new AddressDao();
        }
        return instance;
    }

    /**
     * Returns the member's addresses newest first by create_time. On a null cursor or any
     * exception it returns the list as filled so far, which is empty if the query itself failed.
     */
    public List queryByMember(String memberId) {
        List list = new ArrayList();

        try {
            SQLiteDatabase db = getReadableDb("-1");

            String selection = "member_id=?";
            String[] selectionArgs = {memberId};

            Cursor cursor = db
                    .query("address", AddressConverter.columns, selection, selectionArgs, null, null,
                            "create_time desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Address address = AddressConverter.fromCursor(cursor);
                    list.add(address);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public void insert(Address address) {
        // Fetched outside the try, so a failure to open the database propagates to the caller. A
        // failed insert inside the try rolls back, because endTransaction then runs without
        // setTransactionSuccessful.
        SQLiteDatabase db = getWritableDb("-1");
        try {
            db.beginTransaction();


            ContentValues values = AddressConverter.toValues(address);
            db.insert("address", null, values);

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void upsertAll(List addresses) {
        SQLiteDatabase db = getWritableDb("-1");
        try {
            db.beginTransaction();

            for (Object c : addresses) {
                Address address = (Address) c;
                ContentValues values = new ContentValues();
                values.put("address_id", address.addressId);
                values.put("member_name", address.memberName);
                values.put("member_tel", address.memberTel);
                values.put("create_time", address.createTime);
                values.put("address", address.address);
                // Tries an update keyed by address_id first and inserts the full converted row
                // only when no row matched. For ids 3 and 9 with only 3 stored, row 3 is updated
                // and 9 is inserted. All of it commits together, and any exception, such as a
                // non-Address element, rolls back the whole batch.
                int ret = db.update("address", values, "address_id=?",
                        new String[]{String.valueOf(address.addressId)});
                if (ret == 0) {
                    ContentValues values1 = AddressConverter.toValues(address);
                    db.insert("address", null, values1);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByIds(String[] ids) {
        try {
            SQLiteDatabase db = getWritableDb("-1");
            // Each delete runs on its own without a transaction, so an exception partway keeps the
            // deletions already done; an id with no row deletes nothing.
            for (int i = 0; i < ids.length; i++) {
                String selection =
                        "address_id=?";
                String[] selectionArgs = {ids[i]};
                db.delete("address", selection, selectionArgs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void update(Address address) {
        SQLiteDatabase db = getWritableDb("-1");
        try {
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("member_name", address.memberName);
            values.put("member_tel", address.memberTel);
            values.put("address", address.address);

            // Only name, tel and address change; an addressId with no row updates zero rows, and
            // this is not reported.
            db.update("address", values, "address_id=?",
                    new String[]{String.valueOf(address.addressId)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteById(String addressId) {
        try {
            SQLiteDatabase db = getWritableDb("-1");
            String selection =
                    "address_id=?";
            String[] selectionArgs = {addressId};
            db.delete("address", selection, selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Same as queryByMember. */
    public List getAddresses(String memberId) {
        return queryByMember(memberId);
    }
}
