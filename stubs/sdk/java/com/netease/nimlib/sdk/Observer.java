// Stand-in for NetEase IM SDK's Observer: hears one kind of event from an observer service.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
