/*
 * Caches the hot new-car list in the newhotcartable table. getbooleanNewCars compares a fresh list
 * with the stored rows so the caller can tell whether the cache is stale. removeNewCars and
 * insertNewCars then replace the stored rows, and getNewCar rebuilds NewHotCar objects from them.
 * Each method opens and closes its own database handle, so calls do not share a connection.
 */
package com.lanvavio.car8891.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.entity.NewHotCar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 熱門新車的本地緩存(newhotcartable)，離線時顯示上次取得的列表 */
public class HotDao {
	/**
	 * Column order matters: getNewCar reads index 0 as the id with getInt and indexes 1 onward by
	 * these names.
	 */
	private static final String[] COLUMNS = {"newcar_id", "image", "brand", "price", "model", "gas"};
	private DBOpenHelper helper;

	public HotDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	/**
	 * Returns true when the stored list differs from cars in length or in the id at any position.
	 * For example, stored ids [5, 7] against new ids [5, 8] return true at i = 1, and two empty
	 * lists return false.
	 */
	public boolean getbooleanNewCars(List<NewHotCar> cars) {
		List<NewHotCar> stored = getNewCar();
		if (stored.size() != cars.size()) {
			return true;
		}
		for (int i = 0; i < cars.size(); i++) {
			// Ids are compared as strings, the same form insertNewCars writes, so numeric and text
			// ids compare alike.
			if (!String.valueOf(stored.get(i).getId()).equals(String.valueOf(cars.get(i).getId()))) {
				return true;
			}
		}
		return false;
	}

	public void removeNewCars() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete("newhotcartable", null, null);
		db.close();
	}

	public void insertNewCars(List<NewHotCar> cars) {
		SQLiteDatabase db = helper.getWritableDatabase();
		for (NewHotCar car : cars) {
			ContentValues values = new ContentValues();
			// The id is stored as text; getNewCar reads it back with getInt.
			values.put("newcar_id", String.valueOf(car.getId()));
			values.put("image", car.getImage());
			values.put("brand", car.getBrand());
			values.put("price", car.getPrice());
			values.put("model", car.getModel());
			values.put("gas", car.getGas());
			// CONFLICT_REPLACE makes a row that clashes with a table constraint overwrite the
			// existing row instead of failing the insert.
			db.insertWithOnConflict("newhotcartable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		db.close();
	}

	public List<NewHotCar> getNewCar() {
		List<NewHotCar> cars = new ArrayList<NewHotCar>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Ordering by rowid returns rows in insertion order, which lets getbooleanNewCars compare
		// the two lists position by position.
		Cursor cursor = db.query("newhotcartable", COLUMNS, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				JSONObject json = new JSONObject();
				// The row is rebuilt as a JSON object keyed id, image, brand, price, model and
				// gas, and then handed to setData.
				json.put("id", cursor.getInt(0));
				for (int i = 1; i < COLUMNS.length; i++) {
					json.put(COLUMNS[i], cursor.getString(i));
				}
				NewHotCar car = new NewHotCar();
				car.setData(json, "0");
				cars.add(car);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return cars;
	}
}
