// Stand-in for NetEase IM SDK's RequestCallback: the outcome of a call (a failure carries a code).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
