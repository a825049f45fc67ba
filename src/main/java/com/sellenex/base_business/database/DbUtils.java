/*
 * Keeps picking and sowing progress in local SQLite tables reached through SQLiteDbHelper. There
 * are five tables (pickOperate, pickContainer, sowProduct, sowContainer, sowStatus) and a second
 * set of the same shape with the suffix _relay. Save methods turn a bean into a row, query methods
 * read a row back into a new bean, update methods change one column by key, and delete methods
 * empty a whole table. The grouped delete methods clear the related tables one after another. Each
 * method that touches a table opens its own helper and connection and closes both before
 * returning, so calls share only the database file. Failures are printed rather than thrown, so a
 * caller sees defaults, an empty list or null instead of an exception.
 */
package com.sellenex.base_business.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellenex.base_business.bean.picking_and_sowing.PickingItemInfo;
import com.sellenex.base_business.bean.picking_and_sowing.PickingOperateContainer;
import com.sellenex.base_business.bean.picking_and_sowing.SowContainerItem;
import com.sellenex.base_business.bean.picking_and_sowing.SowProductItem;
import com.sellenex.base_business.bean.picking_and_sowing.SowStatusItem;

import java.util.ArrayList;

/**
 * 拣选和播种的数据库
 */
public class DbUtils {
    //普拣
    //拣选初始信息
    public static void savePickingOperateRecord(PickingItemInfo item, Context context)
    {
        // Writes item into pickOperate only if no row has the same PICKING_BATCH_UKID. A second
        // save for batch B is ignored even when its detail id, status or quantity differ, so later
        // changes must go through updatePickingOperateState or updatePickingOperateQty. A null
        // item opens and commits an empty transaction. Nothing is returned and failures are only
        // printed, so the caller cannot tell whether a row was written.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            // A fresh helper and connection are built on each call and closed in finally; no
            // connection is held between calls.
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            // The duplicate check and the insert run inside one transaction, so they commit or
            // roll back together.
            db.beginTransaction(); //手动设置开始事务

            if (item != null) {
                String sql = "select distinct * from pickOperate where PICKING_BATCH_UKID = ?";
                // String.valueOf turns the batch id into text for the single bind argument. The
                // cursor is used only for its row count.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(item.getPICKING_BATCH_UKID())});
                // Inserts only when the count is zero. The cursor is closed on both branches
                // before the transaction ends.
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("PICKING_BATCH_UKID",item.getPICKING_BATCH_UKID());
                    values.put("PICKING_DETAIL_UKID",item.getPICKING_DETAIL_UKID());
                    values.put("status",item.getStatus());
                    values.put("pickingQty",item.getPickingQty());
                    values.put("type",item.getType());
                    // SQLiteDatabase.insert reports a failed insert by returning -1 instead of
                    // throwing, and that result is not checked here. The "" null-column argument
                    // matters only when values is empty, and here it always holds five entries.
                    db.insert("pickOperate","",values);
                } else {
                    cs.close();
                }
            }
            // If an exception skips this line, the endTransaction call in finally discards both
            // the check and any insert.
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            // The exception is printed and swallowed, so the method returns normally either way.
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                // The transaction has to end before the connection closes. An exception in any
                // cleanup call is printed and skips the close calls after it.
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Reads a pickOperate row back into the PickingItemInfo built at the start. If the table is
     * empty or a read fails, that object is returned with whatever defaults its constructor gave
     * it. The method returns this object, not null.
     */
    public static PickingItemInfo queryPickingOperateRecord(Context context) {
        PickingItemInfo info = new PickingItemInfo();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            // This transaction wraps a single SELECT and is never marked successful.
            // endTransaction therefore ends it with a rollback, which changes no data because
            // nothing was written.
            db.beginTransaction();
            String sql = "select * from pickOperate";
            cs = db.rawQuery(sql,null);
            // Only the first row the cursor yields is read. When several batches are stored, the
            // other rows are ignored, and the query has no ORDER BY, so SQLite decides which row
            // comes first.
            if (cs.moveToFirst()) {
                 // getColumnIndex returns -1 for a missing column and the getter then throws. The
                 // catch below handles that, and the fields set so far stay set.
                 info.setPICKING_BATCH_UKID(cs.getString(cs.getColumnIndex("PICKING_BATCH_UKID")));
                 info.setPICKING_DETAIL_UKID(cs.getString(cs.getColumnIndex("PICKING_DETAIL_UKID")));
                 // getInt returns 0 for a NULL column value, so a status, quantity or type that
                 // was never stored reads back as 0.
                 info.setStatus(cs.getInt(cs.getColumnIndex("status")));
                 info.setPickingQty(cs.getInt(cs.getColumnIndex("pickingQty")));
                 info.setType(cs.getInt(cs.getColumnIndex("type")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                // cs is checked for null because rawQuery never runs if opening the database
                // failed.
                if (cs != null) cs.close();
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Sets status on every pickOperate row whose PICKING_DETAIL_UKID matches. This is a different
     * key from the PICKING_BATCH_UKID used to skip duplicates when saving. If no row matches,
     * nothing changes and no error is raised.
     */
    public static void updatePickingOperateState(Context context,String PICKING_DETAIL_UKID , int status) {
        // The int goes into the statement text as a quoted literal, so status 2 gives set status =
        // '2'. Only the detail id is bound through the ? placeholder.
        String sql = "update pickOperate set status = '" + status + "' where PICKING_DETAIL_UKID = ?";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            // No explicit transaction is opened, so SQLite commits this single statement on its
            // own.
            db.execSQL(sql, new Object[]{PICKING_DETAIL_UKID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as updatePickingOperateState, for the quantity column. All rows with the
     * matching detail id are changed.
     */
    public static void updatePickingOperateQty(Context context,String PICKING_DETAIL_UKID , int pickingQty) {
        // For example, pickingQty 15 becomes set pickingQty = '15', and the detail id is bound as
        // the only argument.
        String sql = "update pickOperate set pickingQty = '" + pickingQty + "' where PICKING_DETAIL_UKID = ?";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql, new Object[]{PICKING_DETAIL_UKID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Empties pickOperate with no condition. Because the method is private, within this class only
     * deletePickingOperateDatabase calls it.
     */
    private static void  deletePickingOperateRecord(Context context) {
        String sql = "delete from pickOperate";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            // No bind arguments are needed. On an already empty table the statement simply deletes
            // nothing.
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //容器
    public static void savePickingScanContainer(PickingOperateContainer container, Context context)
    {
        // Saves a scanned container unless any pickContainer row already has the same
        // CONTAINER_ID, whatever its detail id. For example, if C1 is saved for detail D1 and then
        // for D2, only the D1 row exists, so queryPickingScanContainer for D2 does not list C1.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (container != null) {
                String sql = "select distinct * from pickContainer where CONTAINER_ID = ?";
                // The count query binds the container id as text. Any matching row causes the
                // insert to be skipped.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(container.getCONTAINER_ID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("CONTAINER_ID",container.getCONTAINER_ID());
                    values.put("PICKING_DETAIL_UKID",container.getPICKING_DETAIL_UKID());
                    // Only the container id and its detail id are stored; all other fields of the
                    // container object are left out.
                    db.insert("pickContainer","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            // As in the other save methods, the failure is printed and the transaction rolls back
            // in finally.
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Collects every pickContainer row for the given PICKING_DETAIL_UKID, in cursor order. It
     * returns an empty list when nothing matches and null when an exception occurs, so callers
     * have to handle both results.
     */
    public static ArrayList<PickingOperateContainer> queryPickingScanContainer(Context context,String PICKING_DETAIL_UKID) {
        String sql = "select * from pickContainer  where PICKING_DETAIL_UKID = ?";
        ArrayList<PickingOperateContainer> containerList = new ArrayList<PickingOperateContainer>();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            // The parameter is a String, so String.valueOf on a null id yields the text "null".
            // The query then looks for that literal instead of failing.
            cursor = db.rawQuery(sql,new String[]{String.valueOf(PICKING_DETAIL_UKID)});
            // moveToNext starts before the first row, so each row is visited once and an empty
            // cursor skips the loop entirely.
            while (cursor.moveToNext()) {
                PickingOperateContainer container = new PickingOperateContainer();
                container.setPICKING_DETAIL_UKID(cursor.getString(cursor.getColumnIndex("PICKING_DETAIL_UKID")));
                container.setCONTAINER_ID(cursor.getString(cursor.getColumnIndex("CONTAINER_ID")));
                containerList.add(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return and closes the cursor, database and
            // helper.
            return null;
        }
        finally {
            try {
                cursor.close();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return containerList;
    }

    /**
     * Removes every scanned container for all detail ids. Unlike the pickOperate delete it is
     * public, so it can be called on its own.
     */
    public static void deletePickingScanContainer(Context context) {
        String sql = "delete from pickContainer";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //删除数据库
    public static void deletePickingOperateDatabase(Context context) {
        // Clears pickOperate and then pickContainer. Each delete runs and commits on its own
        // connection, so if the second fails the first stays cleared. Both callees print their own
        // exceptions.
        try {
            deletePickingOperateRecord(context);
            deletePickingScanContainer(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //播种储存数据
    public static void deleteSowStatus(Context context) {
        // Empties sowStatus. deleteDatabaseSowData calls it as the first of its three deletes.
        String sql = "delete from sowStatus";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //播种商品
    public static void saveSowProductRecord(SowProductItem productItem, Context context)
    {
        // Unlike the other save methods, there is no existence check here. Each call with a
        // non-null item adds a row, so saving product P twice leaves two rows, and querySowProduct
        // reads only the first.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            // The transaction wraps a single insert; a failed insert returns -1 and still reaches
            // setTransactionSuccessful.
            db.beginTransaction(); //手动设置开始事务

            if (productItem != null) {
                ContentValues values = new ContentValues();
                values.put("PRODUCT_CODE_UKID",productItem.getPRODUCT_CODE_UKID());
                values.put("PRODUCT_CODE",productItem.getPRODUCT_CODE());
                // Only the product code and its id are written.
                db.insert("sowProduct","",values);
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Returns the first sowProduct row as a new SowProductItem. An empty table or a failed read
     * leaves the object's constructor defaults.
     */
    public static SowProductItem querySowProduct(Context context) {
        SowProductItem info = new SowProductItem();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            // As in the other reads, this transaction is never marked successful and is rolled
            // back in finally, with no data effect.
            db.beginTransaction();
            String sql = "select * from sowProduct";
            cs = db.rawQuery(sql,null);
            // Only the first row is used, which matters because sowProduct can hold several rows
            // after repeated saves.
            if (cs.moveToFirst()) {
                info.setPRODUCT_CODE(cs.getString(cs.getColumnIndex("PRODUCT_CODE")));
                info.setPRODUCT_CODE_UKID(cs.getString(cs.getColumnIndex("PRODUCT_CODE_UKID")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (cs != null) cs.close();
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Empties sowProduct, including duplicate rows left by repeated saves.
     */
    public static void  deleteSowProductRecord(Context context) {
        String sql = "delete from sowProduct";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //播种容器
    public static void saveSowContainerRecord(SowContainerItem info, Context context)
    {
        // Saves a sowing container unless a row with the same CONTAINER_ID exists. Status and the
        // picking and package ids are taken from the first save only.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (info != null) {
                String sql = "select distinct * from sowContainer where CONTAINER_ID = ?";
                // The duplicate check binds only CONTAINER_ID. CONTAINER_UKID takes no part in it.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(info.getCONTAINER_ID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("CONTAINER_ID",info.getCONTAINER_ID());
                    values.put("CONTAINER_UKID",info.getCONTAINER_UKID());
                    values.put("PICKING_LIST_UKID",info.getPICKING_LIST_UKID());
                    values.put("PICKING_DETAIL_UKID",info.getPICKING_DETAIL_UKID());
                    values.put("status",info.getStatus());
                    values.put("PACKAGE_DETAIL_UKID",info.getPACKAGE_DETAIL_UKID());
                    // Six columns are written. A null field in info is stored as SQL NULL.
                    db.insert("sowContainer","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Reads the first sowContainer row into a new SowContainerItem. No transaction is opened here,
     * so finally only closes the cursor, database and helper.
     */
    public static SowContainerItem querySowContainer(Context context) {
        SowContainerItem info = new SowContainerItem();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            String sql = "select * from sowContainer ";
            cs = db.rawQuery(sql,null);
            // As with the other single-row reads, any further rows are ignored.
            if (cs.moveToFirst()) {
                info.setCONTAINER_UKID(cs.getString(cs.getColumnIndex("CONTAINER_UKID")));
                info.setCONTAINER_ID(cs.getString(cs.getColumnIndex("CONTAINER_ID")));
                info.setPACKAGE_DETAIL_UKID(cs.getString(cs.getColumnIndex("PACKAGE_DETAIL_UKID")));
                info.setPICKING_DETAIL_UKID(cs.getString(cs.getColumnIndex("PICKING_DETAIL_UKID")));
                // A NULL status comes back as 0 from getInt.
                info.setStatus(cs.getInt(cs.getColumnIndex("status")));
                info.setPICKING_LIST_UKID(cs.getString(cs.getColumnIndex("PICKING_LIST_UKID")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                cs.close();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Empties sowContainer. It is called from deleteDatabaseSowData after the sowStatus delete.
     */
    public static void  deleteSowContainer(Context context) {
        String sql = "delete from sowContainer";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //播种状态
    public static void saveSowStatusRecord(SowStatusItem info, Context context)
    {
        // Saves a batch's sowing status unless a row for the same PICKING_BATCH_UKID exists. For
        // example, saving batch B with status 0 and then with status 1 keeps 0; updateSowState is
        // the way to change it.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (info != null) {
                String sql = "select distinct * from sowStatus where PICKING_BATCH_UKID = ?";
                // The batch id is bound as text for the count query.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(info.getPICKING_BATCH_UKID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("PICKING_BATCH_UKID",info.getPICKING_BATCH_UKID());
                    values.put("status",info.getStatus());
                    // Only the batch id and status are stored.
                    db.insert("sowStatus","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Unlike the pickOperate updates, this one is keyed on PICKING_BATCH_UKID, the same key
     * saveSowStatusRecord uses to skip duplicates, so it reaches exactly the row that save kept.
     */
    public static void updateSowState(Context context,String PICKING_BATCH_UKID , int status) {
        // For example, status 3 gives set status = '3', and the batch id is bound through ?. A
        // batch with no row changes nothing.
        String sql = "update sowStatus set status = '" + status + "' where PICKING_BATCH_UKID = ?";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql, new Object[]{PICKING_BATCH_UKID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the first sowStatus row as a new SowStatusItem, or the constructor defaults when the
     * table is empty or the read fails.
     */
    public static SowStatusItem querySowStatus(Context context) {
        SowStatusItem info = new SowStatusItem();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            db.beginTransaction();
            String sql = "select * from sowStatus";
            cs = db.rawQuery(sql,null);
            // Only the batch id and status are read; any further batches stored are ignored.
            if (cs.moveToFirst()) {
                info.setPICKING_BATCH_UKID(cs.getString(cs.getColumnIndex("PICKING_BATCH_UKID")));
                info.setStatus(cs.getInt(cs.getColumnIndex("status")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (cs != null) cs.close();
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Clears sowStatus, sowContainer and sowProduct in that order. Each delete runs on its own
     * connection, so a failure in a later one leaves the earlier tables already empty.
     */
    public static void  deleteDatabaseSowData(Context context) {
        try {
            deleteSowStatus(context);
            deleteSowContainer(context);
            deleteSowProductRecord(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //普拣2
    //拣选初始信息
    public static void savePickingOperateRecord_relay(PickingItemInfo item, Context context)
    {
        // Same check-then-insert as savePickingOperateRecord, but against pickOperate_relay. The
        // two table sets do not share rows, so a batch saved here is not visible to
        // queryPickingOperateRecord.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (item != null) {
                String sql = "select distinct * from pickOperate_relay where PICKING_BATCH_UKID = ?";
                // Duplicates are again detected by PICKING_BATCH_UKID, and only within
                // pickOperate_relay.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(item.getPICKING_BATCH_UKID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("PICKING_BATCH_UKID",item.getPICKING_BATCH_UKID());
                    values.put("PICKING_DETAIL_UKID",item.getPICKING_DETAIL_UKID());
                    values.put("status",item.getStatus());
                    values.put("pickingQty",item.getPickingQty());
                    values.put("type",item.getType());
                    // The five columns match the pickOperate insert. A -1 result from insert is
                    // not checked.
                    db.insert("pickOperate_relay","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Reads the first pickOperate_relay row into a new PickingItemInfo, falling back to its
     * defaults when there is no row.
     */
    public static PickingItemInfo queryPickingOperateRecord_relay(Context context) {
        PickingItemInfo info = new PickingItemInfo();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            // The transaction around this SELECT is rolled back in finally without writing
            // anything.
            db.beginTransaction();
            String sql = "select * from pickOperate_relay";
            cs = db.rawQuery(sql,null);
            // Only the first cursor row is read. NULL integer columns come back as 0.
            if (cs.moveToFirst()) {
                info.setPICKING_BATCH_UKID(cs.getString(cs.getColumnIndex("PICKING_BATCH_UKID")));
                info.setPICKING_DETAIL_UKID(cs.getString(cs.getColumnIndex("PICKING_DETAIL_UKID")));
                info.setStatus(cs.getInt(cs.getColumnIndex("status")));
                info.setPickingQty(cs.getInt(cs.getColumnIndex("pickingQty")));
                info.setType(cs.getInt(cs.getColumnIndex("type")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (cs != null) cs.close();
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Sets status on every pickOperate_relay row with the given PICKING_DETAIL_UKID. It does not
     * touch pickOperate.
     */
    public static void updatePickingOperateState_relay(Context context,String PICKING_DETAIL_UKID , int status) {
        // For example, status 1 gives set status = '1', and the detail id is bound through ?.
        String sql = "update pickOperate_relay set status = '" + status + "' where PICKING_DETAIL_UKID = ?";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql, new Object[]{PICKING_DETAIL_UKID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets pickingQty on every pickOperate_relay row with the given detail id. With no match,
     * nothing happens.
     */
    public static void updatePickingOperateQty_relay(Context context,String PICKING_DETAIL_UKID , int pickingQty) {
        // For example, pickingQty 0 becomes set pickingQty = '0'; only the detail id is a bind
        // argument.
        String sql = "update pickOperate_relay set pickingQty = '" + pickingQty + "' where PICKING_DETAIL_UKID = ?";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql, new Object[]{PICKING_DETAIL_UKID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Private, so within this class it is reached only through deletePickingOperateDatabase_relay.
     * It empties pickOperate_relay unconditionally.
     */
    private static void  deletePickingOperateRecord_relay(Context context) {
        String sql = "delete from pickOperate_relay";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //容器
    public static void savePickingScanContainer_relay(PickingOperateContainer container, Context context)
    {
        // Skips the insert when pickContainer_relay already has the same CONTAINER_ID under any
        // detail id, as the pickContainer version does.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (container != null) {
                String sql = "select distinct * from pickContainer_relay where CONTAINER_ID = ?";
                // The container id is bound as text, and only the row count is examined.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(container.getCONTAINER_ID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("CONTAINER_ID",container.getCONTAINER_ID());
                    values.put("PICKING_DETAIL_UKID",container.getPICKING_DETAIL_UKID());
                    // Only the container id and detail id are written to the _relay table.
                    db.insert("pickContainer_relay","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Lists every pickContainer_relay row for one detail id. It returns an empty list when nothing
     * matches and null after an exception.
     */
    public static ArrayList<PickingOperateContainer> queryPickingScanContainer_relay(Context context,String PICKING_DETAIL_UKID) {
        String sql = "select * from pickContainer_relay  where PICKING_DETAIL_UKID = ?";
        ArrayList<PickingOperateContainer> containerList = new ArrayList<PickingOperateContainer>();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            // A null String id is sent as the text "null" by String.valueOf.
            cursor = db.rawQuery(sql,new String[]{String.valueOf(PICKING_DETAIL_UKID)});
            while (cursor.moveToNext()) {
                PickingOperateContainer container = new PickingOperateContainer();
                container.setPICKING_DETAIL_UKID(cursor.getString(cursor.getColumnIndex("PICKING_DETAIL_UKID")));
                container.setCONTAINER_ID(cursor.getString(cursor.getColumnIndex("CONTAINER_ID")));
                containerList.add(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // finally still closes the cursor, database and helper after this null is returned.
            return null;
        }
        finally {
            try {
                cursor.close();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return containerList;
    }

    /**
     * Empties pickContainer_relay for every detail id.
     */
    public static void deletePickingScanContainer_relay(Context context) {
        String sql = "delete from pickContainer_relay";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //删除数据库
    public static void deletePickingOperateDatabase_relay(Context context) {
        // Clears pickOperate_relay and then pickContainer_relay on separate connections, so the
        // two deletes are not one atomic step.
        try {
            deletePickingOperateRecord_relay(context);
            deletePickingScanContainer_relay(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //播种储存数据
    public static void deleteSowStatus_relay(Context context) {
        // Empties sowStatus_relay. It is the first delete in deleteDatabaseSowData_relay.
        String sql = "delete from sowStatus_relay";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //播种商品
    public static void saveSowProductRecord_relay(SowProductItem productItem, Context context)
    {
        // No duplicate check here either: each non-null item adds a sowProduct_relay row, and
        // querySowProduct_relay reads back only the first.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            // A single insert inside the transaction; the existing comments cover commit and
            // rollback.
            db.beginTransaction(); //手动设置开始事务

            if (productItem != null) {
                ContentValues values = new ContentValues();
                values.put("PRODUCT_CODE_UKID",productItem.getPRODUCT_CODE_UKID());
                values.put("PRODUCT_CODE",productItem.getPRODUCT_CODE());
                db.insert("sowProduct_relay","",values);
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Returns the first sowProduct_relay row as a new SowProductItem, or its defaults when the
     * table is empty.
     */
    public static SowProductItem querySowProduct_relay(Context context) {
        SowProductItem info = new SowProductItem();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            // The transaction is never marked successful and ends in a rollback, with no data
            // effect.
            db.beginTransaction();
            String sql = "select * from sowProduct_relay";
            cs = db.rawQuery(sql,null);
            if (cs.moveToFirst()) {
                info.setPRODUCT_CODE(cs.getString(cs.getColumnIndex("PRODUCT_CODE")));
                info.setPRODUCT_CODE_UKID(cs.getString(cs.getColumnIndex("PRODUCT_CODE_UKID")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (cs != null) cs.close();
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Empties sowProduct_relay, including rows repeated by earlier saves.
     */
    public static void  deleteSowProductRecord_relay(Context context) {
        String sql = "delete from sowProduct_relay";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //播种容器
    public static void saveSowContainerRecord_relay(SowContainerItem info, Context context)
    {
        // Inserts into sowContainer_relay unless the same CONTAINER_ID is already present. Later
        // saves for that container leave the first row's status and ids unchanged.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (info != null) {
                String sql = "select distinct * from sowContainer_relay where CONTAINER_ID = ?";
                // The existence check binds only CONTAINER_ID.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(info.getCONTAINER_ID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("CONTAINER_ID",info.getCONTAINER_ID());
                    values.put("CONTAINER_UKID",info.getCONTAINER_UKID());
                    values.put("PICKING_LIST_UKID",info.getPICKING_LIST_UKID());
                    values.put("PICKING_DETAIL_UKID",info.getPICKING_DETAIL_UKID());
                    values.put("status",info.getStatus());
                    values.put("PACKAGE_DETAIL_UKID",info.getPACKAGE_DETAIL_UKID());
                    // The six columns match the sowContainer insert. Null fields are stored as SQL
                    // NULL.
                    db.insert("sowContainer_relay","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Reads the first sowContainer_relay row into a new SowContainerItem without opening a
     * transaction.
     */
    public static SowContainerItem querySowContainer_relay(Context context) {
        SowContainerItem info = new SowContainerItem();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            String sql = "select * from sowContainer_relay ";
            cs = db.rawQuery(sql,null);
            // Only the first row is copied. A NULL status reads as 0.
            if (cs.moveToFirst()) {
                info.setCONTAINER_UKID(cs.getString(cs.getColumnIndex("CONTAINER_UKID")));
                info.setCONTAINER_ID(cs.getString(cs.getColumnIndex("CONTAINER_ID")));
                info.setPACKAGE_DETAIL_UKID(cs.getString(cs.getColumnIndex("PACKAGE_DETAIL_UKID")));
                info.setPICKING_DETAIL_UKID(cs.getString(cs.getColumnIndex("PICKING_DETAIL_UKID")));
                info.setStatus(cs.getInt(cs.getColumnIndex("status")));
                info.setPICKING_LIST_UKID(cs.getString(cs.getColumnIndex("PICKING_LIST_UKID")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                cs.close();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Empties sowContainer_relay. deleteDatabaseSowData_relay calls it second.
     */
    public static void  deleteSowContainer_relay(Context context) {
        String sql = "delete from sowContainer_relay";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //播种状态
    public static void saveSowStatusRecord_relay(SowStatusItem info, Context context)
    {
        // Saves a batch's status into sowStatus_relay unless that PICKING_BATCH_UKID already has a
        // row. Changes go through updateSowState_relay.
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;

        try
        {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction(); //手动设置开始事务

            if (info != null) {
                String sql = "select distinct * from sowStatus_relay where PICKING_BATCH_UKID = ?";
                // The batch id is bound as text. Any existing row for it means the insert is
                // skipped.
                Cursor cs = db.rawQuery(sql,new String[]{String.valueOf(info.getPICKING_BATCH_UKID())});
                if (!(cs.getCount() > 0)) {
                    cs.close();
                    ContentValues values = new ContentValues();
                    values.put("PICKING_BATCH_UKID",info.getPICKING_BATCH_UKID());
                    values.put("status",info.getStatus());
                    db.insert("sowStatus_relay","",values);
                } else {
                    cs.close();
                }
            }
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                db.endTransaction(); //处理完成
                db.close();
                helper.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Keyed on PICKING_BATCH_UKID, so it updates the single row saveSowStatusRecord_relay kept for
     * that batch.
     */
    public static void updateSowState_relay(Context context,String PICKING_BATCH_UKID , int status) {
        // For example, status 2 gives set status = '2', and the batch id is bound through ?.
        String sql = "update sowStatus_relay set status = '" + status + "' where PICKING_BATCH_UKID = ?";
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL(sql, new Object[]{PICKING_BATCH_UKID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the first sowStatus_relay row as a new SowStatusItem, or its defaults when there is
     * no row or the read fails.
     */
    public static SowStatusItem querySowStatus_relay(Context context) {
        SowStatusItem info = new SowStatusItem();
        SQLiteDatabase db = null;
        SQLiteDbHelper helper = null;
        Cursor cs = null;
        try {
            helper = new SQLiteDbHelper(context);
            db = helper.getReadableDatabase();
            db.beginTransaction();
            String sql = "select * from sowStatus_relay";
            cs = db.rawQuery(sql,null);
            if (cs.moveToFirst()) {
                info.setPICKING_BATCH_UKID(cs.getString(cs.getColumnIndex("PICKING_BATCH_UKID")));
                info.setStatus(cs.getInt(cs.getColumnIndex("status")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (cs != null) cs.close();
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Clears sowStatus_relay, sowContainer_relay and sowProduct_relay in order. Each delete uses
     * its own connection and prints its own failures, so an earlier table can be empty while a
     * later one still holds rows.
     */
    public static void  deleteDatabaseSowData_relay(Context context) {
        try {
            deleteSowStatus_relay(context);
            deleteSowContainer_relay(context);
            deleteSowProductRecord_relay(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
