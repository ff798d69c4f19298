/*
 * Adds shared headers and default query parameters to each outgoing request before passing it down
 * the OkHttp chain.
 */
package com.lanvavio.car8891.optimization.common.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 為每個請求加上公共請求頭和公共查詢參數；請求中已有的同名查詢參數保持不變 */
public class RequestInterceptor implements Interceptor {
    private final Map<String, String> mHeaders;
    private final Map<String, String> mQueries;

    public RequestInterceptor(Map<String, String> headers, Map<String, String> queries) {
        mHeaders = headers;
        mQueries = queries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header replaces any existing value under that name, so these shared headers override
        // per-request ones; entries with a null value are skipped.
        if (mHeaders != null) {
            for (Map.Entry<String, String> e : mHeaders.entrySet()) {
                if (e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (mQueries != null) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : mQueries.entrySet()) {
                // Checks the original URL rather than the builder, so a key already on the request
                // keeps its own value; for example, page=2 on the request stays even when the
                // defaults hold page=1.
                if (e.getValue() != null && request.url().queryParameter(e.getKey()) == null) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            // The URL is rebuilt whenever a query map exists, even if no parameter ended up being
            // added.
            builder.url(url.build());
        }
        return chain.proceed(builder.build());
    }
}
