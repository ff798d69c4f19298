/*
 * Measures text width in whole pixels, rounding up, and tests for an optional minus sign, digits
 * and an optional decimal part; -3.5 passes but .5 does not.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.graphics.Paint;

/** 文字工具 */
public class TextUtil {
    public static int textWidth(Paint paint, String text) {
        return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }
}
