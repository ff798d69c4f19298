/*
 * Keeps pushed topics in the pushTopic table and in an in-memory list of row maps that the list
 * screen shows. Each public call only posts a Message to a Handler on one shared HandlerThread, so
 * loads, deletes, inserts and unread counts run one at a time in the order they are sent. The
 * message codes are 1 load, 2 delete, 3 insert from JSON and 4 count unread. Results return
 * through the listener or UnReadAction carried in the message. Load and count call it on the
 * worker thread, while delete first switches to the main thread. Each row map holds the keys
 * cover, title, summary, id and detailLink.
 */
package com.lanvavio.car8891.membercenter.topic.list.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.lanvavio.car8891.membercenter.topic.list.presenter.OnLoadedDataListener;
import com.lanvavio.car8891.unit.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表content model
 */
public class TopicListModel implements ITopicList {
    private SQLiteOpenHelper helper;
    private List<Map<String, Object>> list;
    /** One worker for every model: each visit to the list makes a model, and none quits it. */
    private static HandlerThread mHT;
    /**
     * This handler is bound to the shared thread's looper, so messages from every model instance
     * run on that one thread.
     */
    private Handler mH;

    public TopicListModel(Context context) {
        helper = TopicSQLHelper.getInstance(context).getSQLHelper();
        list = new ArrayList<>();
        if (mHT == null) {
            mHT = new HandlerThread("topic_crud_thread");
            mHT.start();
        }
        mH = new Handler(mHT.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2://删除数据
                        SQLiteDatabase database = helper.getWritableDatabase();
                        Pair<Map<String, Object>, OnLoadedDataListener> delete = (Pair<Map<String, Object>, OnLoadedDataListener>) msg.obj;
                        Map<String, Object> map = delete.first;
                        database.delete("pushTopic", "entryid = ?", new String[]{map.get("id").toString()});
                        int num = 0;
                        // unread is -1 when the deleted row was unread and 0 otherwise, so the
                        // listener can lower its unread count by that amount.
                        if (!((TopicTitleEntry) map.get("title")).ismReaded())
                            num = -1;
                        final int unread = num;
                        final OnLoadedDataListener listener = delete.second;
                        // The list backs the screen's adapter, so the row leaves it on the main
                        // thread, together with the notification; a row already gone (a second tap
                        // on its delete) is not reported again.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (list.remove(map))
                                listener.onDelete(unread);
                        });
                        /*列表中删除sql中删除*/
                        break;
                    case 1://读取所有数据
                        if (helper != null) {
                            SQLiteDatabase db = helper.getReadableDatabase();
                            // Only rows whose time is later than now minus 2,592,000,000 ms (30 ×
                            // 86,400,000 ms) are listed. Time is stored in milliseconds by case 3,
                            // so a row inserted 31 days ago stays in the table but is skipped
                            // here.
                            Cursor cursor = db.query("pushTopic", null, "time > ?", new String[]{(new Date().getTime() - 2592000000L) + ""}, null, null, null);
                            while (cursor.moveToNext()) {
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("cover", cursor.getString(cursor.getColumnIndex("cover")));
                                // Only a stored 1 counts as read. The flag travels inside the
                                // TopicTitleEntry so that delete can later tell whether the row
                                // was unread.
                                boolean isReaded = cursor.getInt(cursor.getColumnIndex("readed")) == 1;
                                map1.put("title", new TopicTitleEntry(cursor.getString(cursor.getColumnIndex("title")), isReaded));
                                map1.put("summary", cursor.getString(cursor.getColumnIndex("summary")));
                                map1.put("id", cursor.getString(cursor.getColumnIndex("entryid")));
                                map1.put("detailLink", cursor.getString(cursor.getColumnIndex("detaillink")));
                                list.add(map1);
                            }
                            cursor.close();
                            ((OnLoadedDataListener) msg.obj).onSuccess(list);
                        }
                        break;
                    case 3://添加数据
                        try {
                            // The JSON text must be in the message data under "json". Missing
                            // fields become empty strings through optString, and type falls back
                            // to "0" when absent.
                            JSONObject jsonObject = new JSONObject(msg.getData().getString("json"));
                            String id = jsonObject.optString("id");
                            String titleS = jsonObject.optString("title");
                            String summary = jsonObject.optString("intro");
                            String cover = jsonObject.optString("pic");
                            int type = Integer.valueOf(jsonObject.optString("type", "0"));
                            String detalilUrl = jsonObject.optString("url");
                            if (helper != null) {
                                SQLiteDatabase db = helper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("entryid", id);
                                values.put("title", titleS);
                                values.put("summary", summary);
                                values.put("cover", cover);
                                values.put("detaillink", detalilUrl);
                                values.put("type", type);
                                // Every inserted row starts unread, so it is counted by case 4
                                // until setRead changes it.
                                values.put("readed", 0);

                                LogUtil.i("==OK time:");
                                values.put("time", new Date().getTime());//精确到毫秒
                                LogUtil.i("==OK time 2:");

                                db.insert("pushTopic", null, values);
                                LogUtil.i("==OK 2:");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4://获取未读数目
                        if (helper != null) {
                            SQLiteDatabase db = helper.getReadableDatabase();
                            // This counts every unread row regardless of age, so the number can
                            // include rows older than the window that case 1 lists.
                            Cursor cursor = db.query("pushTopic", null, "readed = 0", null, null, null, null);
                            int num2 = cursor.getCount();
                            cursor.close();
                            ((UnReadAction) msg.obj).call(num2);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 获取数据
     *
     * @param listener listener
     */
    @Override
    public void loadData(OnLoadedDataListener listener) {
        // This returns at once. onSuccess later runs on the worker thread with this model's list.
        Message message = Message.obtain();
        message.obj = listener;
        message.what = 1;
        mH.sendMessage(message);
    }

    @Override
    public void deleteDate(int location, OnLoadedDataListener listener) {
        // location must be a valid index into the list as it currently stands, or list.get throws
        // IndexOutOfBoundsException on the caller's thread.
        Message message = Message.obtain();
        message.what = 2;
        // The row is taken here, on the main thread that removes rows, so a second tap before the
        // first delete lands names the same row, not the one moved into its place.
        message.obj = new Pair<>(list.get(location), listener);
        mH.sendMessage(message);
    }

    /**
     * The action is called on the worker thread, not the main thread, with the number of rows
     * whose readed value is 0.
     */
    public void getUnReadNum(UnReadAction action) {
        Message message = Message.obtain();
        message.what = 4;
        message.obj = action;
        mH.sendMessage(message);
    }
}
