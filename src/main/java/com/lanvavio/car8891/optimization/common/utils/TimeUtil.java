/*
 * Static helpers for formatting durations and reading parts of a date.
 */
package com.lanvavio.car8891.optimization.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** 時間工具 */
public class TimeUtil {
    public static String millisToHour(long millis, String separator) {
        String s = separator == null ? ":" : separator;
        // Negative millis clamp to zero, and hours are not capped at 24; for example, 3725000 ms
        // with separator "-" gives 01-02-05.
        long sec = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d%s%02d%s%02d", sec / 3600, s, sec / 60 % 60, s, sec % 60);
    }

    public static int getCurrentDay() {
        Calendar c = Calendar.getInstance();
        // Packs the date into one int as year*10000 + month*100 + day, shifting Calendar's
        // zero-based month up by one.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // month is 1-based here; clear removes the current time fields first, so February of a
        // leap year gives 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String get(String date, int field) {
        if (date == null) {
            return "";
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            // Only MONTH is shifted from zero-based; any other field is returned as Calendar gives
            // it, and an unparsable date yields an empty string.
            return String.valueOf(c.get(field) + (field == Calendar.MONTH ? 1 : 0));
        } catch (ParseException e) {
            return "";
        }
    }

    public static String sec2String(long sec, boolean withHour) {
        // Hours appear only when requested and the value is at least 3600 s; otherwise minutes can
        // exceed 59, so 3725 s gives 62:05.
        if (withHour && sec >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
        }
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
