/*
 * Builds the JSON payload for an ad show or click report. Gson takes the field names from the
 * SerializedName annotations, the tag is fixed, and the action and device parts are captured when
 * the report is constructed. AdManager.reportCreateAdEvent creates one report per event from a
 * creative item's stats and sends it.
 */
package com.lanvavio.car8891.optimization.ads.entity;

import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Map;

public class EventReport implements Serializable {

    @SerializedName("es_tag")
    private final String es_tag;

    @SerializedName("action")
    private Action action;

    @SerializedName("device")
    private Device device;

    @SerializedName("data")
    private CreativeItem.Stats data;

    /**
     * Action throws IllegalArgumentException unless the type is show or click. The device headers
     * and the timestamp are read now, not when the report is sent.
     */
    public EventReport(String type, CreativeItem.Stats data) {
        this.es_tag = ES_TAG;
        this.action = Action.genAction(type);
        this.device = Device.genDevice();
        this.data = data;
    }

    public Action getAction() {
        return action;
    }

    public Device getDevice() {
        return device;
    }

    public CreativeItem.Stats getData() {
        return data;
    }

    /**
     * Returns the constant, which equals the field because the constructor always assigns it.
     */
    public String getEsTag() {
        return ES_TAG;
    }

    public static final String ES_TAG = "admanager_stats";

    public static class Action implements Serializable {

        private String type;
        private String platform;
        private String time;

        public Action(String type, String platform) {
            // TextUtils.equals compares null-safely, so a null type also ends in the exception.
            if (TextUtils.equals(type, TYPE_SHOW) || TextUtils.equals(type, TYPE_CLICK)) {
                this.type = type;
                this.platform = platform;
                this.time = genCurrentTime();
            } else {
                throw new IllegalArgumentException("Wrong Action Type");
            }
        }

        private String genCurrentTime() {
            // Uses the default time zone and locale. DateFormat.format accepts the long
            // milliseconds value as a Number.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(System.currentTimeMillis());
        }

        public String getType() {
            return type;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTime() {
            return time;
        }

        public static final String TYPE_SHOW = "show";
        public static final String TYPE_CLICK = "click";

        public static Action genAction(String type) {
            return new Action(type, "android");
        }
    }

    public static class Device implements Serializable {

        private String userAgent;
        private String deviceId;

        public Device() {
            // Copies User-Agent and device_id from the shared RestClient header map. If the map is
            // null or lacks a key, that field stays null.
            Map<String, String> headerMap = RestClient.getInstance().getHeaderMap();
            if (headerMap != null) {
                this.userAgent = headerMap.get("User-Agent");
                this.deviceId = headerMap.get("device_id");
            }
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public static Device genDevice() {
            return new Device();
        }
    }
}
