/*
 * Process-wide registry, created eagerly, that groups string values into sets under a string key,
 * for checking whether a value was already recorded for a key.
 */
package com.lanvavio.car8891.optimization.detail;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExposedRecord {

    private static ExposedRecord sInstance = new ExposedRecord();

    Map<String, Set<String>> records = new HashMap<>();

    public static ExposedRecord getInstance() {
        return sInstance;
    }

    private ExposedRecord() {
    }

    /**
     * Creates the set the first time a key is used; adding a value already present leaves the set
     * unchanged.
     */
    public void put(String key, String value) {
        Set<String> strings = records.get(key);
        if (strings == null) {
            strings = new HashSet<>();
            records.put(key, strings);
        }
        strings.add(value);
    }

    public Set<String> get(String key){
        return records.get(key);
    }

    public void destroy(String key){
        records.remove(key);
    }

    public boolean contain(String key, String value) {
        return records.containsKey(key)&&records.get(key)!=null&&records.get(key).contains(value);
    }
}
