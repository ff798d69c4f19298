/*
 * Wraps one shared Gson instance for converting between JSON text and objects; the Type overload
 * reads generic types that a plain Class cannot express.
 */
package com.lanvavio.car8891.optimization.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 *Json转换和解析
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one static instance serves every call.
     */
    private static Gson sGson = new Gson();

    /**
     * To use this method. using new TypeToken<T>()
     * {}.getType()
     */
    public static <T> T fromJson(String json, Type typeToken) throws JsonSyntaxException {
        return sGson.fromJson(json, typeToken);
    }

    public static <T> T fromJson(String json, Class<T> typeToken) {
        return sGson.fromJson(json, typeToken);
    }

    public static String toJson(Object src, Type typeToken) {
        return sGson.toJson(src, typeToken);
    }
}
