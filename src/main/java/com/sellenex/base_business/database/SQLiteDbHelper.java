/*
 * Creates and opens a local SQLite database at schema version 1 for picking and sowing records.
 * onCreate builds five tables for pick operations, pick containers, sow status, sow products and
 * sow containers, plus five _relay tables with the same columns.
 */
package com.sellenex.base_business.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDbHelper extends SQLiteOpenHelper {



    public SQLiteDbHelper(Context context){
        super(context, "kaiyang.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each _id is an integer primary key, which SQLite treats as the rowid alias and fills in
        // when an insert omits it.
        db.execSQL("create table pickOperate (_id integer primary key not null, PICKING_BATCH_UKID text, PICKING_DETAIL_UKID text, status integer, type integer, pickingQty integer)");
        db.execSQL("create table pickContainer (_id integer primary key not null, PICKING_DETAIL_UKID text, CONTAINER_ID text)");
        db.execSQL("create table sowStatus (_id integer primary key not null, PICKING_BATCH_UKID text, status integer)");
        db.execSQL("create table sowProduct (_id integer primary key not null, PRODUCT_CODE_UKID text, PRODUCT_CODE text)");
        db.execSQL("create table sowContainer (_id integer primary key not null, PICKING_LIST_UKID text, PICKING_DETAIL_UKID text, PACKAGE_DETAIL_UKID text, status integer, CONTAINER_UKID text, CONTAINER_ID text)");

        // The _relay tables repeat the column lists above exactly, so changing one table's columns
        // needs the same change in its copy.
        db.execSQL("create table pickOperate_relay (_id integer primary key not null, PICKING_BATCH_UKID text, PICKING_DETAIL_UKID text, status integer, type integer, pickingQty integer)");
        db.execSQL("create table pickContainer_relay (_id integer primary key not null, PICKING_DETAIL_UKID text, CONTAINER_ID text)");
        db.execSQL("create table sowStatus_relay (_id integer primary key not null, PICKING_BATCH_UKID text, status integer)");
        db.execSQL("create table sowProduct_relay (_id integer primary key not null, PRODUCT_CODE_UKID text, PRODUCT_CODE text)");
        db.execSQL("create table sowContainer_relay (_id integer primary key not null, PICKING_LIST_UKID text, PICKING_DETAIL_UKID text, PACKAGE_DETAIL_UKID text, status integer, CONTAINER_UKID text, CONTAINER_ID text)");
    }

    /**
     * Runs only when the version passed to the constructor is higher than the stored one; with the
     * version at 1 it is not reached, and onCreate runs once, when the database file is first
     * made.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
