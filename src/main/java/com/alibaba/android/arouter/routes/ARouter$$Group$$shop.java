/*
 * Registers four activity routes for group "shop", each declaring shop_id as a String extra: a
 * proxy at /shop/detail, two direct detail activities at /shop/detail/1 and /shop/detail/2, and
 * /shop/auto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.buycar.BuyCarActivity;
import com.lanvavio.car8891.optimization.shop.ShopActivity2;
import com.lanvavio.car8891.optimization.shop.ShopActivity22;
import com.lanvavio.car8891.optimization.shop.ShopActivityProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "shop"; the params map gives each @Autowired extra and its TypeKind (8 = String).
 */
public class ARouter$$Group$$shop implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/shop/detail", RouteMeta.build(RouteType.ACTIVITY, ShopActivityProxy.class, "/shop/detail", "shop", new HashMap<String, Integer>() {{
            put("shop_id", 8);
        }}, -1, -2147483648));
        // Only /shop/detail/1 adds flowId; being camel case, it is a different key from flow_id in
        // group auto.
        atlas.put("/shop/detail/1", RouteMeta.build(RouteType.ACTIVITY, ShopActivity2.class, "/shop/detail/1", "shop", new HashMap<String, Integer>() {{
            put("shop_id", 8);
            put("flowId", 8);
        }}, -1, -2147483648));
        atlas.put("/shop/detail/2", RouteMeta.build(RouteType.ACTIVITY, ShopActivity22.class, "/shop/detail/2", "shop", new HashMap<String, Integer>() {{
            put("shop_id", 8);
        }}, -1, -2147483648));
        // The group argument is "shop", matching the path's first segment, so this route loads
        // with the other shop routes and not with group auto.
        atlas.put("/shop/auto", RouteMeta.build(RouteType.ACTIVITY, BuyCarActivity.class, "/shop/auto", "shop", new HashMap<String, Integer>() {{
            put("shop_id", 8);
        }}, -1, -2147483648));
    }
}
