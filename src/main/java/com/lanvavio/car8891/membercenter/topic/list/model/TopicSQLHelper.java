/*
 * getInstance lazily creates one shared DBOpenHelper and returns the same wrapper to every caller,
 * so the list and detail models share one database helper. Only the context passed in the first
 * call builds it, and later context arguments are ignored.
 */
package com.lanvavio.car8891.membercenter.topic.list.model;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvavio.car8891.dao.DBOpenHelper;

/**
 * 用於處理推播資料庫用的SQLiteOpenHelper仲介
 */

public class TopicSQLHelper {
    private DBOpenHelper mHelper;
    public static TopicSQLHelper sInstance;

    public static TopicSQLHelper getInstance(Context context) {
        if (sInstance == null)
            sInstance = new TopicSQLHelper(context);
        return sInstance;
    }

    private TopicSQLHelper(Context context) {
        this.mHelper = new DBOpenHelper(context);
    }

    public SQLiteOpenHelper getSQLHelper() {
        return mHelper;
    }

}
