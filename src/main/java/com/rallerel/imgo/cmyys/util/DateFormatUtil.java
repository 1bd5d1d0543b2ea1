/*
 * Formats Date values into fixed text patterns. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.rallerel.imgo.cmyys.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtil {

    public static Date getCurrentDate() {
        return new Date();
    }

    /** 例：2019-05-20 13:14 */
    public static String formatToStringTimeForMinite(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** 例：May 20, 2019 */
    public static String formatToStringDateEn(Date date) {
        // Locale.ENGLISH keeps month names in English whatever the device language; the other two
        // patterns use the device locale.
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(date);
    }

    /** 例：2019-05-20 */
    public static String formatToStringTimeDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
