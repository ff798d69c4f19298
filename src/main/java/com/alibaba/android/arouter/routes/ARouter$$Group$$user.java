/*
 * Registers the eighteen activity routes of group "user" into the given map, twelve with a null
 * params map and six that declare extras. Each put keys the map by the same path the RouteMeta
 * carries, so a second put with one path would replace the first.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.appeal.AppealHistoryActivity;
import com.lanvavio.car8891.optimization.booking.BookingActivity;
import com.lanvavio.car8891.optimization.booking.BookingRecordActivity;
import com.lanvavio.car8891.optimization.collect.CollectionActivity;
import com.lanvavio.car8891.optimization.history.HistoryActivity;
import com.lanvavio.car8891.optimization.member.MoreActivity;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;
import com.lanvavio.car8891.optimization.member.TCActivity;
import com.lanvavio.car8891.optimization.publish.PublishProxyActivity;
import com.lanvavio.car8891.optimization.report.ReportListActivity;
import com.lanvavio.car8891.optimization.subscribe.MySubscribeActivity;
import com.lanvavio.car8891.optimization.subscribe.NotificationActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerHandleActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerListActivity;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;
import com.lanvavio.car8891.view.ui.member.activity.RegisterActivity;
import com.lanvavio.car8891.view.ui.member.activity.UpdataPassworActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "user"; the params map gives each @Autowired extra and its TypeKind (3 = int, 8 = String).
 */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // /user/appeal/list declares no extras and opens the appeal-history activity.
        atlas.put("/user/appeal/list", RouteMeta.build(RouteType.ACTIVITY, AppealHistoryActivity.class, "/user/appeal/list", "user", null, -1, -2147483648));
        // /user/login, /user/register and /user/forget declare no extras, so nothing from the
        // route is injected into those activities.
        atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivty.class, "/user/login", "user", null, -1, -2147483648));
        atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", null, -1, -2147483648));
        atlas.put("/user/forget", RouteMeta.build(RouteType.ACTIVITY, UpdataPassworActivity.class, "/user/forget", "user", null, -1, -2147483648));
        // /user/notification and /user/subscribe both open activities from the subscribe package
        // and declare no extras.
        atlas.put("/user/notification", RouteMeta.build(RouteType.ACTIVITY, NotificationActivity.class, "/user/notification", "user", null, -1, -2147483648));
        atlas.put("/user/subscribe", RouteMeta.build(RouteType.ACTIVITY, MySubscribeActivity.class, "/user/subscribe", "user", null, -1, -2147483648));
        // /user/booking takes a String id, the same key and kind that /user/auto/operation
        // declares further down.
        atlas.put("/user/booking", RouteMeta.build(RouteType.ACTIVITY, BookingActivity.class, "/user/booking", "user", new HashMap<String, Integer>() {{
            put("id", 8);
        }}, -1, -2147483648));
        atlas.put("/user/booking/records", RouteMeta.build(RouteType.ACTIVITY, BookingRecordActivity.class, "/user/booking/records", "user", new HashMap<String, Integer>() {{
            // tabIndex has kind 3, the only int extra in any route group here; every other extra,
            // role included, is a String.
            put("tabIndex", 3);
            put("role", 8);
        }}, -1, -2147483648));
        // The report, more, favorite and history routes likewise carry null params maps.
        atlas.put("/user/report", RouteMeta.build(RouteType.ACTIVITY, ReportListActivity.class, "/user/report", "user", null, -1, -2147483648));
        atlas.put("/user/more", RouteMeta.build(RouteType.ACTIVITY, MoreActivity.class, "/user/more", "user", null, -1, -2147483648));
        atlas.put("/user/favorite", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/user/favorite", "user", null, -1, -2147483648));
        atlas.put("/user/history", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/user/history", "user", null, -1, -2147483648));
        // /user/publish declares no extras, while /user/publishSetList, served by TCActivity,
        // declares a String from.
        atlas.put("/user/publish", RouteMeta.build(RouteType.ACTIVITY, PublishProxyActivity.class, "/user/publish", "user", null, -1, -2147483648));
        atlas.put("/user/publishSetList", RouteMeta.build(RouteType.ACTIVITY, TCActivity.class, "/user/publishSetList", "user", new HashMap<String, Integer>() {{
            put("from", 8);
        }}, -1, -2147483648));
        atlas.put("/user/identify", RouteMeta.build(RouteType.ACTIVITY, IdentifyActivity.class, "/user/identify", "user", null, -1, -2147483648));
        // The /user/auto/... routes belong to group user because the group argument is "user"; the
        // auto segment in their paths does not move them to group auto.
        atlas.put("/user/auto/manage", RouteMeta.build(RouteType.ACTIVITY, GoodsManagerListActivity.class, "/user/auto/manage", "user", new HashMap<String, Integer>() {{
            put("status", 8);
        }}, -1, -2147483648));
        // /user/auto/manage/open only extends the path of /user/auto/manage; it is a separate key
        // with its own activity and its own String extra, videoStatus.
        atlas.put("/user/auto/manage/open", RouteMeta.build(RouteType.ACTIVITY, OnSaleActivity.class, "/user/auto/manage/open", "user", new HashMap<String, Integer>() {{
            put("videoStatus", 8);
        }}, -1, -2147483648));
        atlas.put("/user/auto/operation", RouteMeta.build(RouteType.ACTIVITY, GoodsManagerHandleActivity.class, "/user/auto/operation", "user", new HashMap<String, Integer>() {{
            put("id", 8);
        }}, -1, -2147483648));
    }
}
