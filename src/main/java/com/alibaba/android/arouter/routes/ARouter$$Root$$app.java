/*
 * Maps each of the eight group names to the group class whose loadInto fills that group's routes,
 * letting ARouter load a group's table by its name; each name matches the group argument used
 * inside that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as ARouter's compiler writes them.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("auto", ARouter$$Group$$auto.class);
        routes.put("chat", ARouter$$Group$$chat.class);
        routes.put("user", ARouter$$Group$$user.class);
        routes.put("shop", ARouter$$Group$$shop.class);
        routes.put("go", ARouter$$Group$$go.class);
        routes.put("video", ARouter$$Group$$video.class);
        routes.put("contact", ARouter$$Group$$contact.class);
        routes.put("topic", ARouter$$Group$$topic.class);
    }
}
