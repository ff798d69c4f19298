/*
 * Registers the single route of group "video": /video/landPage opens the video recommendation
 * activity and declares one String extra, item_id.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.video.VideoRecActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "video".
 */
public class ARouter$$Group$$video implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // item_id is snake case, matching the keys of group auto rather than the camel-case keys
        // of group user.
        atlas.put("/video/landPage", RouteMeta.build(RouteType.ACTIVITY, VideoRecActivity.class, "/video/landPage", "video", new HashMap<String, Integer>() {{
            put("item_id", 8);
        }}, -1, -2147483648));
    }
}
