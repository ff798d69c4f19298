/*
 * Creates and migrates the local SQLite file car.db, which holds browsing history, followed cars,
 * search history, home-page labels, hot and new car lists and push topics. Android calls onCreate
 * when the file does not exist and onUpgrade when its stored version is below currentVersion. Both
 * paths end in the same column-adding routine, so fresh and upgraded files get the same extra
 * columns. That routine asks checkColumnExists before each ALTER TABLE, which lets it run again on
 * every upgrade without duplicate-column errors.
 */
package com.lanvavio.car8891.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvavio.car8891.unit.LogUtil;

public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on
     * existing files, for example onUpgrade(db, 5, 9) for a file stored at version 5.
     */
    private static final int currentVersion = 9;

    /**
     * Every instance opens the same file name, so all helpers share one on-disk schema.
     */
    public DBOpenHelper(Context context) {
        super(context, "car.db", null, currentVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Exceptions here are caught without logging, and onCreate returns normally.
        try {
            // 二手车历史:
            db.execSQL("create table if not exists carHistorytable(_id integer primary key " +
                    "autoincrement,car_id integer UNIQUE,api text not null,image integer not null," +
                    "title text not null,price duble not null,infos text not null," +
                    "new integer,real intenger)");
            // 关注:
            db.execSQL("create table if not exists addcartable(_id integer primary key autoincrement," +
                    "car_id integer UNIQUE,api text,image integer,title text,price duble,infos text," +
                    "new integer,real intenger)");
            // 搜索历史
            db.execSQL("create table if not exists carseekhistorytable(id integer primary key autoincrement,condition text unique,api text not null)");
            //成交车源数
            db.execSQL("create table if not exists cartaltable(sale_total text)");
            //首页标签
            db.execSQL("create table if not exists carlabeltable(label text not null,api text not null)");
            //热门汽车表:
            db.execSQL("create table if not exists carhottable(model_id integer primary key autoincrement,model text not null,model_name text not null,brand_id integer not null,brand_name text not null,image text not null,max_price text not null,min_price text not null,avg_price text not null,api text not null)");
            //新车首页表:
            db.execSQL("create table if not exists newcartable(new_id integer primary key autoincrement,title text not null,image text not null,price text,price_type integer,new integer,real integer,images integer,infos text,api text not null)");
            //推送主题表:
            db.execSQL("create table if not exists pushTopic(_id INTEGER PRIMARY KEY," +
                    "entryid TEXT NOT NULL,readed INTEGER,time INTEGER,type INTEGER,title TEXT," +
                    "summary TEXT,cover TEXT,detaillink TEXT)");
            //升级处理：
            upgradeDatabaseToVersion1(db);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i("==onUpgrade oldVersion:" + oldVersion + "/currentVersion:" + newVersion);
        try {
            if (newVersion > oldVersion) {
                // setTransactionSuccessful marks the migration for commit, and the endTransaction
                // in finally commits it, or rolls it back if an exception skipped the marking.
                db.beginTransaction();
                // Every branch for versions 1 through 9 does the same work, so any upgrade into
                // that range applies all of upgradeDatabaseToVersion1 whatever oldVersion was.
                if (newVersion == 1) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 2) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 3) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 4) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 5) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 6) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 7) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                if (newVersion == 8) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                // After this last branch, pushTopic is created if missing, still inside the
                // transaction already marked successful, so it commits together with the column
                // changes.
                if (newVersion == 9) {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                }
                //推送主题表:
                db.execSQL("create table if not exists pushTopic(_id INTEGER PRIMARY KEY," +
                        "entryid TEXT NOT NULL,readed INTEGER,time INTEGER,type INTEGER,title TEXT," +
                        "summary TEXT,cover TEXT,detaillink TEXT)");
            } else {
                // onCreate uses create-if-not-exists, so existing tables and their rows are kept.
                onCreate(db);
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown, so the caller that opened the database does not see
            // the failure.
            LogUtil.i("onUpgrade failed..." + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 为车表和关注表补充缺失的字段,并创建新车表.
     */
    private void upgradeDatabaseToVersion1(SQLiteDatabase db) {
        //追加品牌,车型,排气量,地区,首次上牌日期
        if (!checkColumnExists(db, "carHistorytable", "brand")) {
            // Each column is added only when checkColumnExists finds it absent, because SQLite
            // rejects ADD COLUMN for a name already present. Rows that already exist hold NULL in
            // the new column.
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN brand text");
        }
        if (!checkColumnExists(db, "carHistorytable", "model")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN model text");
        }
        if (!checkColumnExists(db, "carHistorytable", "gas")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN gas text");
        }
        if (!checkColumnExists(db, "carHistorytable", "region")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN region text");
        }
        if (!checkColumnExists(db, "carHistorytable", "make_date")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN make_date text");
        }
        if (!checkColumnExists(db, "carHistorytable", "price_type")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN price_type integer");
        }
        if (!checkColumnExists(db, "carHistorytable", "images")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN images integer");
        }

        //关注表:追加品牌,车型,排气量,地区,首次上牌日期
        if (!checkColumnExists(db, "addcartable", "brand")) {
            // addcartable gets the same seven columns as carHistorytable, and TCCarCollectDao
            // writes and reads all of them.
            db.execSQL("ALTER TABLE addcartable ADD COLUMN brand text");
        }
        if (!checkColumnExists(db, "addcartable", "model")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN model text");
        }
        if (!checkColumnExists(db, "addcartable", "gas")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN gas text");
        }
        if (!checkColumnExists(db, "addcartable", "region")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN region text");
        }
        if (!checkColumnExists(db, "addcartable", "make_date")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN make_date text");
        }
        if (!checkColumnExists(db, "addcartable", "price_type")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN price_type integer");
        }
        if (!checkColumnExists(db, "addcartable", "images")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN images integer");
        }

        //新车表初始化:
        db.execSQL("create table if not exists newhotcartable(newcar_id integer UNIQUE,image text,brand text,price text,model text,gas text)");
        //服务标签:
        if (!checkColumnExists(db, "carHistorytable", "is_feedback")) {
            // TCCarCollectDao checks again for these service flags and fav_time before touching
            // them, and rows written before they existed hold NULL.
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN is_feedback integer");
        }
        if (!checkColumnExists(db, "carHistorytable", "is_report")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN is_report integer");
        }
        if (!checkColumnExists(db, "carHistorytable", "is_check")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN is_check integer");
        }
        if (!checkColumnExists(db, "carHistorytable", "is_audit")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN is_audit integer");
        }
        if (!checkColumnExists(db, "addcartable", "is_feedback")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN is_feedback integer");
        }
        if (!checkColumnExists(db, "addcartable", "is_report")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN is_report integer");
        }
        if (!checkColumnExists(db, "addcartable", "is_check")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN is_check integer");
        }
        if (!checkColumnExists(db, "addcartable", "is_audit")) {
            db.execSQL("ALTER TABLE addcartable ADD COLUMN is_audit integer");
        }
        // collect time
        if (!checkColumnExists(db, "addcartable", "fav_time")) {
            // fav_time is text, and TCCarCollectDao sorts on it, so the order comes from string
            // comparison.
            db.execSQL("ALTER TABLE addcartable ADD COLUMN fav_time text");
        }
        if (!checkColumnExists(db, "carHistorytable", "fav_time")) {
            db.execSQL("ALTER TABLE carHistorytable ADD COLUMN fav_time text");
        }
    }

    /**
     * 判断数据库表中是否存在某个字段.
     */
    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        // result stays false when the query fails or finds no row, so an error counts as a missing
        // column and the caller then tries ADD COLUMN.
        boolean result = false;
        Cursor cursor = null;
        try {
            // sqlite_master keeps each table's CREATE statement, and SQLite rewrites it on ALTER
            // TABLE ADD COLUMN, so LIKE on that text sees added columns too. The match is by
            // substring: for addcartable and fav_time the pattern is %fav_time%, which hits
            // anywhere in the statement text.
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            cursor = db.rawQuery(sql, new String[]{
                    tableName, "%" + columnName + "%"
            });
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.i("checkColumnExists2..." + e.getMessage());
        } finally {
            // Closing in finally releases the cursor even when rawQuery or moveToFirst throws.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
