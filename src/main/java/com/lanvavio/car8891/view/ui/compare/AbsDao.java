/*
 * Base data-access object over a DBOpenHelper, with abstract CRUD hooks for one row type T. open
 * and close pair up through a counter, so the database closes only when the last opener releases
 * it.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsDao<T> {
    /**
     * Static, so each constructor call replaces the helper shared by every DAO instance.
     */
    protected static DBOpenHelper mHelper;
    protected AtomicInteger mOpenCounter = new AtomicInteger();

    public AbsDao(Context context) {
        mHelper = new DBOpenHelper(context);
    }

    /**
     * Opens the shared database and counts the open; each open is paid back by close().
     */
    protected SQLiteDatabase open(boolean writable) {
        SQLiteDatabase db = writable ? mHelper.getWritableDatabase() : mHelper.getReadableDatabase();
        mOpenCounter.incrementAndGet();
        return db;
    }

    public void close(SQLiteDatabase mDb) {
        // A null argument leaves the counter unchanged; otherwise the counter drops and the
        // database closes only at zero. For example, two opens followed by two closes close it on
        // the second close.
        if (mDb != null && mOpenCounter.decrementAndGet() == 0) {
            mDb.close();
        }
    }

    public abstract List<T> getList();

    public abstract T getItem(String item);

    public abstract boolean isNull(String item);

    public void insert(List<T> list) {
    }

    public abstract void insert(T item);

    public abstract void update(T item);

    public abstract void deleteItem(T item);

    public abstract void deleteTable();
}
