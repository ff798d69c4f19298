/*
 * Registers the two routes of group "go": /go/main opens the main tab activity with a null params
 * map, and /go/web opens the activity from the webview package with one extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "go"; MainInterceptor turns /go/main's query into the tab index.
 */
public class ARouter$$Group$$go implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/go/main", RouteMeta.build(RouteType.ACTIVITY, MainTabActivity.class, "/go/main", "go", null, -1, -2147483648));
        // url is declared with kind String and is the only extra either route of this group
        // declares.
        atlas.put("/go/web", RouteMeta.build(RouteType.ACTIVITY, GoodsTopActivity.class, "/go/web", "go", new HashMap<String, Integer>() {{
            put("url", 8);
        }}, -1, -2147483648));
    }
}
