package com.lanvavio.car8891.data.json;

import android.app.Dialog;

import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.model.service.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns list responses into Carlist objects, the same shape that TCHistoryDao stores.
 */
public class MainJson {

    /**
     * Returns an empty list when "data" is empty. On a JSON error it cancels mDialog and returns
     * the items parsed before the failing one.
     */
    public static ArrayList<Carlist> getCarlist(String response, Dialog mDialog) {
        ArrayList<Carlist> mArrayList = new ArrayList<Carlist>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonArr = jsonArray.getJSONObject(i);
                    Carlist mBase = new Carlist();
                    // These fields are required. getInt and getString throw when a field is
                    // missing, which ends parsing of the remaining array.
                    mBase.setId(jsonArr.getInt("id"));
                    mBase.setBrand(jsonArr.getString("brand"));
                    mBase.setModel(jsonArr.getString("model"));
                    mBase.setGas(jsonArr.getString("gas"));
                    mBase.setRegion(jsonArr.getString("region"));
                    mBase.setMake_date(jsonArr.getString("make_date"));
                    mBase.setTitle(jsonArr.getString("title"));
                    mBase.setImage(jsonArr.getString("image"));
                    mBase.setPrice(jsonArr.getString("price"));
                    mBase.setPricetype(jsonArr.getInt("price_type"));
                    // Flags are set only when present and non-null, otherwise Carlist's defaults
                    // stay.
                    if (!jsonArr.isNull("is_feedback")) mBase.setIsFeedback(jsonArr.getInt("is_feedback"));
                    if (!jsonArr.isNull("is_report")) mBase.setIsReport(jsonArr.getInt("is_report"));
                    if (!jsonArr.isNull("is_check")) mBase.setIsCheck(jsonArr.getInt("is_check"));
                    if (!jsonArr.isNull("is_audit")) mBase.setIsAudit(jsonArr.getInt("is_audit"));
                    // new, real and images default to 0 and infos defaults to "", so the history
                    // insert always gets a value for these columns.
                    if(!jsonArr.isNull("new")){
                        mBase.setNew(jsonArr.getInt("new"));
                    }else {
                        mBase.setNew(0);
                    }
                    if(!jsonArr.isNull("real")){
                        mBase.setReal(jsonArr.getInt("real"));
                    }else {
                        mBase.setReal(0);
                    }
                    if(!jsonArr.isNull("images")){
                        mBase.setImages(jsonArr.getInt("images"));
                    }else {
                        mBase.setImages(0);
                    }
                    if(!jsonArr.isNull("infos")){
                        mBase.setInfos(jsonArr.getString("infos"));
                    }else {
                        mBase.setInfos("");
                    }
                    // Every parsed item gets the same detail endpoint constant, and that value is
                    // later stored in the history row's api column.
                    mBase.setApi(Constant.SEARCH_CARPARTICULARS_URL);
                    if (!jsonObject.isNull("paging")) {
                        mBase.setPaging(jsonObject.getString("paging"));
                    } else {
                        mBase.setPaging("");
                    }
                    if (!jsonArr.isNull("is_top"))
                        mBase.setIsTop(jsonArr.getInt("is_top"));
                    if (!jsonArr.isNull("fav_time"))
                        mBase.setFavTime(jsonArr.getString("fav_time"));
                    mArrayList.add(mBase);
                }
            }
        } catch (JSONException e) {
            mDialog.cancel();
            e.printStackTrace();
        }
        return mArrayList;
    }
}
