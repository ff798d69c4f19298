/*
 * Logs each JSON object in data as a Firebase Analytics event, with every key turned into a string
 * parameter. It also hands the same array to both custom tag providers. Null or empty data does
 * nothing.
 */
package com.lanvavio.car8891.optimization.gtm;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

public class GTMManager {

    public static void setGtmEvent(Context context, String event, JSONArray data) {
        if (data != null && data.size() > 0) {
            // A time of 0 stops the providers from sending while the loop runs. After the last
            // item they get the current time in milliseconds, which arms each of them to send this
            // batch once.
            GTMTagProvider.setDataList(0, data);
            GTMOracleTagProvider.setDataList(0, data);
            for (int i = 0; i < data.size(); i++) {
                JSONObject item = data.getJSONObject(i);
                Iterator<String> keys = item.keySet().iterator();
                Bundle bundle = new Bundle();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = item.getString(key);
                    bundle.putString(key, value);
                }
                FirebaseAnalytics.getInstance(context).logEvent(event, bundle);

                if (i == data.size() - 1) {
                    GTMTagProvider.setDataList(System.currentTimeMillis(), data);
                    GTMOracleTagProvider.setDataList(System.currentTimeMillis(), data);
                }
            }
        }

    }
}
