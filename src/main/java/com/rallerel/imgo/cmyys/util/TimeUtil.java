/*
 * Formats, parses and compares times, mostly as text in patterns like yyyy-MM-dd HH:mm in the
 * default time zone, plus plain calendar arithmetic. compareNowTime compares against getNowTime,
 * which uses thanTen to zero-pad its fields so its output parses with the same minute pattern. The
 * static dateFormat field is shared by getDateMillsToString, getDateToString and formatTime(long),
 * and each of them replaces it before formatting. calculate, judge, dataOne, getJsonParseShiJian
 * and strToInt are instance methods, so they need an object even though they keep no state.
 */
package com.rallerel.imgo.cmyys.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import com.rallerel.imgo.cmyys.base.GlobalData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Holds whichever pattern was assigned last. Every user sets it again before formatting.
     */
    private static SimpleDateFormat dateFormat;

    /**
     * 比较时间，给定时间早于当前时间时返回true
     *
     * @param string 比较时间
     */
    public static boolean compareNowTime(String string) {
        // Both sides are parsed to the minute, so seconds are dropped. The result is true only
        // when the given minute is strictly earlier than the current one. The same minute, or text
        // that fails to parse, gives false.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date date1, date2;
        boolean isComplate = false;
        try {
            date1 = formatter.parse(string);
            date2 = formatter.parse(getNowTime());
            long mTime = date2.getTime() - date1.getTime();
            if (mTime > 0) {
                isComplate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isComplate;
    }

    public static long currentTimers() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        // Today's local midnight plus 86,400,000 ms, i.e. the start of tomorrow in epoch
        // milliseconds.
        long timers = todayStart.getTimeInMillis() + 1000 * 60 * 60 * 24;
        return timers;
    }

    /**
     * 时间戳转天数
     *
     * @param timers 时间戳
     */
    public static int currentTimersForDays(long timers) {
        // Integer division truncates: 90,000,000 ms gives 1 day.
        return (int) (timers / (1000 * 60 * 60 * 24));
    }

    /**
     * 毫秒转时分秒
     */
    public static String formatTime(Long time) {

        // A boxed Long argument selects this overload, and a primitive long selects
        // formatTime(long) below. A null Long throws on unboxing.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = time / dd;
        // Total hours, not wrapped into days, so 25 hours prints as "25:".
        Long hour = time / hh;
        Long minute = (time - (hour * hh)) / mi;
        Long second = (time - (hour * hh) - (minute * mi)) / ss;
        Long milliSecond = time - (hour * hh) - (minute * mi) - (second * ss);

        StringBuffer sb = new StringBuffer();
        // The hour part is left out when it is zero, and nothing is padded: 3,725,000 ms gives
        // "1:2:5", 65,000 gives "1:5", and 0 gives "00:00".
        if (hour > 0) {
            sb.append(hour + ":");
        }
        if (minute > 0) {
            sb.append(minute + ":");
        } else {
            sb.append("00:");
        }
        if (second > 0) {
            sb.append("" + second);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    public static long getCurrentTimeMillis() {
        // The device clock is shifted by whatever offset GlobalData.getTimeDiff() reports.
        return System.currentTimeMillis() - GlobalData.getTimeDiff();
    }

    /**
     * 将long类型的毫秒转换问String类型的时间格式
     *
     * @param time 毫秒
     */
    public static String getDateMillsToString(long time) {
        Date data = new Date(time);
        // Formats epoch milliseconds in the default time zone with seconds. getDateToString below
        // is the same without seconds.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(data);
    }

    /**
     * 将long类型的毫秒转换问String类型的时间格式
     *
     * @param time 毫秒
     */
    public static String getDateToString(long time) {
        Date data = new Date(time);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(data);
    }

    /**
     * 获取本地时间当天时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long ms = System.currentTimeMillis();//截取当前时间戳
        String sd = sdf.format(new Date(ms));
        return sd;
    }

    /**
     * 获取当前的时间
     */
    public static String getNowTime() {
        String timeStr = "";
        Time t = new Time();
        // Time.month is zero-based, hence the +1. thanTen pads each field so the text fits
        // yyyy-MM-dd HH:mm.
        t.setToNow();
        timeStr = thanTen(t.year) + "-" + thanTen(t.month + 1) + "-"
                + thanTen(t.monthDay) + " " + thanTen(t.hour) + ":"
                + thanTen(t.minute);

        return timeStr;
    }

    /**
     * 比较时间
     */
    public static String getTimeDifference(String time1, String time2) {
        String timeStr = "";

        Date date1, date2;
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        try {
            date1 = formatter.parse(time1);
            date2 = formatter.parse(time2);
            // The difference is time2 minus time1, so time2 is expected to be the later time.
            long mTime = date2.getTime() - date1.getTime();
            long mDay = mTime / (1000 * 60 * 60 * 24);
            long mHour = mTime / (1000 * 60 * 60) - mDay * 24;
            long mMinute = mTime / (1000 * 60) - (mHour + mDay * 24) * 60;
            long mSecond = mTime / 1000 - ((mHour + mDay * 24) * 60)
                    * 60 - mMinute * 60;
            // Total hours. Because the day branch is tested first, this only decides the output
            // when the gap is under one day.
            long longTime = mTime / (60 * 60 * 1000);
            String shorTime = longTime + ""; //转为String
            long longminute = (mTime / (60 * 1000)) - (60 * longTime);
            // Only the largest unit is reported, with weeks counted as 7 days and months as 30: 10
            // days gives "1个星期", 45 days gives "1个月", 3 h 20 min gives "3小时". If time2 is not
            // after time1, or parsing fails, the empty string is returned.
            if (mDay > 0) {
                if (mDay < 7) {
                    timeStr = mDay + "天";
                } else if (mDay < 30) {
                    timeStr = mDay / 7 + "个星期";
                } else {
                    timeStr = mDay / 30 + "个月";
                }
            } else if (longTime > 0) {
                timeStr = longTime + "小时"; // 转为String

            } else if (longminute > 0) {
                timeStr = longminute + "分钟"; // 转为分钟
            } else if (mSecond > 0) {
                timeStr = mSecond + "秒"; // 转为秒
            }
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 毫秒转时分秒
     *
     */
    public static String getVideoTime(long time) {
        // Unlike formatTime, hours wrap within a day and the day count is dropped: 90,000,000 ms
        // gives "1:00:00", and 3,725,000 gives "1:2:5".
        long day = time / (1000 * 60 * 60 * 24);
        long totalHour = time / (1000 * 60 * 60);
        long dayHours = day * 24;
        long hour = totalHour - dayHours;
        long totalMinute = time / (1000 * 60);
        long dayMinutes = dayHours * 60;
        long hourMinutes = hour * 60;
        long minute = totalMinute - dayMinutes - hourMinutes;
        long second = time / 1000 - dayMinutes * 60 - hourMinutes * 60 - 60 * minute;
        String hourText = "" + totalHour;
        // The hour field is always printed, as "00:" when zero, so short times read "00:1:5".
        String hourPart = hour > 0 ? hour + ":" : "00:";
        String minutePart;
        if (minute > 0) {
            minutePart = hourPart + minute + ":";
        } else {
            minutePart = hourPart + "00:";
        }
        return second > 0 ? minutePart + second : minutePart + "00";
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime,
                                          Date endTime) {
        // Exact equality with either bound counts, which makes the range inclusive at both ends.
        // Otherwise the time must lie strictly between them. If start is after end, only the
        // equality case returns true.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 小于10,在其十位加0
     *
     * @param num 数字
     */
    public static String thanTen(int num) {
        // 5 gives "05" and 12 gives "12". It pads single-digit fields to two characters.
        return num < 10 ? "0" + num : num + "";
    }

    // calculate()算出给定年月的天数
    public int calculate(int year, int month) {
        // The month is 1-based. Any value other than 2, 4, 6, 9 or 11, including one outside 1–12,
        // gives 31.
        boolean leap = judge(year);// 调用 judge()函数
        if (leap == true && month == 2) {
            return 29;
        } else if (leap == false && month == 2) {
            return 28;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else {
            return 31;
        }
    }

    public long dataOne(String time) {
        // Parses minute-precision text to epoch milliseconds. A parse failure prints the trace and
        // returns 0.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        long l = 0;
        try {
            Date date = sdr.parse(time);
            l = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 按照格式，截取
     *
     */
    public String getJsonParseShiJian(String time, int style) {
        String str = null;
        // Fields are cut at the first and last '-', the first space and the last ':'. "2014-12-31
        // 08:30:15" gives "2014", "12", "31", "08:30" and "15" for styles 1 to 5, and any other
        // style gives null. Text missing those separators throws StringIndexOutOfBoundsException.
        String year = time.substring(0, time.indexOf("-"));
        String month = time.substring(time.indexOf("-") + 1,
                time.lastIndexOf("-"));
        String riQi = time.substring(time.lastIndexOf("-") + 1,
                time.indexOf(" "));
        String riShi = time.substring(time.indexOf(" ") + 1,
                time.lastIndexOf(":"));
        String miao = time.substring(time.lastIndexOf(":") + 1, time.length());
        switch (style) {
            case 1:
                str = year; // 截取年
                break;// yyyy
            case 2:
                str = month; // 截取月

                break;// MM
            case 3:
                str = riQi; // 截取日

                break; // dd
            case 4:
                str = riShi; // 截取时分
                break; // HH:mm
            case 5:
                str = miao; // 截取 秒
                break; // ss
            default:
                break;
        }
        return str;
    }

    // judge()判断参数给定的年份是否为闰年
    public boolean judge(int year) {
        // Gregorian rule: multiples of 400 are leap years, other multiples of 100 are not, and
        // other multiples of 4 are.
        if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
            return true;
        }
        return false;
    }

    /**
     * String型数字转int数字
     *
     * @param str 数字字符串
     */
    public int strToInt(String str) {
        // Throws NumberFormatException for null, empty or non-integer text.
        return Integer.parseInt(str);
    }

    public static String formatTime(long time) {
        Date data = new Date(time);
        // Writes year, month and day with Chinese unit characters, and shares the static
        // dateFormat field.
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return dateFormat.format(data);
    }
}
