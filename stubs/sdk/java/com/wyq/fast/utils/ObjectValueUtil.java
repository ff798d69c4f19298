// Stand-in for com.wyq.fast's ObjectValueUtil: null-safe reads from Bundles and JSON ("" when missing).
package com.wyq.fast.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectValueUtil {
    public static String getString(Bundle bundle, String key) {
        String value = bundle == null ? null : bundle.getString(key);
        return value == null ? "" : value;
    }

    public static JSONObject getJSONObject(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    public static String getString(JSONObject jsonObject, String key) {
        return jsonObject == null ? "" : jsonObject.optString(key);
    }
}
