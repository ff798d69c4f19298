/*
 * Stores (mid, msg_id) rows in the SQLite table got_other and offers count, clear, delete by
 * message id and insert. Every public method runs create() first, and its CREATE TABLE IF NOT
 * EXISTS lets any of them be the first call against a fresh database.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.optimization.subscribe.GotNotification;

public class OtherDao {
    private SQLiteDatabase db;

    public OtherDao(SQLiteDatabase db) {
        this.db = db;
    }

    public long getCount() {
        create();
        return DatabaseUtils.queryNumEntries(db, "got_other", null, null);
    }

    public void clear() {
        create();
        db.delete("got_other", null, null);
    }

    public void delete(String msgId) {
        create();
        // Deletes every row with this msg_id, so repeated inserts of one id are removed together.
        db.delete("got_other", "msg_id=?", new String[]{msgId});
    }

    public void insert(GotNotification gotNotification) {

        create();

        ContentValues contentValues = new ContentValues();
        contentValues.put("mid", gotNotification.mId);
        contentValues.put("msg_id", gotNotification.id);
        db.insert("got_other", null, contentValues);
    }

    private void create() {
        db.execSQL("CREATE TABLE IF NOT EXISTS got_other(_id INTEGER PRIMARY KEY AUTOINCREMENT,mid TEXT,msg_id TEXT)");
    }
}
