package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.appeal.AppealHistoryActivity;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;
import com.lanvavio.car8891.view.ui.member.activity.RegisterActivity;
import com.lanvavio.car8891.view.ui.member.activity.UpdataPassworActivity;
import com.lanvavio.car8891.optimization.subscribe.MySubscribeActivity;
import com.lanvavio.car8891.optimization.subscribe.NotificationActivity;

import java.util.Map;

/**
 * Routes of group "user".
 */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/user/appeal/list", RouteMeta.build(RouteType.ACTIVITY, AppealHistoryActivity.class, "/user/appeal/list", "user", null, -1, -2147483648));
        atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivty.class, "/user/login", "user", null, -1, -2147483648));
        atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", null, -1, -2147483648));
        atlas.put("/user/forget", RouteMeta.build(RouteType.ACTIVITY, UpdataPassworActivity.class, "/user/forget", "user", null, -1, -2147483648));
        atlas.put("/user/notification", RouteMeta.build(RouteType.ACTIVITY, NotificationActivity.class, "/user/notification", "user", null, -1, -2147483648));
        atlas.put("/user/subscribe", RouteMeta.build(RouteType.ACTIVITY, MySubscribeActivity.class, "/user/subscribe", "user", null, -1, -2147483648));
    }
}
