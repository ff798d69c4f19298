/*
 * Turns a JSON response into Carlist objects, one for each element of its "data" array. Unguarded
 * fields such as id, title and price_type must be present. The flags are set only when present and
 * non-null, and new, real, images and infos fall back to 0 or "". Any JSONException stops parsing,
 * cancels the given dialog and returns the cars built so far, so a response without "data" gives
 * an empty list.
 */
package com.lanvavio.car8891.data.json;

import android.app.Dialog;

import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.model.service.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainJson {

    /**
     * mDialog is used only on failure, where it is cancelled.
     */
    public static ArrayList<Carlist> getCarlist(String response, Dialog mDialog) {
        ArrayList<Carlist> mArrayList = new ArrayList<Carlist>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject carJson = jsonArray.getJSONObject(i);
                    Carlist car = new Carlist();
                    car.setId(carJson.getInt("id"));
                    car.setBrand(carJson.getString("brand"));
                    car.setModel(carJson.getString("model"));
                    car.setGas(carJson.getString("gas"));
                    car.setRegion(carJson.getString("region"));
                    car.setMake_date(carJson.getString("make_date"));
                    car.setTitle(carJson.getString("title"));
                    car.setImage(carJson.getString("image"));
                    car.setPrice(carJson.getString("price"));
                    car.setPricetype(carJson.getInt("price_type"));
                    if (!carJson.isNull("is_feedback")) car.setIsFeedback(carJson.getInt("is_feedback"));
                    if (!carJson.isNull("is_report")) car.setIsReport(carJson.getInt("is_report"));
                    if (!carJson.isNull("is_check")) car.setIsCheck(carJson.getInt("is_check"));
                    if (!carJson.isNull("is_audit")) car.setIsAudit(carJson.getInt("is_audit"));
                    // A missing or null "new" gives 0, so {"new": null} leaves the car with new
                    // set to 0.
                    if(!carJson.isNull("new")){
                        car.setNew(carJson.getInt("new"));
                    }else {
                        car.setNew(0);
                    }
                    if(!carJson.isNull("real")){
                        car.setReal(carJson.getInt("real"));
                    }else {
                        car.setReal(0);
                    }
                    if(!carJson.isNull("images")){
                        car.setImages(carJson.getInt("images"));
                    }else {
                        car.setImages(0);
                    }
                    if(!carJson.isNull("infos")){
                        car.setInfos(carJson.getString("infos"));
                    }else {
                        car.setInfos("");
                    }
                    // Every car gets the same api value, which insertHistoryCar later writes to
                    // the api column.
                    car.setApi(Constant.SEARCH_CARPARTICULARS_URL);
                    // paging is read from the top-level object, not from the car, so every car in
                    // one response carries the same paging string, or "" when it is absent or
                    // null.
                    if (!jsonObject.isNull("paging")) {
                        car.setPaging(jsonObject.getString("paging"));
                    } else {
                        car.setPaging("");
                    }
                    if (!carJson.isNull("is_top"))
                        car.setIsTop(carJson.getInt("is_top"));
                    if (!carJson.isNull("fav_time"))
                        car.setFavTime(carJson.getString("fav_time"));
                    mArrayList.add(car);
                }
            }
        } catch (JSONException e) {
            mDialog.cancel();
            e.printStackTrace();
        }
        return mArrayList;
    }
}
