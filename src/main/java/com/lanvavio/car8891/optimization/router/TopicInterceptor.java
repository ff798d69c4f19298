/*
 * Routing interceptor that, for URIs containing "/topic/detail", copies the "id" query parameter
 * into the postcard's string extras, then lets every postcard continue.
 */
package com.lanvavio.car8891.optimization.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public class TopicInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (null!=uri && uri.toString().contains("/topic/detail")) {
            // If the URI has no "id" parameter, getQueryParameter returns null and that null is
            // stored.
            postcard.withString("id", uri.getQueryParameter("id"));
        }
        callback.onContinue(postcard);
    }
}
