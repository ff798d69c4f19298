/*
 * Holds one recommended app's name, intro, icon and address. The fields are filled only by setData
 * and read through getters.
 */
package com.lanvavio.car8891.membercentre.entity;

import org.json.JSONObject;

public class Recommend {
    private String appName;
    private String appIntro;
    private String appIcon;
    private String appAddrees;

    /**
     * optString turns a missing key into an empty string instead of throwing, so every field is
     * non-null after this call.
     */
    public void setData(JSONObject jsonObject) {
        appName = jsonObject.optString("appName");
        appIntro = jsonObject.optString("appIntro");
        appIcon = jsonObject.optString("appIcon");
        appAddrees = jsonObject.optString("appAddrees");
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppAddrees() {
        return appAddrees;
    }
}
