/*
 * Puts the app's two interceptor classes into the table keyed by priority, MainInterceptor at 1
 * and TopicInterceptor at 2; the table holds classes, not instances.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.lanvavio.car8891.optimization.router.MainInterceptor;
import com.lanvavio.car8891.optimization.router.TopicInterceptor;

import java.util.Map;

/**
 * The app's interceptors by priority.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, MainInterceptor.class);
        interceptors.put(2, TopicInterceptor.class);
    }
}
