// Stand-in for NetEase IM UIKit's LocationProvider (only its Callback is used).
package com.netease.nim.uikit;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }
}
