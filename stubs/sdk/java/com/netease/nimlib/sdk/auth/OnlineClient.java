// Stand-in for NetEase IM SDK's OnlineClient: another client logged in to the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    int getClientType();
}
