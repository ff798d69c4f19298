// Stand-in for com.wyq.fast's SPUtil: named string stores kept in memory for the life of the process.
package com.wyq.fast.utils;

import java.util.HashMap;
import java.util.Map;

public class SPUtil {
    private static final Map<String, SPUtil> INSTANCES = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();

    public static synchronized SPUtil getInstance(String name) {
        SPUtil instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SPUtil();
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
