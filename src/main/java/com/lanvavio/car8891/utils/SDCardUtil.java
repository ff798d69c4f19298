package com.lanvavio.car8891.utils;

/**
 * 检测sd卡相关
 */

public class SDCardUtil {
    /**
     * 判断 sd卡是否可用，目前始终返回 true
     */
    public static boolean isAvailable() {

        // Callers get true even without external storage, so any file write still needs its own
        // failure handling.
        return true;

    }


}
