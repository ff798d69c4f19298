/*
 * Wraps TCCarCollectDao. Insert, delete and lookup calls pass straight to the DAO on the caller's
 * thread. The two getAddCarList methods instead queue their work on a shared background thread and
 * deliver results as Messages to the Handler given at construction. The paged variant reads car
 * ids from the local addcartable, fetches full details for those ids from the REST service and
 * posts what = 1. The unpaged variant reads id and favourite time locally and posts what = 2. Both
 * return null at once, so callers must read the list from message.obj.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanvavio.car8891.dao.ITCCarCollectDao;
import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.optimization.common.network.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TCCarCollectDaoProxy implements ITCCarCollectDao{


    private TCCarCollectDao mDao;
    /**
     * Receives result messages; the results are handled on this handler's looper.
     */
    private Handler mHandler;
    /**
     * Posts work to the shared "collect" thread.
     */
    private Handler mWorker;
    private RestClient mClient;
    private static HandlerThread sThread;

    public TCCarCollectDaoProxy(TCCarCollectDao dao, Handler handler, RestClient client) {
        this.mDao = dao;
        mHandler = handler;
        // All proxies share one thread named "collect". Its looper backs mWorker, so queued
        // queries run one at a time in posting order.
        synchronized (TCCarCollectDaoProxy.class) {
            if (sThread == null) {
                sThread = new HandlerThread("collect");
                sThread.start();
            }
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so this
        // never sees a null looper.
        mWorker = new Handler(sThread.getLooper());
        mClient =client;
    }

    @Override
    public void insertCar(Carlist carlist) {
        // This runs synchronously on the caller's thread, so it is not ordered against queries
        // still waiting on the worker.
        mDao.insertCar(carlist);
    }

    @Override
    public ArrayList<Carlist> getAddCarList(int nowNum, int LIMIT) {
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<Carlist> carlistList = new ArrayList<>();

                List<String> ids = new ArrayList<>();
                SQLiteDatabase mysqdb = mDao.getRDB();
                Cursor cursor;
                // In SQLite, "limit ?,?" is offset then count: nowNum 20 and LIMIT 10 skip 20 rows
                // and return up to 10, newest _id first.
                cursor = mysqdb.rawQuery(
                        "select * from addcartable order by _id desc, fav_time desc limit ?,?",
                        new String[] { String.valueOf(nowNum), String.valueOf(LIMIT)});
                // Only car_id is read here; the ids are turned into strings for the request.
                while (cursor != null && cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("car_id"));
                    ids.add(String.valueOf(id));
                }

                if (cursor != null) {
                    cursor.close();
                }

                // When the offset is past the last row, ids is empty and the request is still
                // sent.
                Call<String> collection = mClient.getApiService().getCollection(ids);

                try {
                    Response<String> response = collection.execute();
                    // A non-200 response throws nothing and leaves the list empty, but the message
                    // is still sent.
                    if (response.code() == 200){
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Cars are built only when status is "ok" and data is a non-empty array; a
                        // missing status key throws JSONException, and the handler gets an empty
                        // list.
                        if ("ok".equals(jsonObject.getString("status")) && jsonArray != null && jsonArray.length() != 0){
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                Carlist carlist = new Carlist();
                                carlist.setId(Integer.valueOf(object.getString("id")));

                                // getString throws JSONException if any of these fields is
                                // missing. That ends the whole batch, and an empty list is sent.
                                carlist.setBrand(object.getString("brand"));
                                carlist.setBrand_en(object.getString("brand_en"));

                                carlist.setKind(object.getString("kind"));
                                carlist.setKind_en(object.getString("kind_en"));

                                carlist.setModel(object.getString("model"));
                                carlist.setModel_en(object.getString("model_en"));

                                carlist.setYear_type(object.getString("year_type"));

                                carlist.setMileage_num(object.getString("mileage_num"));
                                carlist.setGas(object.getString("gas"));
                                carlist.setPrice(object.getString("price"));
                                carlist.setMake_date(object.getString("make_date"));

                                carlist.setRegion(object.getString("region"));
                                carlist.setInfos(object.getString("title"));
                                carlist.setImage(object.getString("image"));

                                carlist.setStatus(object.getString("status"));
                                carlist.setAuto_tab(object.getString("auto_tab"));

                                // optString returns "" for a missing key, and Integer.valueOf("")
                                // throws NumberFormatException. The exception is caught here, so
                                // the car is still added, but the flags after the failing one stay
                                // unset; for example, if is_check is missing, is_top and the real
                                // flag are set, and is_check, is_audit and is_feedback are not.
                                try {
                                    carlist.setIsTop(Integer.valueOf(object.optString("is_top")));
                                    carlist.setReal(Integer.valueOf(object.optString("is_topdealer")));
                                    carlist.setIsCheck(Integer.valueOf(object.optString("is_check")));
                                    carlist.setIsAudit(Integer.valueOf(object.optString("is_audit")));
                                    carlist.setIsFeedback(Integer.valueOf(object.optString("is_feedback")));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                carlistList.add(carlist);
                            }

                        }


                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // This drops cars already parsed earlier in the batch, so a partial list is
                    // never delivered.
                    carlistList.clear();
                }
                // Also reached after an IOException or JSONException. On those errors the
                // handler receives an empty list for this request.
                Message message = mHandler.obtainMessage();
                message.obj = carlistList;
                // what = 1 marks the paged, server-detailed result; the unpaged variant uses 2.
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        // The real result arrives only through the handler message.
        return null;
    }

    @Override
    public ArrayList<Carlist> getAddCarList() {
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                List<Carlist> carlistList = new ArrayList<>();
                SQLiteDatabase mysqdb = mDao.getRDB();
                Cursor cursor;
                cursor = mysqdb.rawQuery(
                        "select * from addcartable order by _id desc, fav_time desc", null);
                while (cursor != null && cursor.moveToNext()) {
                    Carlist carlist = new Carlist();
                    carlist.setId(cursor.getInt(cursor
                            .getColumnIndex("car_id")));
                    // Only id and favourite time are filled; every other Carlist field keeps its
                    // default.
                    carlist.setFavTime(cursor.getString(cursor
                            .getColumnIndex("fav_time")));
                    carlistList.add(carlist);
                }

                if (cursor != null) {
                    cursor.close();
                }
                Message message = mHandler.obtainMessage();
                message.obj = carlistList;
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
        // As with the paged variant, the list is delivered only through the message.
        return null;
    }

    @Override
    public void deleteAlladdcar() {
        mDao.deleteAlladdcar();
    }

    public void close(SQLiteDatabase mysqldb) {
        mDao.close(mysqldb);
    }

    public SQLiteDatabase getRDB() {
        return mDao.getRDB();
    }

    public SQLiteDatabase getWDB() {
        return mDao.getWDB();
    }

    public void sortDesc() {
        mDao.sortDesc();
    }

    public boolean isAbsent(int carid) {
        return mDao.isAbsent(carid);
    }

    public boolean isExsitColumn(SQLiteDatabase sqldb, String colname) {
        return mDao.isExsitColumn(sqldb, colname);
    }

    @Override
    public void deleteaddcar(int carid) {
        mDao.deleteaddcar(carid);
    }
}
