/*
 * Turns a Uri into a file path: a file Uri gives its path, a content Uri gives the DATA column of
 * the first row its query returns, and anything else gives null.
 */
package com.lanvavio.caruimodule.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** 媒體文件路徑 */
public class PhotoUtil {
    public static String getPhotoUrl(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // Null is also returned when the query gives no cursor or no rows; the cursor is closed in
        // finally either way.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
