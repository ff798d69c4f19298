/*
 * Holds the header data for one compared car (brand, kind, model, thumbnail, ids and ad fields) as
 * plain strings. setData fills it in one step from a JSON object and the getters read the values
 * back. Each setter only stores its value, so the object carries no state beyond these nine
 * fields.
 */
package com.lanvavio.car8891.view.ui.compare;

import org.json.JSONException;
import org.json.JSONObject;

public class CompareTitle {

    private String brandName;
    private String kindName;
    private String modelName;
    private String thumb;
    private String myId;
    private String kindId;
    /**
     * Stored as the raw JSON string; no conversion to a boolean is done here.
     */
    private String isAd;
    private String selectModelName;
    private String adLink;

    /**
     * Each field comes from optString, which gives an empty string rather than null or an
     * exception when a key is missing, so no field is null after this call. The key "myid" is all
     * lower case while the other keys are camel case.
     */
    public void setData(JSONObject jsonObject) throws JSONException {
        setBrandName(jsonObject.optString("brandName"));
        setKindName(jsonObject.optString("kindName"));
        setModelName(jsonObject.optString("modelName"));
        setThumb(jsonObject.optString("thumb"));
        setMyId(jsonObject.optString("myid"));
        setKindId(jsonObject.optString("kindId"));
        setIsAd(jsonObject.optString("isAd"));
        setSelectModelName(jsonObject.optString("selectModelName"));
        setAdLink(jsonObject.optString("adLink"));

    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getIsAd() {
        return isAd;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public String getSelectModelName() {
        return selectModelName;
    }

    public void setSelectModelName(String selectModelName) {
        this.selectModelName = selectModelName;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }
}
