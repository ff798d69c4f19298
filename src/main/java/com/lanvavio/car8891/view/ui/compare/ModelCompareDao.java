/*
 * Stores the cars chosen for comparison as rows of the modelcompare table, mapping SummarizeKind
 * fields to columns on insert and back on read. Rows are found by my_id, which has no unique
 * constraint, so lookups, deletes and updates act on every row sharing that id. Each method gets a
 * database from the inherited open, passing true when it writes and false when it only reads, and
 * hands it to close before returning. The checked flag is kept as 2 for checked and 1 for
 * unchecked.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelCompareDao extends AbsDao<SummarizeKind>{

    public ModelCompareDao(Context context) {
        super(context);
    }

    @Override
    public void insert(SummarizeKind tCompareModel) {
        SQLiteDatabase db = open(true);
        ContentValues values = new ContentValues();


        // k_id may be NULL in the table, so an empty kid is simply left out.
        if (!TextUtils.isEmpty(tCompareModel.getKid())){
            values.put("k_id", tCompareModel.getKid());
        }

        // These columns are NOT NULL, so a null here makes SQLiteDatabase.insert return -1 and add
        // no row rather than throw.
        values.put("my_id", tCompareModel.getMyId());
        values.put("year", tCompareModel.getYear());
        values.put("brand_name", tCompareModel.getBrandName());
        values.put("kind_name", tCompareModel.getKindName());
        values.put("model_name", tCompareModel.getModelName());

        // The table marks tab, price, gas and power NOT NULL, so empty or null values become "" to
        // keep the insert valid.
        if (TextUtils.isEmpty(tCompareModel.getTab())){
            values.put("tab", "");
        }else {
            values.put("tab", tCompareModel.getTab());
        }

        if (TextUtils.isEmpty(tCompareModel.getPrice())){
            values.put("price", "");
        }else {
            values.put("price", tCompareModel.getPrice());
        }

        if (TextUtils.isEmpty(tCompareModel.getGas())){
            values.put("gas", "");
        }else {
            values.put("gas", tCompareModel.getGas());
        }

        if (TextUtils.isEmpty(tCompareModel.getPower())){
            values.put("power", "");
        }else {
            values.put("power", tCompareModel.getPower());
        }

        // true is stored as "2" and false as "1". The column's integer affinity turns these
        // strings into integers, which getList and checkSum compare with 2.
        values.put("isCheck", tCompareModel.getIsCheck() ? "2":"1");
        db.insert("modelcompare", null, values);
        close(db);
    }

    @Override
    public List<SummarizeKind> getList() {
        List<SummarizeKind> data_list = new ArrayList<>();
        SQLiteDatabase db = open(false);
        // Ordered by _id descending, so the most recently inserted row comes first.
        Cursor cursor = db.query("modelcompare", null, null, null, null, null, "_id desc");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SummarizeKind compareModel = new SummarizeKind();
                compareModel.setId(cursor.getString(cursor.getColumnIndex("_id")));
                compareModel.setKid(cursor.getString(cursor.getColumnIndex("k_id")));
                compareModel.setYear(cursor.getString(cursor.getColumnIndex("year")));
                compareModel.setMyId(cursor.getString(cursor.getColumnIndex("my_id")));
                compareModel.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                compareModel.setKindName(cursor.getString(cursor.getColumnIndex("kind_name")));
                compareModel.setModelName(cursor.getString(cursor.getColumnIndex("model_name")));
                compareModel.setTab(cursor.getString(cursor.getColumnIndex("tab")));
                compareModel.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                compareModel.setGas(cursor.getString(cursor.getColumnIndex("gas")));
                // Any value other than 2 reads back as unchecked.
                compareModel.setIsCheck(cursor.getInt(cursor.getColumnIndex("isCheck")) == 2);
                compareModel.setPower(cursor.getString(cursor.getColumnIndex("power")));
                data_list.add(compareModel);
            }
        }
        cursor.close();
        close(db);
        return data_list;
    }

    @Override
    public boolean isNull(String myid) {
        SQLiteDatabase db = open(false);
        Cursor cursor = db.query("modelcompare", null, "my_id=?", new String[]{myid}, null, null, null);
        boolean is_null = true;
        try {
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndex("my_id"));
                    is_null = false;
                }
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            close(db);
        }
        return is_null;
    }

    @Override
    public void deleteItem(SummarizeKind tCompareModel) {
        SQLiteDatabase db = open(true);
        // Removes every row with this my_id, not just the first.
        db.delete("modelcompare", "my_id=?", new String[]{String.valueOf(tCompareModel.getMyId())});
        close(db);
    }

    @Override
    public SummarizeKind getItem(String id) {
        return null;
    }

    /**
     * Counts the rows whose isCheck equals 2, that is the rows marked checked; an empty table
     * gives 0.
     */
    public int checkSum() {
        int sum = 0;
        SQLiteDatabase db = open(false);
        Cursor cursor = db.query("modelcompare", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                cursor.getInt(cursor.getColumnIndex("k_id"));
                if (cursor.getInt(cursor.getColumnIndex("isCheck")) == 2) {// 獲得數據庫內 我有我比 的車型子統計
                    sum++;
                }
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            close(db);
        }
        return sum;
    }

    /**
     * The int is written as given, so callers must pass 2 for checked and 1 for unchecked to match
     * insert and the readers.
     */
    public void updateIsCheck(String myid, int isCheck) {
        SQLiteDatabase db = open(true);
        ContentValues values = new ContentValues();
        values.put("isCheck", isCheck);
        db.update("modelcompare", values, "my_id=?", new String[]{myid});
        close(db);
    }


    @Override
    public void deleteTable() {
        SQLiteDatabase db = open(true);
        // Deletes all rows but keeps the table; the autoincrement _id sequence is not reset.
        String sql = "delete from modelcompare";
        db.execSQL(sql);
        close(db);
    }

    @Override
    public void update(SummarizeKind summarizeKind) {
        SQLiteDatabase db = open(true);
        db.delete("modelcompare", "my_id=?", new String[]{String.valueOf(summarizeKind.getMyId())});
        close(db);
    }
}
