/*
 * Holds data for one model entry. setData fills the name, id, index and year from a JSON object.
 * The kind and brand fields are set only through their setters, and both flags start false.
 */
package com.lanvavio.car8891.view.ui.compare;

import org.json.JSONException;
import org.json.JSONObject;

public class StandTopTitleItem {
    private String myId;
    private String modelName;
    private String kindId;

    private String index;
    /**
     * Both flags change only through setCmpare and setLeft; setData leaves them untouched.
     */
    private boolean isCmpare = false;
    private boolean isLeft = false;

    private String kindName;
    private String bandName;
    private String year;

    /**
     * optString returns an empty string for a missing key, so absent fields become "" rather than
     * null and overwrite earlier values. The JSON keys differ from the field names: "myName" fills
     * modelName and "myid" fills myId.
     */
    public void setData(JSONObject jsonObject) throws JSONException {
        setModelName(jsonObject.optString("myName"));
        setMyId(jsonObject.optString("myid"));
        setIndex(jsonObject.optString("index"));
        setYear(jsonObject.optString("year"));
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isCmpare() {
        return isCmpare;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public void setCmpare(boolean cmpare) {
        isCmpare = cmpare;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getBandName() {
        return bandName;
    }

    public void setBandName(String bandName) {
        this.bandName = bandName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
