/*
 * Builds a DBOpenHelper for the given context and keeps it, but defines no methods that read or
 * write through it.
 */
package com.lanvavio.car8891.dao;

import android.content.Context;

/** car.db 的訪問入口，表由DBOpenHelper建立 */
public class CarDao {
	private DBOpenHelper helper;

	public CarDao(Context context) {
		helper = new DBOpenHelper(context);
	}
}
