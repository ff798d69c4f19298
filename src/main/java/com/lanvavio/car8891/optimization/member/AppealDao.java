/*
 * Keeps rows pairing a member id (mid) with a message id (msg_id) in the SQLite table got_appeal.
 * Each public method calls create() first, so the table is made on first use and no setup call is
 * needed. Callers can count or clear a member's rows, insert one pair per notification, or delete
 * by message id.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.optimization.subscribe.GotNotification;

public class AppealDao {
    private SQLiteDatabase db;

    public AppealDao(SQLiteDatabase db) {
        this.db = db;
    }

    public long getCount(String m_id) {
        create();
        return DatabaseUtils.queryNumEntries(db, "got_appeal", "mid=?", new String[]{m_id});
    }

    public void clear(String m_id) {
        create();
        db.delete("got_appeal", "mid=?", new String[]{m_id});
    }

    public void delete(String id) {
        create();
        db.delete("got_appeal", "msg_id=?", new String[]{id});
    }

    public void insert(GotNotification bean) {
        create();
        ContentValues values = new ContentValues();
        values.put("mid", bean.mId);
        values.put("msg_id", bean.id);
        db.insert("got_appeal", null, values);
    }

    private void create() {
        db.execSQL("CREATE TABLE IF NOT EXISTS got_appeal" +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mid TEXT,msg_id TEXT" +
                ")");
    }
}
