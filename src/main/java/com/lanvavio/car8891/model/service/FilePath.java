/*
 * Builds an app folder under the external storage root and a photo subfolder; both paths end with
 * a separator, so file names append directly.
 */
package com.lanvavio.car8891.model.service;

import android.os.Environment;

import java.io.File;

/** 本地文件路徑 */
public class FilePath {
	public static final String PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "car8891" + File.separator;
	public static final String PHOTOPATH = PATH + "photo" + File.separator;
}
