/*
 * Keeps a set of shop ids in its own SQLite file, separate from car.db, in one text primary-key
 * column. Each method gets the database from the helper and runs one insert, delete, paged read,
 * existence check or count. An upgrade drops the table and recreates it empty.
 */
package com.lanvavio.car8891.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店关注的Dao
 */
public class ShopFavoriteDao extends SQLiteOpenHelper {

    public ShopFavoriteDao(Context context) {
        super(context, "FavoriteShop.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE shops (id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS shops");
        onCreate(db);
    }

    /**
     * A duplicate id breaks the primary key; insert then returns -1 instead of throwing, so adding
     * twice leaves one row.
     */
    public void add(String shopId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", shopId);
        db.insert("shops", null, values);
    }

    public void delete(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("shops", "id=?", new String[]{id});
    }

    public List<String> query(int page) {
        SQLiteDatabase db = getReadableDatabase();
        // page is used directly as the row offset in "offset,count": page 0 gives rows 0-9, and
        // page 20 skips 20 rows and returns up to 10. No ORDER BY is given.
        Cursor cursor = db.query("shops", null, null, null, null, null, null, page + ",10");
        List<String> list = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("id")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public boolean has(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("shops", new String[]{"id"}, "id=?", new String[]{id}, null, null, null);
        // True when at least one row matches; with id as primary key the count is 0 or 1.
        boolean has = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return has;
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("shops", null, null);
    }

    public long getCount() {
        SQLiteDatabase db = getReadableDatabase();
        // Counts every row in shops.
        return DatabaseUtils.queryNumEntries(db, "shops");
    }
}
