/*
 * Redirects requests to the host named by the car.api.base system property. It swaps scheme, host
 * and port and leaves the path and query untouched. When the property is absent or empty, every
 * method returns its input unchanged.
 */
package com.lanvavio.car8891.optimization.common.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** With -Dcar.api.base=http://HOST:PORT every request goes there, keeping path and query. */
public final class ApiBase implements Interceptor {
    public static final ApiBase INTERCEPTOR = new ApiBase();

    /**
     * The property is read on each call, so a change takes effect on the next request; a value
     * HttpUrl.parse cannot parse yields null and turns rewriting off.
     */
    public static HttpUrl base() {
        String base = System.getProperty("car.api.base");
        return base == null || base.isEmpty() ? null : HttpUrl.parse(base);
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl b = base();
        return b == null ? url : url.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
    }

    public static String rewrite(String url) {
        HttpUrl u = url == null || base() == null ? null : HttpUrl.parse(url);
        return u == null ? url : rewrite(u).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        // Compares references: rewrite returns the same HttpUrl only when no base is set, and in
        // that case the original request goes on without being rebuilt.
        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
    }
}
