/*
 * Reads and writes the got_notifications table in the given SQLite database, and creates the table
 * if needed before every operation so that callers do not depend on setup order. Rows are paged by
 * _id, newest first, at most ten at a time.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao {
    /**
     * Supplied by the caller and never closed here.
     */
    private SQLiteDatabase db;

    NotificationDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Integer.MAX_VALUE means no bound and returns the newest ten rows. Any other value returns up
     * to ten rows whose _id is strictly below it. Example: 42 yields ids from 41 down to 32 if all
     * of those rows exist.
     */
    public List<GotNotification> getTen(int _id) {
        create();
        List<GotNotification> data = new ArrayList<>();
        Cursor cursor;
        if (_id != Integer.MAX_VALUE) {
            cursor = db.query("got_notifications", null, "_id<?", new String[]{_id + ""}, null, null, "_id DESC", "10");
        } else {
            cursor = db.query("got_notifications", null, null, null, null, null, "_id DESC", "10");
        }
        while (null != cursor && cursor.moveToNext()) {
            GotNotification notification = new GotNotification();
            notification._id = cursor.getInt(cursor.getColumnIndex("_id"));
            notification.cover = cursor.getString(cursor.getColumnIndex("cover"));
            notification.title = cursor.getString(cursor.getColumnIndex("title"));
            notification.subTitle = cursor.getString(cursor.getColumnIndex("sub_title"));
            notification.time = cursor.getString(cursor.getColumnIndex("time"));
            notification.uri = cursor.getString(cursor.getColumnIndex("uri"));
            data.add(notification);
        }
        // The cursor is closed once all rows are read, including when it was empty.
        if (null != cursor) {
            cursor.close();
        }
        return data;
    }

    public void clear() {
        create();
        // Deletes every row but keeps the table; with AUTOINCREMENT, new ids keep rising instead
        // of restarting.
        db.delete("got_notifications", null, null);
    }

    public void insert(GotNotification notification) {
        create();
        ContentValues values = new ContentValues();
        values.put("title", notification.title);
        values.put("sub_title", notification.subTitle);
        values.put("cover", notification.cover);
        values.put("time", notification.time);
        values.put("uri", notification.uri);
        // _id is left out, so SQLite assigns one larger than any used before.
        db.insert("got_notifications", null, values);
    }

    /**
     * Every public method runs this first, and IF NOT EXISTS makes repeated calls no-ops.
     */
    private void create() {
        db.execSQL("CREATE TABLE IF NOT EXISTS got_notifications(_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,sub_title TEXT,cover TEXT,time TEXT,uri TEXT)");
    }
}
