/*
 * Manages orders in the "xxorder" table of the database BaseDao opens for did, converting rows
 * with OrderConverter. Counts and lists filter by order_state, where -1 means all states; in
 * listOrders, state 2 also takes closed orders whose close_reason marks a normal close.
 * updateOrderState, closeOrder and upsertOrders change existing rows, and upsertOrders inserts the
 * orders not yet stored. Batch writes run in one transaction that the finally block always ends,
 * and exceptions are printed rather than rethrown.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.db.OrderConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderDao extends BaseDao {
    private static OrderDao instance = null;

    public OrderDao() {
        super("xxorder");
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized OrderDao getInstance() {
        if (instance == null) {
            instance = new OrderDao();
        }
        return instance;
    }

    /**
     * position is an order_state value, or -1 for every order. The method returns the number of
     * matching rows, or 0 if the query throws.
     */
    public int countOrders(String did, int position) {
        List orders = new ArrayList();
        int countNum = 0;
        try {
            SQLiteDatabase db = getReadableDb(did);
            Cursor cursor = null;
            // 所有的
            if (position == -1) {
                cursor = db.query("xxorder",
                        OrderConverter.columns, null, null, null, null,
                        "create_time desc");
            } else {
                String[] args = {String.valueOf(position)};
                cursor = db.query("xxorder",
                        OrderConverter.columns, "order_state=?", args, null,
                        null, "create_time desc");
            }
            countNum = cursor.getCount();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countNum;
    }

    /**
     * Reads all columns for orderId; when no row matches, the caller gets a new empty Order rather
     * than null.
     */
    public Order getOrder(String did, int orderId) {
        SQLiteDatabase db = getReadableDb(did);
        Cursor cursor = db.query("xxorder", null, "order_id=?", new String[]{
                String.valueOf(orderId)
        }, null, null, " top DESC");
        Order order = new Order();
        if (cursor.moveToNext()) {
            order = OrderConverter.fromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return order;
    }

    /**
     * 根据状态查找订单
     *
     * @param state
     * @return
     */
    public List listOrders(String did, int state) {
        // state is an order_state value, or -1 for all orders; every branch orders by create_time,
        // newest first.
        List orders = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDb(did);
            Cursor cursor = null;
            // 所有的
            if (state == -1) {
                cursor = db.query("xxorder",
                        OrderConverter.columns, null, null, null, null,
                        "create_time desc");
            } else if (state == 2) {
                // 状态为2,或状态为3且关闭原因为正常关闭
                String[] args = {String.valueOf(2),
                        String.valueOf(3),
                        "正常关闭"};
                // Example: an order in state 2 and an order in state 3 with the normal-close
                // reason both appear, while a state-3 order with any other reason does not.
                cursor = db.query("xxorder",
                        OrderConverter.columns,
                        "order_state=? or ( order_state=? and close_reason=?)",
                        args, null, null, "create_time desc");
            } else {
                // Any other value matches order_state exactly; a state with no rows gives an empty
                // list.
                String[] args = {String.valueOf(state)};
                cursor = db.query("xxorder",
                        OrderConverter.columns, "order_state=?", args, null,
                        null, "create_time desc");
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    orders.add(OrderConverter.fromCursor(cursor));
                }
                cursor.close();
                return orders;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }

    public void updateOrderState(String did, int orderId, int time, int state) {
        try {
            SQLiteDatabase db = getWritableDb(did);
            ContentValues values = new ContentValues();
            // For states 1, 2 and 3, time goes into jiedan_time, delivery_time or close_time
            // respectively; any other state changes only order_state.
            values.put("order_state", Integer.valueOf(state));
            // 按新状态记录对应的时间
            if (state == 1) {
                values.put("jiedan_time", Integer.valueOf(time));
            } else if (state == 2) {
                values.put("delivery_time", Integer.valueOf(time));
            } else if (state == 3) {
                values.put("close_time", Integer.valueOf(time));
            }
            db.update("xxorder", values, "order_id=?", new String[]{
                    String.valueOf(orderId)
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭订单
     *
     * @param orderId
     */
    public void closeOrder(String did, int orderId, String closeReason,
                           int closeTime, int state) {
        // Writes the state, close reason and close time for orderId in a single update. The state
        // comes from the caller rather than being fixed, and an unknown orderId leaves the table
        // unchanged.
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("order_state", Integer.valueOf(state));
            values.put("close_reason", closeReason);
            values.put("close_time", Integer.valueOf(closeTime));

            db.update("xxorder", values, "order_id=?",
                    new String[]{String.valueOf(orderId)});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 已经存在的订单更新状态和关闭原因,不存在的插入
     *
     * @param orders
     */
    public void upsertOrders(String did, List orders) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            Order order;
            for (Iterator iterator = orders.iterator(); iterator.hasNext(); ) {
                order = (Order) iterator.next();
                // 更新订单状态和关闭原因
                ContentValues values = new ContentValues();
                // Only the state and close reason are refreshed for existing orders; their other
                // stored fields keep their local values.
                values.put("order_state", order.state);
                values.put("close_reason", order.closeReason);

                // 已经存在本地数据库,则更新订单状态和关闭原因
                long flag = db.update("xxorder",
                        values, "order_id=?",
                        new String[]{String.valueOf(order.orderId)});
                // Zero rows updated means the order is not stored yet, so the full converted order
                // is inserted. Example: for ids 7 and 8 with only 7 stored, 7 is updated and 8 is
                // inserted.
                if (flag == 0) {
                    db.insert("xxorder", null,
                            OrderConverter.toValues(order));
                }
            }
            // Reached only when every order has been processed. An exception jumps past this line,
            // so endTransaction rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteOrders(String did, String ids[]) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            // All the deletes share the transaction, so an exception on any id rolls back the
            // deletes made before it.
            for (int i = 0; i < ids.length; i++) {
                db.delete("xxorder", "order_id=?", new String[]{ids[i]});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
