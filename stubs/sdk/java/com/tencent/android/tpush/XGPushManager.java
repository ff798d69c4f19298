// Stand-in for XG push's XGPushManager: registration calls are accepted; no push service answers, so callbacks never fire.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context) {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
    }

    public static void registerPush(Context context, String account) {
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
    }

    public static void setTag(Context context, String tagName) {
    }
}
