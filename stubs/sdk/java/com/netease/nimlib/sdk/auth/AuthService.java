// Stand-in for NetEase IM SDK's AuthService: log-in and log-out (NIMClient answers them at once, without a cloud).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    int getKickedClientType();
}
