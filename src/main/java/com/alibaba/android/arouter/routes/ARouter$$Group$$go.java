package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "go"; the params map gives each @Autowired extra and its TypeKind (8 = String).
 */
public class ARouter$$Group$$go implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/go/web", RouteMeta.build(RouteType.ACTIVITY, GoodsTopActivity.class, "/go/web", "go", new HashMap<String, Integer>() {{
            put("url", 8);
        }}, -1, -2147483648));
    }
}
