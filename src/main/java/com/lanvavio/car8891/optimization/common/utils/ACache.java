/*
 * Stores string values as UTF-8 files in an ACache folder under the app cache directory, one file
 * per key; put and getAsString are synchronized on the instance.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** 文件緩存：每個key存為緩存目錄下的一個文件 */
public class ACache {
    private final File mDir;

    /**
     * mkdirs leaves an existing folder in place, so a new ACache built by get still sees entries
     * written earlier.
     */
    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * A null value deletes the key's file. An IOException while writing is printed and not
     * rethrown.
     */
    public synchronized void put(String key, String value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // Sizes the buffer from the file length and reads until it is full or the stream ends,
        // then decodes only the bytes actually read; a read error returns null.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Names the file after the key's hashCode, so keys with equal hashes share one file; a null
     * key throws NullPointerException.
     */
    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
