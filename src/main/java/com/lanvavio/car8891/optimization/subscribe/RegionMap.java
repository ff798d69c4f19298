/*
 * Holds a fixed table from Chinese region names to one-character group codes. "全部地區" maps to "0",
 * and each listed city or county maps to one of "1" through "4", with several names sharing each
 * code; the table is filled once when the class loads and is only read afterwards.
 */
package com.lanvavio.car8891.optimization.subscribe;

import java.util.HashMap;
import java.util.Map;

public class RegionMap {
    private static Map<String, String> map;

    static {
        map = new HashMap<>();
        map.put("全部地區", "0");
        map.put("台北市", "1");
        map.put("新北市", "1");
        map.put("桃園市", "1");
        map.put("新竹縣", "1");
        map.put("新竹市", "1");
        map.put("基隆市", "1");
        map.put("宜蘭縣", "1");
        map.put("台中市", "2");
        map.put("彰化縣", "2");
        map.put("雲林縣", "2");
        map.put("苗栗縣", "2");
        map.put("南投縣", "2");
        map.put("台南市", "3");
        map.put("高雄市", "3");
        map.put("嘉義市", "3");
        map.put("嘉義縣", "3");
        map.put("屏東縣", "3");
        map.put("台東縣", "4");
        map.put("花蓮縣", "4");
        map.put("澎湖縣", "4");
        map.put("金門縣", "4");
        map.put("連江縣", "4");
    }

    /**
     * Returns null for any name not in the table, including a null key.
     */
    public static String getRegionCode(String key) {
        return map.get(key);
    }
}
