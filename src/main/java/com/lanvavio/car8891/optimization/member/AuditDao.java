/*
 * Keeps member id and message id pairs in the SQLite table got_audit, creating it on first use
 * because every public method calls create() first. Counting, clearing and inserting work per
 * member or per notification, but deleting by message id removes the whole member's rows.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.optimization.subscribe.GotNotification;

public class AuditDao {
    private SQLiteDatabase db;

    public AuditDao(SQLiteDatabase db) {
        this.db = db;
    }

    public long getCount(String m_id) {
        create();
        return DatabaseUtils.queryNumEntries(db, "got_audit", "mid=?", new String[]{m_id});
    }

    public void clear(String m_id) {
        create();
        db.delete("got_audit", "mid=?", new String[]{m_id});
    }

    /**
     * Looks up the mid of the first row holding this msg_id and deletes every row of that member;
     * with no match only the cursor is closed.
     */
    public void delete(String msg_id) {
        create();
        Cursor cursor = db.query("got_audit", new String[]{"mid"}, "msg_id=?", new String[]{msg_id}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String string = cursor.getString(0);
                // Closed before the delete, so the cursor is released on both branches.
                cursor.close();
                db.delete("got_audit", "mid=?", new String[]{string});
            } else {
                cursor.close();
            }
        }
    }

    public void insert(GotNotification bean) {
        create();
        ContentValues values = new ContentValues();
        values.put("mid", bean.mId);
        values.put("msg_id", bean.id);
        db.insert("got_audit", null, values);
    }

    private void create() {
        db.execSQL("CREATE TABLE IF NOT EXISTS got_audit" +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mid TEXT,msg_id TEXT" +
                ")");
    }
}
