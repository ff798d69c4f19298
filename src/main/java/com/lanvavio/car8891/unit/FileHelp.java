package com.lanvavio.car8891.unit;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** 應用目錄下的標記文件 */
public class FileHelp {
	private final File mDir;

	public FileHelp(Context context) {
		mDir = context.getFilesDir();
	}

	public boolean File(String name) {
		return !new File(mDir, name).exists();
	}

	public File createSDFile(String name) throws IOException {
		File file = new File(mDir, name);
		file.createNewFile();
		return file;
	}
}
