// Stand-in for NetEase IM SDK's AbortableFuture: the answer to a call, handed to the callback set on it.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
