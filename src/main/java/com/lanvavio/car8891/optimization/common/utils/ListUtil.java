/*
 * Small list helpers: a seeded in-place shuffle and a concatenation of two lists, either of which
 * may be null.
 */
package com.lanvavio.car8891.optimization.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListUtil {

    /**
     * 对结果集洗牌
     */
    public static <T> void random(List<T> list, long seed) {
        List<T> result = new ArrayList<T>();

        Random random = new Random(seed);
        int size = list.size();
        // Each round draws a random index from the shrinking source and moves that element to
        // result. After size rounds the source is empty and is refilled in drawn order, so the
        // same seed gives the same order.
        for (int i = 0; i < size; ++ i) {
            int r = random.nextInt(list.size());
            result.add(list.get(r));
            list.remove(r);
        }

        list.addAll(result);
    }

    /**
     * 合并两个结果集
     */
    public static <T>List<T> merge(List<T> list, List<T> list1) {
        List<T> result = new ArrayList<T>();
        if (null != list) {
            for (T info : list) {
                result.add(info);
            }
        }
        if (null != list1) {
            for (T info1 : list1) {
                result.add(info1);
            }
        }
        // Returns null rather than an empty list when both inputs are null or empty, so callers
        // must check for null.
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }
}
