/*
 * Holds one year choice with its kind id and a check flag, filled from JSON by setData; it is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.lanvavio.car8891.view.ui.compare;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TCYearsEntity implements Serializable {
    private String year;
    private String new_kind_id;
    /**
     * Selection flag that changes only through setCheck; setData does not touch it.
     */
    private boolean isCheck=false;

    /**
     * Keys that are missing or JSON null are skipped, so the previous value stays; getString turns
     * a numeric value such as 123 into the string "123".
     */
    public void setData(JSONObject jsonO) throws JSONException {
        if (!jsonO.isNull("year")) {
            setYear(jsonO.getString("year"));
        }
        if (!jsonO.isNull("new_kind_id")) {
            setNew_kind_id(jsonO.getString("new_kind_id"));
        }
    }

    public void setYear(String year) {
        this.year = year;
    }
    public void setNew_kind_id(String new_kind_id) {
        this.new_kind_id = new_kind_id;
    }

    public String getYear() {
        return year;
    }
    public String getNew_kind_id() {
        return new_kind_id;
    }
    public boolean isCheck() {
        return this.isCheck;
    }

    public void setCheck(boolean status) {
        this.isCheck = status;
    }

}
