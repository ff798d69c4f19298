/*
 * Registers the single route of group "topic", /topic/detail, which opens the topic-detail
 * activity and, with a null params map, declares no extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.membercenter.topic.detail.view.TopicDetailActivity;

import java.util.Map;

/**
 * Routes of group "topic".
 */
public class ARouter$$Group$$topic implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/topic/detail", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/topic/detail", "topic", null, -1, -2147483648));
    }
}
