/*
 * Keeps one process-wide video quality value, read through a static getter.
 */
package com.example.dkplayer.lanvavio;

/**
 * 保存当前的视频清晰度档位。
 */
public final class VideoQualityHolder {

    private static volatile String sCurrentQuality = null;

    public static String getCurrentQuality() {
        return sCurrentQuality;
    }

}
