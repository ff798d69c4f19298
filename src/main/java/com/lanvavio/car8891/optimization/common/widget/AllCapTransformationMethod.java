/*
 * Maps each lowercase letter a to z onto the uppercase letter at the same index, for display only:
 * typed "abc1" shows as "ABC1" while the text itself keeps its lowercase letters.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.text.method.ReplacementTransformationMethod;

/** 輸入的小寫字母顯示為大寫 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
