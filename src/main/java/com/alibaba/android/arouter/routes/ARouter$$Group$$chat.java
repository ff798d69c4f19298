/*
 * Registers the two routes of group "chat": /chat/list with a null params map, so it declares no
 * extras, and /chat/detail, which declares target_id and target_name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.im.ChatActivity2;
import com.lanvavio.car8891.im.ChatListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "chat"; the params map gives each @Autowired extra and its TypeKind (8 = String).
 */
public class ARouter$$Group$$chat implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/chat/list", RouteMeta.build(RouteType.ACTIVITY, ChatListActivity.class, "/chat/list", "chat", null, -1, -2147483648));
        // Both extras are declared with kind String, the id included.
        atlas.put("/chat/detail", RouteMeta.build(RouteType.ACTIVITY, ChatActivity2.class, "/chat/detail", "chat", new HashMap<String, Integer>() {{
            put("target_id", 8);
            put("target_name", 8);
        }}, -1, -2147483648));
    }
}
