/*
 * Reads car rows from the local SQLite database that DBOpenHelper opens. Three methods count the
 * rows in addcartable, carseekhistorytable and carHistorytable. Two methods read one page of
 * addcartable or carHistorytable and turn each row into a Carlist. A caller can use a count to
 * work out how many pages exist, then request one page at a time with a 1-based page number. Each
 * method gets its own database handle from the shared helper, and the paging methods close that
 * handle when they finish.
 */
package com.lanvavio.car8891.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvavio.car8891.entity.Carlist;

import java.util.ArrayList;

public class CarLimitDao {
	private DBOpenHelper helper;
	public CarLimitDao(Context context){
		helper = new DBOpenHelper(context);
	}
	/**
	 * count(*) returns exactly one row even when the table is empty, so reading column 0 after
	 * moveToFirst gives 0 in that case.
	 */
	public int getAddCount(){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql  = "select count(*) from addcartable";
		Cursor cursor = db.rawQuery(sql,null);
		cursor.moveToFirst();
		int count  = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	public ArrayList<Carlist> getAllAddItems(int currentPage,int pageSize){
		ArrayList<Carlist> carlists = new ArrayList<Carlist>();
		// Pages are 1-based: page 3 with a size of 10 gives an offset of (3-1)*10 = 20, so rows 21
		// to 30 are read, and page 1 starts at offset 0.
		int firstResult = (currentPage-1)*pageSize;
		int maxResult = pageSize;
		
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// SQLite reads limit ?,? as the offset followed by the row count, so the last page can
			// return fewer rows and a page past the end returns an empty list.
			String sql = "select * from addcartable limit ?,?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(firstResult),String.valueOf(maxResult)});
			while(cursor.moveToNext()){
				Carlist car = new Carlist();
				car.setId(cursor.getInt(cursor.getColumnIndex("car_id")));
				car.setApi(cursor.getString(cursor.getColumnIndex("api")));
				car.setImage(cursor.getString(cursor.getColumnIndex("image")));
				car.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				car.setPrice(cursor.getString(cursor.getColumnIndex("price")));
				car.setInfos(cursor.getString(cursor.getColumnIndex("infos")));
				car.setReal(cursor.getInt(cursor.getColumnIndex("real")));
				car.setNew(cursor.getInt(cursor.getColumnIndex("new")));

				carlists.add(car);
			}
		}catch (Exception e){
			// On any error while reading, the rows already added are returned, and the finally
			// block still closes the cursor and the database.
			return carlists;
		}finally {
			cursor.close();
			db.close();
		}
		return carlists;
	}
	
	public int getseekhistoryCount(){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql  = "select count(*) from carseekhistorytable";
		Cursor cursor = db.rawQuery(sql,null);
		cursor.moveToFirst();
		int count  = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	
	public int gethistoryCount(){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql  = "select count(*) from carHistorytable";
		Cursor cursor = db.rawQuery(sql,null);
		cursor.moveToFirst();
		int count  = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	
	/**
	 * Uses the same paging and column mapping as getAllAddItems, but reads carHistorytable.
	 */
	public ArrayList<Carlist> getAllItems(int currentPage,int pageSize){
		ArrayList<Carlist> carlists = new ArrayList<Carlist>();
		int firstResult = (currentPage-1)*pageSize;
		int maxResult = pageSize;
		
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select * from carHistorytable limit ?,?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(firstResult),String.valueOf(maxResult)});
			while(cursor.moveToNext()){
				Carlist car = new Carlist();
				car.setId(cursor.getInt(cursor.getColumnIndex("car_id")));
				car.setApi(cursor.getString(cursor.getColumnIndex("api")));
				car.setImage(cursor.getString(cursor.getColumnIndex("image")));
				car.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				car.setPrice(cursor.getString(cursor.getColumnIndex("price")));
				car.setInfos(cursor.getString(cursor.getColumnIndex("infos")));
				car.setReal(cursor.getInt(cursor.getColumnIndex("real")));
				car.setNew(cursor.getInt(cursor.getColumnIndex("new")));

				carlists.add(car);
			}
		}catch (Exception e){
			return carlists;
		}finally {
			cursor.close();
			db.close();
		}
		return carlists;
	}
	
	
}
