/*
 * Keeps a position per video URL in a static in-memory map for later lookup, so entries last only
 * while the process runs.
 */
package com.example.dkplayer.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ProgressUtil {

    /**
     * Keys are URL hash codes, so URLs with equal hashes share one entry.
     */
    private static LinkedHashMap<Integer, Long> progressMap = new LinkedHashMap<>();

    public static void saveProgress(String videoUrl, long progress) {
        if (TextUtils.isEmpty(videoUrl)) return;
        progressMap.put(videoUrl.hashCode(), progress);
    }

    public static long getSavedProgress(String videoUrl) {
        // Stays 0 for empty or unsaved URLs.
        long progress = 0L;
        if (!TextUtils.isEmpty(videoUrl) && progressMap.containsKey(videoUrl.hashCode())) {
            progress = progressMap.get(videoUrl.hashCode());
        }
        return progress;
    }
}
