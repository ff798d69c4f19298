/*
 * Reads and deletes the rows of the search-history table, each row holding a condition string and
 * the api it belongs to. Each method opens its own database handle and closes it before returning.
 */
package com.lanvavio.car8891.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 搜索歷史(carseekhistorytable)：每條含搜索條件condition及其接口api */
public class TCSearchDao {
	private DBOpenHelper helper;

	public TCSearchDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	public List<HashMap<String, Object>> getCarseekhistoryList() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Ordering by id descending lists the newest searches first.
		Cursor cursor = db.query("carseekhistorytable", new String[]{"condition", "api"}, null, null, null, null, "id desc");
		while (cursor.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each row becomes a map with exactly two keys, condition and api, in that order of
			// reading.
			map.put("condition", cursor.getString(0));
			map.put("api", cursor.getString(1));
			list.add(map);
		}
		cursor.close();
		db.close();
		return list;
	}

	public void deleteseekhistory(String condition) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The condition is passed as a bound argument, and every row whose condition matches
		// exactly is removed, duplicates included.
		db.delete("carseekhistorytable", "condition=?", new String[]{condition});
		db.close();
	}

	public void deleteAllseekhistorycar() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// With no where clause, every history row is deleted.
		db.delete("carseekhistorytable", null, null);
		db.close();
	}
}
