/*
 * Stores followed cars in the addcartable table of car.db and reads them back, mapping each row to
 * and from a Carlist. Writes first check car_id so each car is stored once, and both list reads
 * fill the same fields from the cursor. Columns added by the DBOpenHelper upgrade path are checked
 * with isExsitColumn before use, so the code also runs on a table that lacks them. Most methods
 * close the database after use, and the next call gets it again from the helper.
 */
package com.lanvavio.car8891.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.unit.LogUtil;

import java.util.ArrayList;

/**
 * 车辆关注Dao
 */
public class TCCarCollectDao implements ITCCarCollectDao {

    /**
     * One helper per DAO instance; every query goes through it, so DBOpenHelper's create and
     * upgrade run before the first read or write.
     */
    private DBOpenHelper helper;

    public TCCarCollectDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    @Override
    public void insertCar(Carlist carlist) {
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询是否存在
        Cursor c = db.query("addcartable", null, "car_id=?",
                new String[]{String.valueOf(carlist.getId())}, null, null, null, null);
        // An existing row with this car_id ends the call without writing. car_id is UNIQUE, so
        // this check avoids a constraint failure on the insert below and leaves the stored row
        // unchanged.
        if (c != null && c.moveToNext()) {
            c.close();
            return;
        }
        if (c != null) {
            c.close();
        }

        ContentValues values = new ContentValues();
        // car_id is put as a string; the integer affinity of that column turns numeric text back
        // into an integer.
        values.put("car_id", (carlist.getId() + ""));
        values.put("api", carlist.getApi());
        //品牌,车型,排气量,地区,首次上牌日期
        values.put("brand", carlist.getBrand());
        values.put("model", carlist.getModel());
        values.put("gas", carlist.getGas());
        values.put("region", carlist.getRegion());
        values.put("make_date", carlist.getMake_date());
        values.put("image", (carlist.getImage() + ""));
        values.put("title", carlist.getTitle());
        values.put("price", carlist.getPrice());
        values.put("price_type", carlist.getPricetype());
        values.put("images", carlist.getImages());
        values.put("infos", carlist.getInfos());
        values.put("new", carlist.getNew());
        values.put("real", carlist.getReal());
        //服务标签
        if (isExsitColumn(db, "is_feedback"))
            values.put("is_feedback", carlist.getIsFeedback());
        // Like the is_feedback check above, each optional column is put only if it exists, since
        // insert fails on an unknown column name; each check runs its own SELECT on addcartable.
        if (isExsitColumn(db, "is_report"))
            values.put("is_report", carlist.getIsReport());
        if (isExsitColumn(db, "is_check"))
            values.put("is_check", carlist.getIsCheck());
        if (isExsitColumn(db, "is_audit"))
            values.put("is_audit", carlist.getIsAudit());
        if (isExsitColumn(db, "fav_time"))
            values.put("fav_time", carlist.getFavTime());
        // car_id is passed as the null-column hack, which insert uses only for empty values; here
        // values always carry car_id.
        db.insert("addcartable", "car_id", values);
        // Closing here means later calls get a fresh handle from the helper.
        close(db);
    }

    /**
     * 获取本地关注的卖车列表
     */
    @Override
    public ArrayList<Carlist> getAddCarList(int page, int pageSize) {
        ArrayList<Carlist> carList = new ArrayList<>();
        // page starts at 1: page 2 with pageSize 10 gives offset 10 and limit 10, so rows 11-20.
        // Sorting by _id desc first puts the newest insert first; fav_time never decides the
        // order, because _id is unique.
        SQLiteDatabase db = helper.getReadableDatabase();

        //分页查询
        Cursor c = db.rawQuery("select * from addcartable order by _id desc, fav_time desc limit ?,?", new String[]{
                String.valueOf((page - 1) * pageSize), String.valueOf(pageSize)
        });

        // No rows gives an empty list, not null.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                Carlist carlist = new Carlist();
                carlist.setKeyId(c.getInt(c.getColumnIndex("_id")));
                //车源ID:
                carlist.setId(c.getInt(c.getColumnIndex("car_id")));
                //API:
                carlist.setApi(c.getString(c.getColumnIndex("api")));
                //品牌,车型,排气量,地区,首次上牌日期
                carlist.setBrand(c.getString(c.getColumnIndex("brand")));
                carlist.setModel(c.getString(c.getColumnIndex("model")));
                carlist.setGas(c.getString(c.getColumnIndex("gas")));
                carlist.setRegion(c.getString(c.getColumnIndex("region")));
                carlist.setMake_date(c.getString(c.getColumnIndex("make_date")));
                //图片:
                carlist.setImage(c.getString(c.getColumnIndex("image")));
                //标签名称:
                carlist.setTitle(c.getString(c.getColumnIndex("title")));
                //价格:
                carlist.setPrice(c.getString(c.getColumnIndex("price")));
                //价格类型
                carlist.setPricetype(c.getInt(c.getColumnIndex("price_type")));
                //相片数:
                carlist.setImages(c.getInt(c.getColumnIndex("images")));
                //描述:
                carlist.setInfos(c.getString(c.getColumnIndex("infos")));
                //是否已验证:
                carlist.setReal(c.getInt(c.getColumnIndex("real")));
                //是否已核实:
                carlist.setNew(c.getInt(c.getColumnIndex("new")));
                //服务标签：
                if (isExsitColumn(db, "is_feedback"))
                    carlist.setIsFeedback(c.getInt(c.getColumnIndex("is_feedback")));
                // Each optional column is read only when present, since getColumnIndex returns -1
                // for a missing one; the check runs a SELECT again for every row and column.
                if (isExsitColumn(db, "is_report"))
                    carlist.setIsReport(c.getInt(c.getColumnIndex("is_report")));
                if (isExsitColumn(db, "is_check"))
                    carlist.setIsCheck(c.getInt(c.getColumnIndex("is_check")));
                if (isExsitColumn(db, "is_audit"))
                    carlist.setIsAudit(c.getInt(c.getColumnIndex("is_audit")));
                if (isExsitColumn(db, "fav_time"))
                    carlist.setFavTime(c.getString(c.getColumnIndex("fav_time")));
                carList.add(carlist);
            }
        }
        if (c != null) {
            c.close();
        }
        LogUtil.i("===AddCarList carList:" + carList);
        return carList;
    }

    /**
     * 获取本地关注的车列表
     */
    @Override
    public ArrayList<Carlist> getAddCarList() {
        ArrayList<Carlist> carList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Unlike the paged version, this sorts by fav_time text first and uses _id only for equal
        // times; rows with NULL fav_time come last, because SQLite sorts NULL lowest.
        Cursor c = db.query("addcartable", null, null, null, null, null, "fav_time desc,_id desc");
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                Carlist carlist = new Carlist();
                carlist.setKeyId(c.getInt(c.getColumnIndex("_id")));
                //车源ID:
                carlist.setId(c.getInt(c.getColumnIndex("car_id")));
                //API:
                carlist.setApi(c.getString(c.getColumnIndex("api")));
                //品牌,车型,排气量,地区,首次上牌日期
                carlist.setBrand(c.getString(c.getColumnIndex("brand")));
                carlist.setModel(c.getString(c.getColumnIndex("model")));
                carlist.setGas(c.getString(c.getColumnIndex("gas")));
                carlist.setRegion(c.getString(c.getColumnIndex("region")));
                carlist.setMake_date(c.getString(c.getColumnIndex("make_date")));
                //图片:
                carlist.setImage(c.getString(c.getColumnIndex("image")));
                //标签名称:
                carlist.setTitle(c.getString(c.getColumnIndex("title")));
                //价格:
                carlist.setPrice(c.getString(c.getColumnIndex("price")));
                //价格类型
                carlist.setPricetype(c.getInt(c.getColumnIndex("price_type")));
                //相片数:
                carlist.setImages(c.getInt(c.getColumnIndex("images")));
                //描述:
                carlist.setInfos(c.getString(c.getColumnIndex("infos")));
                //是否已验证:
                carlist.setReal(c.getInt(c.getColumnIndex("real")));
                //是否已核实:
                carlist.setNew(c.getInt(c.getColumnIndex("new")));
                //服务标签：
                if (isExsitColumn(db, "is_feedback"))
                    carlist.setIsFeedback(c.getInt(c.getColumnIndex("is_feedback")));
                if (isExsitColumn(db, "is_report"))
                    carlist.setIsReport(c.getInt(c.getColumnIndex("is_report")));
                if (isExsitColumn(db, "is_check"))
                    carlist.setIsCheck(c.getInt(c.getColumnIndex("is_check")));
                if (isExsitColumn(db, "is_audit"))
                    carlist.setIsAudit(c.getInt(c.getColumnIndex("is_audit")));
                if (isExsitColumn(db, "fav_time"))
                    carlist.setFavTime(c.getString(c.getColumnIndex("fav_time")));
                carList.add(carlist);
            }
        }
        c.close();
        close(db);
        return carList;
    }

    /**
     * 清空所有
     */
    @Override
    public void deleteAlladdcar() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause removes every row but keeps the table.
        db.delete("addcartable", null, null);
        close(db);
    }

    /**
     * 根据ID降序排列
     */
    public void sortDesc() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("addcartable", null, null, null, null, null, "_id desc");
        cursor.close();
        close(db);
    }

    /**
     * 已关注时返回false,未关注或查询出错时返回true
     */
    public boolean isAbsent(int carId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("addcartable", null, "car_id=?",
                new String[]{"" + carId}, null, null, null);
        // Starts true, so a query error caught below leaves the car reported as not followed.
        boolean isAbsent = true;
        try {
            if (cursor != null) {
                // Only the first row matters: reading car_id once and breaking just confirms that
                // a row exists.
                while (cursor.moveToNext()) {
                    cursor.getInt(cursor.getColumnIndex("car_id"));
                    isAbsent = false;
                    break;
                }
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            close(db);
        }
        return isAbsent;
    }

    /**
     * Gets column names from a SELECT * cursor over addcartable; getColumnIndex returns -1 for a
     * name the table lacks. Any exception, such as a missing table, gives false.
     */
    public boolean isExsitColumn(SQLiteDatabase db, String columnName) {
        boolean isExsit = false;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM addcartable", null);
            if (cursor != null) {
                if (cursor.getColumnIndex(columnName) != -1) {
                    isExsit = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return isExsit;
    }

    /**
     * 删除单个已关注
     */
    @Override
    public void deleteaddcar(int carid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // carid is an int, so joining it into the where clause gives a plain numeric comparison;
        // every row with that car_id is removed.
        db.delete("addcartable", "car_id=" + carid, null);
        close(db);
    }

    /**
     * Closes the helper's shared database object; a later getWritableDatabase or
     * getReadableDatabase call opens a new one.
     */
    public void close(SQLiteDatabase db) {
        if (null != db) {
            db.close();
        }
    }

    /**
     * Hands out the same shared handle that this DAO's own methods close after use.
     */
    public SQLiteDatabase getWDB() {
        return this.helper.getWritableDatabase();
    }

    public SQLiteDatabase getRDB() {
        return this.helper.getReadableDatabase();
    }

}
