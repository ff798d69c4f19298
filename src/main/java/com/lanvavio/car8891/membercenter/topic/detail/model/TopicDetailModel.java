/*
 * Reads and updates one pushed topic row in the pushTopic table, keyed by its entryid column.
 * showDetail looks the row up on an AsyncTask background thread and hands its link and title to
 * the listener on the main thread. setRead queries and updates synchronously on the calling
 * thread. Both methods get their database from the shared helper that TopicSQLHelper returns, and
 * the device id fetched once in the constructor is appended to the link that showDetail reports.
 */
package com.lanvavio.car8891.membercenter.topic.detail.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.lanvavio.car8891.membercenter.topic.detail.presenter.OnQueriedListener;
import com.lanvavio.car8891.membercenter.topic.list.model.TopicSQLHelper;
import com.lanvavio.car8891.unit.AndroidSystemUtil;

/**
 * 主题栏目详情model
 */
public class TopicDetailModel implements ITopicDetail {
    private Context mContext;
    private String deviceId;

    public TopicDetailModel(Context context) {
        this.mContext = context;
        deviceId = AndroidSystemUtil.getDeviceId(mContext);
    }

    @Override
    public void showDetail(final String id, final OnQueriedListener listener) {
        new AsyncTask<Void, Void, String[]>() {

            @Override
            protected String[] doInBackground(Void... voids) {

                SQLiteOpenHelper helper = TopicSQLHelper.getInstance(mContext).getSQLHelper();
                if (helper == null) {
                    return null;
                }

                SQLiteDatabase database = helper.getReadableDatabase();
                Cursor cursor = database.query("pushTopic", new String[]{"detaillink", "title"},
                        "entryid = ?", new String[]{id}, null, null, null);
                // Only the first matching row is used. If no row has this entryid, null is
                // returned and onPostExecute never calls the listener.
                if (cursor.moveToFirst()) {
                    String url = cursor.getString(cursor.getColumnIndex("detaillink"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    cursor.close();
                    return new String[]{url, title};
                }
                cursor.close();
                return null;
            }

            @Override
            protected void onPostExecute(String[] s) {
                if (s != null) {
                    // The device id is appended after '&' without checking the stored link. For
                    // example, link 'p?x=1' and device id 'D' give 'p?x=1&did=D'.
                    listener.querySuccess(s[0] + "&did=" + deviceId, s[1]);
                }
            }
        }.execute();
    }

    @Override
    public boolean setRead(String id) {
        // This returns true only when a row existed and its readed value was 0 before this call. A
        // null helper, a missing row or an already read row all give false, and the presenter
        // lowers the unread counter only on true.
        boolean flag = false;
        SQLiteOpenHelper helper = TopicSQLHelper.getInstance(mContext).getSQLHelper();
        if (helper != null) {
            SQLiteDatabase database = helper.getWritableDatabase();
            Cursor cursor = database.query("pushTopic", new String[]{"readed"},
                    "entryid = ?", new String[]{id}, null, null, null);
            boolean isReaded = false;
            if (cursor.moveToFirst()) {
                isReaded = cursor.getInt(cursor.getColumnIndex("readed")) != 0;
            } else {
                cursor.close();
                return false;
            }
            cursor.close();

            if (!isReaded) {
                ContentValues values = new ContentValues();
                values.put("readed", 1);
                database.update("pushTopic", values, "entryid = ?", new String[]{id});
                flag = true;
            }
        }
        return flag;
    }
}
