/*
 * Keeps a single Gson instance that getGson hands to every caller.
 */
package com.lanvavio.car8891.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson gson = new Gson();

    public GsonUtil() {

    }

    public static Gson getGson() {
        return gson;
    }

}
