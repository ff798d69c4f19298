/*
 * A process-wide collector for video analytics, created lazily on the first getInstance call.
 * addItem gathers distinct item strings, and statistic reports their count as a GA event.
 * setIntelligence builds and keeps an Intelligence payload from the logged-in user's stored id and
 * role, the last known location, the given listing's details and device information. whisper
 * stamps an action type and the current time on that payload and sends it as JSON through
 * TelegraphModel. whisper does nothing until setIntelligence has run at least once.
 */
package com.lanvavio.car8891.optimization.video;

import android.location.Location;
import android.text.TextUtils;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.VideoRecEntity;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class VideoStatistic {
    /**
     * Because this is a set, the same item added twice is counted once.
     */
    private final Set<String> set = new HashSet<>();

    private VideoStatistic() {
    }

    public static VideoStatistic getInstance() {
        if (sInstance == null) {
            sInstance = new VideoStatistic();
        }
        return sInstance;
    }

    private static VideoStatistic sInstance;

    public void addItem(String item) {
        set.add(item);
    }

    public void statistic() {
        // Only the size is sent, as a string. The set is never cleared here, so repeated calls
        // report the running total.
        GaTimeStat.gaEvent("影片推送", "影片瀏覽數", set.size() + "");
    }

    private Intelligence intelligence;

    /**
     * Each call builds new user, auto, action and device parts, replacing the previous ones, while
     * the Intelligence object itself is created once and reused.
     */
    public void setIntelligence(VideoRecEntity.DataBean.ListBean itemBean) {
        if (intelligence == null) {
            intelligence = new Intelligence();
        }
        Intelligence.UserBean user = new Intelligence.UserBean();
        UserLoginUtil userLoginUtil = new UserLoginUtil(CarApplication.application);
        // Missing preferences fall back to empty strings for both id and role.
        String m_id = userLoginUtil.getSpf().getString("m_id", "");
        user.setUserId(m_id);
        String m_role = userLoginUtil.getSpf().getString("m_role", "");
        user.setUserRole(m_role);
        user.setGaId("YOUR_GA_TRACKING_ID");
        Location location = CarApplication.application.getAppComponent().getLocationTracker().getLocation();
        // Without a last known location the field stays unset. Otherwise it holds latitude and
        // longitude joined by a comma.
        if (location != null) {
            user.setLocation(location.getLatitude() + "," + location.getLongitude());
        }
        intelligence.setUser(user);
        Intelligence.AutoBean auto = new Intelligence.AutoBean();
        auto.setItemId(itemBean.getItemId() + "");
        auto.setBrandId(itemBean.getItemInfo().getBrandId() + "");
        auto.setBrandName(itemBean.getItemInfo().getBrandName());
        auto.setKindId(itemBean.getItemInfo().getKindId() + "");
        auto.setKindName(itemBean.getItemInfo().getKindName());
        auto.setModelId(itemBean.getItemInfo().getModelId() + "");
        auto.setModelName(itemBean.getItemInfo().getModelName());
        // The alias is copied only when it is non-empty, so an empty alias leaves the field unset.
        if (!TextUtils.isEmpty(itemBean.getItemInfo().getAlias())) {
            auto.setAlias(itemBean.getItemInfo().getAlias());
        }
        auto.setPrice(itemBean.getItemInfo().getPrice());
        auto.setRegionId(itemBean.getItemInfo().getRegionId() + "");
        auto.setRegionName(itemBean.getItemInfo().getRegionName());
        auto.setGas(itemBean.getItemInfo().getGas());
        auto.setYear(itemBean.getItemInfo().getYear() + "");
        intelligence.setAuto(auto);
        Intelligence.ActionBean action = new Intelligence.ActionBean();
        // A fresh action with no type or time; whisper fills in both before each send.
        intelligence.setAction(action);
        Intelligence.DeviceBean device = new Intelligence.DeviceBean();
        AndroidSystemUtil androidSystemUtil = CarApplication.application.getAppComponent().getAndroidSystemUtil();
        device.setNetwork(androidSystemUtil.getConnectedType());
        device.setToken(FirebaseInstanceId.getInstance().getToken());
        device.setSystemVersion(AndroidSystemUtil.getOSType());
        device.setDeviceId(androidSystemUtil.getDeviceId());
        device.setPhoneVersion(AndroidSystemUtil.getSystemModel());
        device.setSoftwareVersion(androidSystemUtil.getVersionName());
        intelligence.setDevice(device);
    }

    private TelegraphModel telegraphModel = new TelegraphModel();

    public void whisper(String type) {
        if (intelligence == null) {
            return;
        }
        intelligence.getAction().setType(type);
        // Uses the Taiwan locale with a 24-hour pattern and the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        intelligence.getAction().setTime(simpleDateFormat.format(new Date()));
        // The whole payload, including the user and device parts from the last setIntelligence
        // call, is serialized again on every call.
        String json = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>() {
        }.getType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        telegraphModel.didi(body);
    }
}
