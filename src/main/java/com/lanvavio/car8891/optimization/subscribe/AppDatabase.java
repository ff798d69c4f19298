/*
 * Holds one SQLiteOpenHelper for the whole process and hands out DAOs over its writable database.
 * The helper's create and upgrade callbacks do nothing.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.lanvavio.car8891.optimization.member.AppealDao;
import com.lanvavio.car8891.optimization.member.AuditDao;
import com.lanvavio.car8891.optimization.member.OtherDao;

public class AppDatabase {
    /**
     * Volatile, so a fully built instance is visible to other threads under the double-checked
     * locking in getInstance.
     */
    private static volatile AppDatabase INSTANCE;
    private static String DB_NAME = "lanvavio8891";
    private static int VERSION = 1;
    private AppSqliteHelper helper;

    /**
     * Only the Application passed on the first call is used; later calls return the existing
     * instance.
     */
    public static AppDatabase getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppDatabase(new AppSqliteHelper(application, DB_NAME, null, VERSION));
                }
            }
        }
        return INSTANCE;
    }

    public NotificationDao notificationDao() {
        // Each accessor builds a new DAO on getWritableDatabase, which opens the database on first
        // use and reuses it afterwards.
        return new NotificationDao(helper.getWritableDatabase());
    }

    public AppealDao appealDao() {
        return new AppealDao(helper.getWritableDatabase());
    }

    public AuditDao auditDao() {
        return new AuditDao(helper.getWritableDatabase());
    }

    public OtherDao otherDao() {
        return new OtherDao(helper.getWritableDatabase());
    }

    private AppDatabase(AppSqliteHelper helper) {
        this.helper = helper;
    }

    static class AppSqliteHelper extends SQLiteOpenHelper {
        public AppSqliteHelper(@Nullable Context context, @Nullable String name,
                               @Nullable SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
