/*
 * Sends usage data by two routes. Screen views, events and timings go to the default Google
 * Analytics tracker from CarApplication.application, which must exist before any call. Ad and
 * listing statistics are posted as JSON through RestClient's API service to one stats endpoint.
 * Each JSON sender takes an object built by the caller and adds to it in place a test flag, an
 * es_tag, a time and a device id. It then queues an asynchronous request and only passes the
 * result to LogUtil.i. The string constants give screen names and event labels, and the small
 * wrappers at the end build on gaEvent and gaTiming.
 */
package com.lanvavio.car8891.unit;

import android.content.Context;

import com.lanvavio.car8891.entity.NewHotCar;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GaTimeStat {

    /**
     * Category used for every timing hit sent by gaTiming. It is public and not final, so
     * assigning it changes the category of all later timings.
     */
    public static String GA_TIMING_CATOGARY = "網絡請求";

    /**
     * Variable name that gaPagerLoadTime gives to page load timings.
     */
    private static String CAR_UPLOAD_TIMAE_GA = "页面加载时间";
    /**
     * Sets the screen name on the shared tracker before sending the view. The tracker keeps that
     * name, so later hits from the same tracker carry it too.
     */
    public static void gaScreenName(String screenName) {
        Tracker t = CarApplication.application.getDefaultTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void gaEvent(String category, String action, String label ) {
        CarApplication.application.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
    /**
     * Same as the three-argument gaEvent, but it also sets a numeric event value.
     */
    public static void gaEvent(String category, String action, String label ,long value) {
        CarApplication.application.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * The context argument is not read. The category always comes from GA_TIMING_CATOGARY, and
     * value is the measured time handed to TimingBuilder.
     */
    public static void gaTiming(Context context, long value ,String variable , String label ) {
        CarApplication.application.getDefaultTracker().send(new HitBuilders.TimingBuilder()
                .setCategory(GA_TIMING_CATOGARY)
                .setValue(value)
                .setVariable(variable)
                .setLabel(label)
                .build());
    }

    //category => google Analytics 裡 Events 的 categories
    //action => google Analytics 裡 Events 的 actions
    public static void gaUserId(String category, String action, String errorCode) {
        // Only category and action are sent, and errorCode is not read.
        Tracker tracker = CarApplication.application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }
    //category => google Analytics 裡 Events 的 categories
    //action => google Analytics 裡 Events 的 actions
    public static void gaDeviceId(String category, String action) {
        Tracker tracker = CarApplication.application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    //廣告曝光
    public static void sendAdImpressions(JSONObject params) throws JSONException {
        // Adds testAutomation, date, es_tag, os and device_id to the caller's object, so the
        // caller's JSONObject holds these keys after the call. Keys with the same names are
        // overwritten.
        String TestAutomation="0";
        // Date only, with no time of day, formatted in the device's default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(new Date());//現在時間
        String esTag = "dfp_app_impressions";
        String os = "Android";//作業系統 Android
        String deviceId = AndroidSystemUtil.getDeviceId(CarApplication.mContext);//device id
        params.put("testAutomation", TestAutomation);
        params.put("date", date);
        params.put("es_tag", esTag);
        params.put("os", os);
        params.put("device_id", deviceId);
        // The whole object, with the caller's own fields plus the ones added above, becomes the
        // request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json")   , params.toString());//轉成 json 格式
        // enqueue returns at once. The request runs in the background and its outcome reaches the
        // callback later, so the method tells the caller nothing about success.
        RestClient.getInstance().getApiService().whisper("https://stats.example/api/generic", body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // LogUtil.i has an empty body, so the response and failure text are not recorded
                // anywhere.
                LogUtil.i("==response:" + response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.i("==onFailure:" + t.getMessage());
            }
        });
    }

    //廣告點擊
    public static void sendAdClicks(JSONObject params) throws JSONException {
        // Builds the same flat payload as sendAdImpressions, and only es_tag differs.
        String TestAutomation="0";
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(new Date());//現在時間
        String esTag = "dfp_app_clicks";
        String os = "Android";
        String deviceId = AndroidSystemUtil.getDeviceId(CarApplication.mContext);//device id
        params.put("testAutomation", TestAutomation);
        params.put("date", date);
        params.put("es_tag", esTag);
        params.put("os", os);
        params.put("device_id", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),params.toString());
        RestClient.getInstance().getApiService().whisper("https://stats.example/api/generic", body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i("==response:" + response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.i("==onFailure:" + t.getMessage());
            }
        });
    }

    //廣告曝光
    public static void sendItemImpressions(JSONObject params) throws JSONException {
        // Unlike the ad senders, this one nests the data: an action object holds type, platform
        // and time, and a device object holds deviceId and userAgent.
        String TestAutomation="0";
        params.put("testAutomation", TestAutomation);
        // Includes the time of day, for example 2024-01-31 14:05:09 in the layout of this pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.TAIWAN);//現在時間
        JSONObject action = new JSONObject();
        action.put("type","show");
        action.put("platform","android");
        action.put("time",simpleDateFormat.format(new Date()));
        // putOpt skips a null value. Here action is never null, so the key is always written.
        params.putOpt("action",action);
        String esTag = "usedcar_ads_count";
        params.put("es_tag", esTag);
        JSONObject device = new JSONObject();
        device.put("deviceId", AndroidSystemUtil.getDeviceId(CarApplication.mContext));//device id
        // userAgent comes from RestClient's shared header map. If that map has no User-Agent
        // entry, putOpt leaves the key out of the device object.
        device.putOpt("userAgent",RestClient.getInstance().getHeaderMap().get("User-Agent"));
        params.putOpt("device",device);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),params.toString());
        RestClient.getInstance().getApiService().whisper("https://stats.example/api/generic", body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i("==response:" + response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.i("==onFailure:" + t.getMessage());
            }
        });
    }

    //廣告點擊
    public static void sendItemClicks(JSONObject params) throws JSONException {
        // Builds the same nested payload as sendItemImpressions, except that action.type is click.
        String TestAutomation="0";
        params.put("testAutomation", TestAutomation);
        params.put("testAutomation", TestAutomation);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.TAIWAN);//現在時間
        JSONObject action = new JSONObject();
        action.put("type","click");
        action.put("platform","android");
        action.put("time",simpleDateFormat.format(new Date()));
        params.putOpt("action",action);
        String esTag = "usedcar_ads_count";
        params.put("es_tag", esTag);
        JSONObject device = new JSONObject();
        device.put("deviceId", AndroidSystemUtil.getDeviceId(CarApplication.mContext));//device id
        device.putOpt("userAgent",RestClient.getInstance().getHeaderMap().get("User-Agent"));
        params.putOpt("device",device);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),params.toString());
        RestClient.getInstance().getApiService().whisper("https://stats.example/api/generic", body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i("==response:" + response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.i("==onFailure:" + t.getMessage());
            }
        });
    }

    //車輛曝光
    public static void sendItemExpose(JSONObject params) throws JSONException {
        // Sends the same payload shape and es_tag as sendItemImpressions, with action.type show.
        String TestAutomation="0";
        params.put("testAutomation", TestAutomation);
        params.put("testAutomation", TestAutomation);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.TAIWAN);//現在時間
        JSONObject action = new JSONObject();
        action.put("type","show");
        action.put("platform","android");
        action.put("time",simpleDateFormat.format(new Date()));
        params.putOpt("action",action);
        String esTag = "usedcar_ads_count";
        params.put("es_tag", esTag);
        JSONObject device = new JSONObject();
        device.put("deviceId", AndroidSystemUtil.getDeviceId(CarApplication.mContext));
        device.putOpt("userAgent",RestClient.getInstance().getHeaderMap().get("User-Agent"));
        params.putOpt("device",device);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),params.toString());
        RestClient.getInstance().getApiService().whisper("https://stats.example/api/generic", body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i("==response:" + response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.i("==onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Screen names passed to gaScreenName by the screens. They are public and not final, so
     * assigning one changes what is reported from then on.
     */
    public static String GA_NEW_MORE = "新版-更多頁";
    public static String GA_NEW_SHOP_BUY = "新版-店鋪買車頁";
    public static String GA_NEW_HISTORY= "新版-歷史記錄頁";
    public static String GA_NEW_COLLECT = "/favorite";
    public static String GA_NEW_LINKMAN_ACTIVITY = "新建联络人页";
    public static String GA_WELCOME_ACTIVITY = "欢迎页";
    public static String GA_LINKMAN_ACTIVITY = "联络人列表页";
    public static String GA_MANAGE_LINKMAN_ACTIVITY = "联络人管理列表页";
    public static String GA_MEMBER_DATA_ACTIVITY = "会员资料页";
    public static String GA_GOODSMANAGER_HANDLE_ACTIVITY = "物件管理页";
    public static String GA_LOGIN_ACTIVITY = "登陆页";
    public static String GA_MAPS_ACTIVITY = "店铺地图页";
    public static String GA_PHOTO_ACTIVITY = "大图查看页";
    public static String GA_SEARCHTXT_ACTIVITY = "图文查看页";
    public static String GA_INTRODUCE_ACTIVITY = "关于我们页";
    public static String GA_SUGGEST_ACTIVITY = "意见反馈页";
    public static String GA_REGISTER_ACTIVITY = "注册页";
    public static String GA_REGISTER_SUCCEED_ACTIVITY = "激活成功页";
    public static String GA_LEAVA_ACTIVITY = "物件留言页";
    public static String GA_PUSHSET_ACTIVITY = "推送设置页";
    public static String GA_REGISTER_CODE_ACTIVITY = "注册激活页";
    public static String GA_IDENTIFY_ACTIVITY = "認證狀態頁";
    public static String GA_SHOP_IDENTIFY_ACTIVITY = "店鋪認證頁";
    public static String GA_SELLER_IDENTIFY_ACTIVITY = "賣家認證頁";
    public static String GA_RESETPASSWORDM_ACTIVITY = "重设密码页";
    public static String GA_RESET_PASSWORD_ACTIVITY = "设置新密码页";
    public static String GA_GOODSLIST_ACTIVITY = "车辆列表页";
    public static String GA_GOOGS_VOLROE_ACTIVITY = "成交回报页";
    public static String GA_GOOGS_TOP_ACTIVITY = "购买置顶列表页";
    public static String GA_TOPIC_LIST_ACTIVITY = "推送專題列表頁";
    public static String GA_TOPIC_DETAIL_ACTIVITY = "推送專題詳情頁";

    public static String GA_BRAND_ACTIVITY = "厂牌筛选页";
    public static String GA_PRICE_ACTIVITY = "价格筛选页";
    public static String GA_REGION_ACTIVITY = "地区筛选页";
    public static String GA_SCREEN_ACTIVITY = "更多条件页";
    public static String GA_ITEN_DETAILS_ACTIVITY = "物件详情页";
    public static String GA_PARTICULARS_ACTIVITY = "配件详情页";
    public static String GA_PARTSLIST_ACTIVITY = "配件列表页";
    public static String GA_PARTSLISTMAP_ACTIVITY = "配件地图页";
    public static String GA_PUBLISHED_GOODS_ACTIVITY = "刊登物件页";
    public static String GA_CHOOSE_PICTER_ACTIVITY = "选择图片页";
    public static String GA_PHOTO_ALBUM_ACTIVITY = "相册页";
    public static String GA_UPDATE_GOODS_ACTIVITY = "修改物件页";
    public static String GA_UPDATE_VEHICLE_ACTIVITY = "修改车辆信息页";
    public static String GA_UPDATE_INFORMATION_ACTIVITY = "修改物件信息页";
    public static String GA_UPDATE_EQUIP_ACTIVITY = "修改配备页";
    public static String GA_UPDATE_GUARANTEE_ACTIVITY = "修改保障页";

    /**
     * Sends a page load timing: label names the page, value is the load time, and the variable is
     * fixed to CAR_UPLOAD_TIMAE_GA.
     */
    public static void gaPagerLoadTime(String label, long value, Context context) {
        gaTiming(context, value, CAR_UPLOAD_TIMAE_GA, label);
    }

    /**
     * The share constants are declared further down, but static fields are set before any static
     * method can run, so they are already filled in here. For example, success false sends
     * category 物價詳情頁分享 with label 分享失敗.
     */
    public static void gaShareEvent(Context context, String action, boolean success) {
        gaEvent(CAR_SHARE_PAGER_GA, action, success ? CAR_SHARE_SUCCESS_GA : CAR_SHARE_FAILURE_GA);
    }

    /**
     * The car must not be null, since its id is read and used as the event label.
     */
    public static void gaPushEvent(Context context, NewHotCar car) {
        gaEvent("推薦物件", "點擊", car.getId());
    }

    private static String CAR_SHARE_FAILURE_GA = "分享失敗";
    private static String CAR_SHARE_SUCCESS_GA = "分享成功";
    private static String CAR_SHARE_PAGER_GA = "物價詳情頁分享";
}
