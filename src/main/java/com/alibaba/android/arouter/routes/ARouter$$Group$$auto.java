/*
 * Fills the map passed in with the three activity routes of group "auto", keyed by the same path
 * each RouteMeta carries, so a second put with one path would replace the first.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.DetailActivityProxy;
import com.lanvavio.car8891.view.ui.activitya.CarSearchTXTActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "auto"; the params map gives each @Autowired extra and its TypeKind (8 = String).
 */
public class ARouter$$Group$$auto implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The proxy route and /auto/detail/1 declare the same four String extras; only the direct
        // route adds sale_code, alongside display__sale_code.
        atlas.put("/auto/detail", RouteMeta.build(RouteType.ACTIVITY, DetailActivityProxy.class, "/auto/detail", "auto", new HashMap<String, Integer>() {{
            put("id", 8);
            put("flow_id", 8);
            put("owner_id", 8);
            put("display__sale_code", 8);
        }}, -1, -2147483648));
        atlas.put("/auto/detail/1", RouteMeta.build(RouteType.ACTIVITY, DetailActivity.class, "/auto/detail/1", "auto", new HashMap<String, Integer>() {{
            put("id", 8);
            put("flow_id", 8);
            put("owner_id", 8);
            put("display__sale_code", 8);
            put("sale_code", 8);
        }}, -1, -2147483648));
        // /auto/feature sends a single String id to the search activity.
        atlas.put("/auto/feature", RouteMeta.build(RouteType.ACTIVITY, CarSearchTXTActivity.class, "/auto/feature", "auto", new HashMap<String, Integer>() {{
            put("id", 8);
        }}, -1, -2147483648));
    }
}
