/*
 * Creates and upgrades the app's local SQLite database, named by DBNewCarName at version
 * DBNewCarVersion. Every CREATE string is "create table if not exists". onCreate runs all fourteen
 * of them and then upgradeDatabase, which re-runs thirteen of them and adds any columns an
 * existing table lacks. Running both is harmless on a fresh database because the new tables
 * already hold those columns. checkColumnExists decides whether each ALTER TABLE is needed.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.common.util.LogUtil;

public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * Changing the name makes SQLiteOpenHelper open a separate database file.
     */
    private static String DBNewCarName = "newCar.db";//数据库的名字
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older file.
     * Adding a column to an existing table needs three things: the column in its CREATE string, a
     * guarded ALTER TABLE in upgradeDatabase, and a bump here. "if not exists" never alters a
     * table that is already there.
     */
    private static int DBNewCarVersion = 16;//数据库的版本号
    /**
     * Rows written by ModelCompareDao. tab, price, gas and power are NOT NULL, which is why that
     * DAO stores empty strings for missing values; its insert writes 1 or 2 into isCheck.
     */
    private String NEWCAR_MODEL_COMPARE_TABEL = "create table if not exists " + "modelcompare" + "(_id integer primary key autoincrement," +
            "year" + " text not null," + "k_id" + " text,my_id text not null," + "brand_name text not null,kind_name text not null," + "model_name" + " text not " +
            "null," + "tab" + " text not null," + "price" + " text not null," + "gas" + " text not null," + "isCheck" + " integer not null," + "power" + " text not null)";
    private String NEWCAR_MEMBER_MYADD = "create table if not exists "
            + "myaddtable" + "(_id integer primary key autoincrement,"
            + "type" + " text not null," + "kid" + " text not null)";

    private String NEWCAR_MEMBER_MYADDSUM = "create table if not exists "
            + "myaddsumtable" + "(_id integer primary key autoincrement,"
            + "type" + " text not null," + "kid" + " text not null)";


    /**
     * userName, brand_Name, kind_Name and model_Name are also added by upgradeDatabase when an
     * existing drafttable lacks them.
     */
    private String NEWCAR_MEMBER_DRAFT = "create table if not exists "
            + "drafttable" + "(_id integer primary key autoincrement,"
            + "type" + " text not null," + "date_time" + " text not null,"
            + "title"+ " text," + "rnd"+ " text,"
            + "b_id" + " text," + "k_id" + " text,"
            +"userName"+" text,"
            +"brand_Name"+" text,"
            +"kind_Name"+" text,"
            +"model_Name"+" text,"
            +"myid_id"+" text,"
            +"rate"+" text,"
            +"state"+" text,"
            +"r_id"+" text,"
            +"p_id"+" text,"
            +"content"+" text)";


    private String NEWCAR_PRAISE_TABLE = "create table if not exists "
            + "praiseTable" + "(_id integer primary key autoincrement," + "m_id" + " text not null," +
            "m_name" + " text)";

    private String NEWCAR_MEMBER_DRAFT_PHOTO = "create table if not exists "
            + "dPhotoTable" + "(_id integer primary key autoincrement,"
            + "rnd" + " text not null," + "url" + " text not null," + "p_id" + " text not null,"
            + "content"+" text)";


    /**
     * Apart from _id, k_id is the only NOT NULL column here.
     */
    private String CREATE_BROWSE_TABLE = "create table if not exists " + "browse_table" + "(_id integer primary key autoincrement,"
            + "b_id" + " text," + "b_name" + " text," + "k_id" + " text  not null,"
            + "nk_id" + " text,"
            + "k_name" + " text,"
            + "m_id" + " text,"
            + "m_name" + " text,"
            + "cover" + " text,"
            + "name" + " text,"
            + "year" + " text,"
            + "add_data" + " text,"
            + "price" + " text,"
            + "attention" + " text)";

    // 新闻标签表
    public static String CREATE_NEWS_TABLE_SQL = "create table if not exists " + "news_tag_table" + "(_id integer primary key autoincrement,"
            + "tag_value" + " text,"
            + "tag_name" + " text," + "tag_flag" + " text,"
            + "tag_type" + " text)";

    // 公告
    public static String CREATE_ANNOU_TABLE_SQL = "create table if not exists " + "annou_table" + "(_id integer primary key autoincrement,"
            + "annou_id" + " text,"
            + "annou_title" + " text," + "annou_conment" + " text,"
            + "annou_linkurl" + " text,"
            + "annouiconUrl" + " text,"
            + "lable" + " text)";//标签

    /**
     * Apart from _id and kind_id every column is NOT NULL, so inserts must supply all of them.
     */
    public static String CREATE_EDITAPP_TABLE = "create table if not exists " + "editapp_table" + "(_id integer primary key autoincrement,"
            + "kind_id" + " text,"
            + "brand_id" + " text not null," + "brand_name" + " text not null,"
            + "kind_name" + " text not null,"
            + "isCheck" + " integer not null," + "thumb" + " text not null)";

    //新闻浏览历史
    public static String CREATE_NEWS_HISTORY_TABLE_SQL = "create table if not exists " + "news_history_table" + "(_id integer primary key autoincrement,"
            + "news_id" + " text,"
            + "item_type" + " text," + "table_type" + " text,"
            + "type" + " text," + "title" + " text,"
            + "read_count" + " text," + "thumb" + " text,"
            + "time" + " text," + "read_time" + " text,"
            + "fb_url" + " text,"
            + "is_auto" + " text,"
            + "author" + " text," + "tag" + " text,"
            + "read" + " boolean," + "tag_color" + " text)";


    //影音
    public static String CREATE_MOVIE_TABLE_SQL = "create table if not exists " + "movie_table" + "(_id integer primary key autoincrement,"
            + "m_id" + " text,"
            + "t_id" + " text," + "type" + " text,"
            + "title" + " text," + "thumb" + " text,"
            + "total_time" + " text,"
            + "play_time" + " text,"
            + "ratio" + " text," + "play_count" + " text,"
            + "add_data" + " text)";


    //汽車文章表
    public static String CREATE_ARTICLE_TABLE_SQL = "create table if not exists " + "article_table" + "(_id integer primary key autoincrement,"
            + "article_id" + " text,"
            + "layout_type" + " text," + "table_type" + " text,"
            + "article_type" + " text," + "title" + " text,"
            + "article_visits" + " text," + "thumb" + " text,"
            + "time" + " text," + "likes" + " text,"
            + "play_time" + " text,"
            + "is_auto" + " text,"
            + "thumb_lsit" + " text)";


    //設備點讚表
    public static String CREATE_DEVICE_TABLE_SQL = "create table if not exists " + "device_praise_table" + "(_id integer primary key autoincrement,"
            + "p_id" + " text,"
            + "type" + " text," + "status" + " text,"
            + "add_date" + " text)";

    public DBOpenHelper(Context context) {
        super(context, DBNewCarName, null, DBNewCarVersion);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Any failing statement jumps to the catch and skips the statements after it. The error is
        // only printed, so the helper goes on with the tables created so far.
        try {
            sqLiteDatabase.execSQL(NEWCAR_MODEL_COMPARE_TABEL);
            sqLiteDatabase.execSQL(NEWCAR_MEMBER_MYADD);
            sqLiteDatabase.execSQL(NEWCAR_MEMBER_MYADDSUM);
            sqLiteDatabase.execSQL(NEWCAR_MEMBER_DRAFT);
            sqLiteDatabase.execSQL(NEWCAR_MEMBER_DRAFT_PHOTO);
            sqLiteDatabase.execSQL(NEWCAR_PRAISE_TABLE);
            sqLiteDatabase.execSQL(CREATE_BROWSE_TABLE);
            sqLiteDatabase.execSQL(CREATE_NEWS_TABLE_SQL);
            sqLiteDatabase.execSQL(CREATE_ANNOU_TABLE_SQL);
            sqLiteDatabase.execSQL(CREATE_EDITAPP_TABLE);
            sqLiteDatabase.execSQL(CREATE_NEWS_HISTORY_TABLE_SQL);
            sqLiteDatabase.execSQL(CREATE_MOVIE_TABLE_SQL);
            sqLiteDatabase.execSQL(CREATE_ARTICLE_TABLE_SQL);
            sqLiteDatabase.execSQL(CREATE_DEVICE_TABLE_SQL);

            // On a fresh database each column check finds the column already in the CREATE text,
            // so only the repeatable CREATE statements run again.
            upgradeDatabase(sqLiteDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 升級數據庫 表字段新增
     */

    private void upgradeDatabase(SQLiteDatabase db) {
        // modelcompare is not re-created here; only the other thirteen tables are.
        db.execSQL(NEWCAR_MEMBER_MYADD);
        db.execSQL(NEWCAR_MEMBER_MYADDSUM);
        db.execSQL(NEWCAR_MEMBER_DRAFT);
        db.execSQL(NEWCAR_MEMBER_DRAFT_PHOTO);
        db.execSQL(NEWCAR_PRAISE_TABLE);
        db.execSQL(CREATE_BROWSE_TABLE);
        db.execSQL(CREATE_NEWS_TABLE_SQL);
        db.execSQL(CREATE_ANNOU_TABLE_SQL);
        db.execSQL(CREATE_EDITAPP_TABLE);
        db.execSQL(CREATE_NEWS_HISTORY_TABLE_SQL);
        db.execSQL(CREATE_MOVIE_TABLE_SQL);
        db.execSQL(CREATE_ARTICLE_TABLE_SQL);
        db.execSQL(CREATE_DEVICE_TABLE_SQL);
        // Each ALTER runs only when checkColumnExists reports the name absent, so this method can
        // run against any existing version without "duplicate column" errors.
        if (!checkColumnExists(db, "news_tag_table", "tag_flag")) {
            db.execSQL("ALTER TABLE news_tag_table ADD COLUMN tag_flag text");
        }

        if (!checkColumnExists(db, "drafttable", "userName")) {
            db.execSQL("ALTER TABLE drafttable ADD COLUMN userName text");
        }

        if (!checkColumnExists(db, "drafttable", "brand_Name")) {
            db.execSQL("ALTER TABLE drafttable ADD COLUMN brand_Name text");
        }

        if (!checkColumnExists(db, "drafttable", "kind_Name")) {
            db.execSQL("ALTER TABLE drafttable ADD COLUMN kind_Name text");
        }

        if (!checkColumnExists(db, "drafttable", "model_Name")) {
            db.execSQL("ALTER TABLE drafttable ADD COLUMN model_Name text");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The upgrade runs in one transaction. setTransactionSuccessful is reached only if
            // every statement succeeds, so on an exception endTransaction rolls the whole batch
            // back and the error is printed rather than thrown.
            if (newVersion > oldVersion) {
                db.beginTransaction();
                upgradeDatabase(db);
                db.setTransactionSuccessful();
            } else {
                onCreate(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 判斷某張表中是否存在某字段
     *
     * @param tableName  表名
     * @param columnName 列明
     */

    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        // Looks up the table's row in sqlite_master and tests its stored CREATE text with LIKE
        // '%column%'. That matches anywhere in the text and ignores ASCII case, and ALTER TABLE
        // ADD COLUMN rewrites the text, so columns added later are found too. Any query error
        // yields false. Example: "tag_flag" on news_tag_table matches "... tag_flag text ..." and
        // returns true.
        boolean result = false;
        Cursor cursor = null;
        try {
            String queryStr = "select * from sqlite_master where name = ? and sql like ?";
            cursor = db.rawQuery(queryStr, new String[]{tableName, "%" + columnName + "%"});
            // moveToFirst is true only when at least one row matched.
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            LogUtil.i("checkColumnExists2..." + e.getMessage());

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }


}
