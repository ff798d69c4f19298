/*
 * Posts the shared batch from setDataList to the postES endpoint as one JSON body when the tag
 * fires. execute always logs the array and then calls sendES, which sends only when the array is
 * non-empty and the stored time is positive and differs from the last time this instance sent. The
 * time is static and shared, while currentTime is per instance. Because of this, setting time 0
 * disarms sending, and each new positive time allows exactly one send per instance.
 */
package com.lanvavio.car8891.optimization.gtm;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.LogUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tagmanager.CustomTagProvider;

import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GTMTagProvider implements CustomTagProvider {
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
        if (dataArr != null) {
            // Logs on every tag execution, including the times when nothing is sent.
            LogUtil.i("==gtm dataArr:" + dataArr.toJSONString());
        }
        sendES();
    }

    private void sendES() {
        if (dataArr != null && dataArr.size() > 0) {
            if (times > 0) {
                // For example, with times at 5 and currentTime at 0, it sends and currentTime
                // becomes 5. A later execute with times still 5 sends nothing.
                if (times != currentTime) {
                    currentTime = times;
                    LogUtil.i("==gtm dataArr:" + dataArr.toJSONString() + "/time:" + System.currentTimeMillis());
                    // The body has the form
                    // {"es_tag":"collect","common":{device_id,os,bind},"bulk":[...]}, with each
                    // bulk entry copying one item and all its values as strings.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("es_tag", "collect");
                        JSONObject comObj = new JSONObject();
                        comObj.put("device_id", AndroidSystemUtil.getDeviceId(CarApplication.mContext));
                        comObj.put("os", "Android");
                        comObj.put("bind", "com.lanvavio.car8891");
                        object.put("common", comObj);

                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < dataArr.size(); i++) {
                            JSONObject item = dataArr.getJSONObject(i);
                            JSONObject jsonObject = new JSONObject();
                            Iterator<String> keys = item.keySet().iterator();
                            while (keys.hasNext()) {
                                String key = keys.next().toString();
                                String value = item.getString(key);
                                jsonObject.put(key, value);
                            }
                            jsonArray.add(jsonObject);
                        }
                        object.put("bulk", jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The request is sent even if building the body threw, carrying whatever
                    // fields were set up to that point.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
                    // All outcomes are only logged, and nothing is retried.
                    RestClient.getInstance().getApiService().postES(requestBody).enqueue(new HttpResponseHandler() {
                        @Override
                        public void onStarting() {

                        }

                        @Override
                        public void onError(ErrorEntity errorEntity) {
                            LogUtil.i("==GTM onError:" + errorEntity);
                        }

                        @Override
                        public void onSuccess(String response) {
                            LogUtil.i("==GTM:" + response);
                        }

                        @Override
                        public void onFailure(String message, Throwable error) {
                            LogUtil.i("==GTM onFailure:" + message);
                        }
                    });

                }
            }
        }
    }
}
