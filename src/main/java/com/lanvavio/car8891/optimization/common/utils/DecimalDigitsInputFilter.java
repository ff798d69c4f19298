/*
 * Input filter that caps how many digits may follow a decimal point already in the field. Text
 * with no point yet, and edits at or before the point, pass unchanged. An edit after the point
 * that would exceed the cap is cut down to the part that fits.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    private int mDecimalDigits;

    /**
     * 构造方法
     * @param decimalDigits 最大小数位数
     */
    public DecimalDigitsInputFilter(int decimalDigits) {
        this.mDecimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int digist_count = 0; // 已经输入的小数位的数量
        int index = -1; // 小数点的位置
        //找到已存在的小数点的位置
        for (int i = 0; i < dest.length(); i++) {
            char temp = dest.charAt(i);
            if (temp == '.') {
                index = i;
                digist_count = dest.length() - 1 - index;
                break;
            }
        }
        if (index == -1) { // 不存在小数点
            // 无小数点，允许输入
            return null;
        } else { // 已经存在小数点
            // dstart > index means the edit begins after the point, so only fractional digits are
            // counted.
            if (dstart > index) { // 只限制小数点后面的输入
                // 被替换的字符长度
                int input_point = dend - dstart;
                // 计算小数的总长度
                int total_point = (digist_count - input_point) + (end - start);
                // 超出可输入小数的长度，截取允许的部分
                if (total_point > this.mDecimalDigits) {
                    // Example with a cap of 2: dest "1.5" gives index 1 and digist_count 1; typing
                    // "678" at the end gives total 1 - 0 + 3 = 4 > 2, so subSequence(0, 2 + 0 - 1
                    // + 0) keeps "6" and the field becomes "1.56".
                    return source.subSequence(start, this.mDecimalDigits
                            + start - digist_count + input_point);
                }
            }
        }
        // 允许输入
        return null;
    }
}
