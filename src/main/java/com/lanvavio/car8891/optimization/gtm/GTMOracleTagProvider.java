/*
 * Forwards the shared batch from setDataList to BlueKai, calling putAll once per JSON object with
 * all values as strings. execute sends only when the stored time is positive and differs from the
 * last time this instance sent. Because times is static and currentTime is per instance, each
 * instance sends a given batch at most once.
 */
package com.lanvavio.car8891.optimization.gtm;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bluekai.sdk.BlueKai;
import com.google.android.gms.tagmanager.CustomTagProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GTMOracleTagProvider implements CustomTagProvider {
    RestClient mClient;
    private static long times;
    private long currentTime = 0;
    public static JSONArray dataArr;

    public static void setDataList(long time, JSONArray jsonArray) {
        dataArr = jsonArray;
        times = time;
    }

    @Override
    public void execute(Map<String, Object> map) {
        if (dataArr != null && dataArr.size() > 0) {
            if (times > 0) {
                // For example, with times at 5 and currentTime at 0, it sends and currentTime
                // becomes 5. Further calls send nothing until setDataList stores a different time.
                if (times != currentTime) {
                    currentTime = times;
                    sendOracle();
                }
            }
        }
    }

    private void sendOracle() {
        try {
            for (int i = 0; i < dataArr.size(); i++) {
                JSONObject item = dataArr.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = item.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = item.getString(key);
                    map.put(key, value);
                }
                BlueKai.getInstance().putAll(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
