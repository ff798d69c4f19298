/*
 * Appends the logged-in account's auth token as a token query parameter, reading it from the
 * platform AccountManager on every request.
 */
package com.lanvavio.car8891.optimization.common.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 已登入時，為沒有token參數的請求加上帳號的token查詢參數 */
public class TokenInterceptor implements Interceptor {
    /**
     * Used both as the account type and as the auth token type.
     */
    private static final String ACCOUNT_TYPE = "com.lanvavio.car8891.car";
    private final Context mContext;

    public TokenInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = token();
        // Passes the request on untouched when there is no token or the request already has a
        // token parameter, so a token set by the caller is never overwritten.
        if (token == null || token.isEmpty() || request.url().queryParameter("token") != null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private String token() {
        if (mContext == null) {
            return null;
        }
        AccountManager manager = AccountManager.get(mContext);
        Account[] accounts = manager.getAccountsByType(ACCOUNT_TYPE);
        // When several accounts of this type exist, the last one returned is used; peekAuthToken
        // gives only a cached token, or null, and never prompts the user.
        return accounts.length == 0 ? null : manager.peekAuthToken(accounts[accounts.length - 1], ACCOUNT_TYPE);
    }
}
