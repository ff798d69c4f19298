/*
 * Keeps a capped list of strings without duplicates in SharedPreferences under one key, stored as
 * a single string in which each entry is followed by <.>. Entries run oldest first, and inserting
 * into a full list drops the oldest entry.
 */
package com.lanvavio.car8891.optimization.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavio.car8891.model.service.CarApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class HistoryManager {
    private String mKey;
    private SharedPreferences mSharedPrf;
    private String SEPARATOR = "<.>";
    private int mCapacity;

    /**
     * The capacity is expected to be at least 1.
     */
    public HistoryManager(Context context, String key, int capacity) {
        mSharedPrf = ((CarApplication) context.getApplicationContext())
                .getAppComponent()
                .getSharedPrf();
        mKey = key;
        mCapacity = capacity;
    }

    public void insertHistory(String text) {
        // getHistory returns a new mutable ArrayList, so the list can be edited here before it is
        // written back.
        List<String> texts = getHistory();
        //去重
        if (!texts.contains(text)) {
            if (texts.size() < mCapacity) {
                texts.add(text);
            } else {
                //已满时丢弃最早的记录
                texts.remove(0);
                texts.add(text);
            }

            StringBuilder builder = new StringBuilder();
            for (String s : texts) {
                builder.append(s).append(SEPARATOR);
            }
            mSharedPrf.edit().putString(mKey, builder.toString()).apply();
        }
    }

    public List<String> getHistory() {
        List<String> texts = new ArrayList<>();
        String textsStr = mSharedPrf.getString(mKey, null);
        if (null != textsStr) {
            // Pattern.quote is needed because split takes a regex and the dot is a metacharacter.
            // split also drops the trailing empty piece, so a<.>b<.> reads back as [a, b].
            texts.addAll(Arrays.asList(textsStr.split(Pattern.quote(SEPARATOR))));
        }
        return texts;
    }

    public void clearHistory() {
        mSharedPrf.edit().remove(mKey).apply();
    }
}
