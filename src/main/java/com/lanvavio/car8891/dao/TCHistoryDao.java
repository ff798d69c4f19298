/*
 * Stores and reads car history rows in carHistorytable through a DBOpenHelper. The insert, query
 * and delete methods each open their own database handle from the helper and close it before
 * returning, so no connection is shared between calls. The columns is_feedback, is_report,
 * is_check, is_audit and fav_time are written and read only when isExsitColumn reports them, so
 * the same code works whether or not the schema has them. Both read methods return Carlist objects
 * ordered by _id descending.
 */
package com.lanvavio.car8891.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.entity.Carlist;

import java.util.ArrayList;

public class TCHistoryDao {

    private DBOpenHelper helper;

    public TCHistoryDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    // 插入数据到数据库
    public void insertHistoryCar(Carlist carlist) {
        // Any failure is caught and only printed, so callers are not told when a row was not
        // stored.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The int id is stored as text, so 42 becomes "42"; the same concatenation turns a
            // null image into the text "null".
            values.put("car_id", carlist.getId() + "");
            values.put("api", carlist.getApi());
            values.put("brand", carlist.getBrand());
            values.put("model", carlist.getModel());
            values.put("gas", carlist.getGas());
            values.put("region", carlist.getRegion());
            values.put("make_date", carlist.getMake_date());
            values.put("image", carlist.getImage() + "");
            values.put("title", carlist.getTitle());
            values.put("price", carlist.getPrice());
            values.put("price_type", carlist.getPricetype());
            values.put("images", carlist.getImages());
            values.put("infos", carlist.getInfos());
            values.put("new", carlist.getNew());
            values.put("real", carlist.getReal());
            // An optional column that the check does not find is left out of the row instead of
            // failing the insert.
            if (isExsitColumn(db, "is_feedback"))
                values.put("is_feedback", carlist.getIsFeedback());
            if (isExsitColumn(db, "is_report"))
                values.put("is_report", carlist.getIsReport());
            if (isExsitColumn(db, "is_check"))
                values.put("is_check", carlist.getIsCheck());
            if (isExsitColumn(db, "is_audit"))
                values.put("is_audit", carlist.getIsAudit());
            if (isExsitColumn(db, "fav_time"))
                values.put("fav_time", carlist.getFavTime());
            // With CONFLICT_IGNORE, a row that would break a table constraint is skipped instead
            // of throwing.
            db.insertWithOnConflict("carHistorytable", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            close(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Carlist per row, so an empty table gives an empty list.
     */
    public ArrayList<Carlist> getCarHistoryList() {
        ArrayList<Carlist> lists = new ArrayList<Carlist>();
        SQLiteDatabase db = helper.getReadableDatabase(); // 数据库对象
        Cursor cursor = db.query("carHistorytable", null, null,
                null, null, null, "_id desc");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Carlist carlist = new Carlist();
                carlist.setId(cursor.getInt(cursor.getColumnIndex("car_id")));
                carlist.setApi(cursor.getString(cursor.getColumnIndex("api")));
                carlist.setBrand(cursor.getString(cursor.getColumnIndex("brand")));
                carlist.setModel(cursor.getString(cursor.getColumnIndex("model")));
                carlist.setGas(cursor.getString(cursor.getColumnIndex("gas")));
                carlist.setRegion(cursor.getString(cursor.getColumnIndex("region")));
                carlist.setMake_date(cursor.getString(cursor
                        .getColumnIndex("make_date")));
                carlist.setImage(cursor.getString(cursor.getColumnIndex("image")));
                carlist.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                carlist.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                carlist.setPricetype(cursor.getInt(cursor.getColumnIndex("price_type")));
                carlist.setImages(cursor.getInt(cursor.getColumnIndex("images")));
                carlist.setInfos(cursor.getString(cursor.getColumnIndex("infos")));
                carlist.setReal(cursor.getInt(cursor.getColumnIndex("real")));
                carlist.setNew(cursor.getInt(cursor.getColumnIndex("new")));
                // These checks run again for every row, and each runs its own query; when a column
                // is absent, the Carlist field keeps its default.
                if (isExsitColumn(db, "is_feedback"))
                    carlist.setIsFeedback(cursor.getInt(cursor.getColumnIndex("is_feedback")));
                if (isExsitColumn(db, "is_report"))
                    carlist.setIsReport(cursor.getInt(cursor.getColumnIndex("is_report")));
                if (isExsitColumn(db, "is_check"))
                    carlist.setIsCheck(cursor.getInt(cursor.getColumnIndex("is_check")));
                if (isExsitColumn(db, "is_audit"))
                    carlist.setIsAudit(cursor.getInt(cursor.getColumnIndex("is_audit")));
                if (isExsitColumn(db, "fav_time"))
                    carlist.setFavTime(cursor.getString(cursor.getColumnIndex("fav_time")));
                lists.add(carlist);
            }
        }
        cursor.close();
        close(db);
        return lists;
    }

    /**
     * Returns at most 200 entries, one per car_id, each with only the id and that car's largest
     * fav_time. Rows (7, "a") and (7, "b") become one entry with fav_time "b".
     */
    public ArrayList<Carlist> getSyncCarHistoryList() {
        ArrayList<Carlist> lists = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase(); // 数据库对象
        Cursor cursor = db.query("carHistorytable",
                new String[]{"car_id", "MAX(fav_time)"}, null, null,
                "car_id", null, "_id desc", "200");
        while (cursor.moveToNext()) {
            Carlist carlist = new Carlist();
            carlist.setId(cursor.getInt(cursor.getColumnIndex("car_id")));
            if (isExsitColumn(db, "fav_time"))
                carlist.setFavTime(cursor.getString(cursor.getColumnIndex("MAX(fav_time)")));
            lists.add(carlist);
        }
        cursor.close();
        close(db);
        return lists;
    }

    // 根据id删除数据
    public void deletehistorycar(int carID) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is concatenated into the where clause, so carID 42 gives "car_id=42" and every
        // row with that id is removed.
        db.delete("carHistorytable", "car_id=" + carID, null);
        close(db);
    }

    public void deleteAllHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from carHistorytable");
        close(db);
    }

    // 未记录时返回true，已记录时返回false
    public boolean isAbsent(int carId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Any matching row makes moveToFirst succeed, so one record or several both give false.
        Cursor cursor = db.query("carHistorytable", null, "car_id=?", new String[]{"" + carId}, null, null, null);
        boolean isAbsent = !cursor.moveToFirst();
        cursor.close();
        close(db);
        return isAbsent;
    }

    // 检查表中是否存在该列
    public boolean isExsitColumn(SQLiteDatabase db, String column) {
        Cursor cursor;
        boolean bool = false;
        // Any exception, such as a missing table, is swallowed and leaves the result false.
        try {
            cursor = db.rawQuery("SELECT * FROM addcartable", null);
            // The column list comes from a full query on addcartable, and getColumnIndex gives -1
            // for a name the cursor lacks.
            bool = cursor != null && cursor.getColumnIndex(column) != -1;
            if (cursor != null) cursor.close();
        } catch (Exception e) {
        }
        return bool;
    }

    public void close(SQLiteDatabase db) {
        if(db != null){
            db.close();
        }
    }
}
