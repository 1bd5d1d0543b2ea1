/*
 * Builds dotted date labels and lists of epoch-millisecond strings relative to the current time,
 * mostly covering the last seven days, weeks or months, with index 0 as the current period.
 * Several methods use the java.util.Date accessors, whose months are zero-based and whose years
 * count from 1900.
 */
package com.rallerel.imgo.cmyys.util.date;

import com.cmcc.cmvsdk.main.SdkLogger;
import com.rallerel.imgo.cmyys.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @ClassName: LocalDateUtil
 * @Description:获取当前时间之前几天内的日期以及一周的日期 一个月的日期 一年的日期
 */
public class LocalDateUtil {
    /**
     * 补齐月份
     */
    public static String doHandleMonth(int absMonth) {
        String m;
        String s = "" + absMonth;
        int l = ("" + absMonth).length();
        // Pads single digits with a leading zero: 3 becomes "03" while 12 stays "12"; a negative
        // value like -5 has length 2 and stays "-5".
        if (l == 1) {
            m = "0" + absMonth;
        } else {
            m = s;
        }
        return m;
    }

    /**
     * 返回几天前的时间
     */
    public static String getDay(long day) {
        Date curDate = new Date();
        String result;
        Calendar calendar = Calendar.getInstance();
        // day is a long, so the product uses long arithmetic; day 1 moves back exactly 86,400,000
        // ms.
        long time = (curDate.getTime()) - (day * 24 * 60 * 60 * 1000) ;
        Date date = new Date(time);
        calendar.setTime(date);
        curDate.setTime(time);
        int year = calendar.get(Calendar.YEAR);
        int month = curDate.getMonth();
        int day2 = curDate.getDate();
        String mm = doHandleMonth(month + 1);
        String dd = doHandleMonth(day2);
        result = year + "." + mm + "." + dd;
        return result;
    }
    /**
     * 获取当前周前六周时间
     */
    public static String[] getLastSixWeekTime(){
        String[] arrDay = new String[7];
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//一周的开始是周一

        for (int i = 0; i < 7; i++) {
            // Keeps the current time of day; setting DAY_OF_WEEK then moves to that week's Monday,
            // since weeks start on Monday here.
            calendar.setTimeInMillis(TimeUtil.getCurrentTimeMillis() - i * 7L * 24L * 60L * 60L * 1000L);//获取I周前的时间
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String time = String.valueOf(calendar.getTime().getTime());
            arrDay[i] = time;
        }
        return arrDay;

    }
    /**
     * 获取七天日期
     */
    public static String[] getLatSixDay(){
        String[] arrDay = new String[7];
        for (int i = 0; i < 7; i++) {
            // i*24*60*60*1000 is int math but peaks at 518,400,000 for i = 6, within int range.
            String time = String.valueOf(new Date(new Date().getTime()).getTime() - i*24 * 60 * 60 * 1000);
            arrDay[i] = time;
        }
        return arrDay;
    }
    /**
     * 获取七个月日期
     */
    public static String[] getLatSixMonth(){
    String[] arrDay = new String[7];
    for (int i = 0; i < 7; i++) {
        // Date normalises out-of-range months, so month index 1 with i = 3 gives -2, which becomes
        // November of the previous year; each entry is local midnight on the 1st.
        String time = String.valueOf(new Date(new Date().getYear(),new Date().getMonth()-i,1).getTime());
        arrDay[i] = time;
    }
    return arrDay;

    }
    /**
     * getMonthOfYear(获取年月)
     *
     */
    public static String[] getMonthOfYear() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Starts one above the one-based month because the loop decrements before use: a
        // zero-based month of 1 gives 3, so the first label is "yyyy.02".
        int month = date.getMonth() + 2;
        String[] arrDay = new String[7];
        for (int i = 0; i < 7; i++) {
            if (--month <= 0) {
                year -= 1;
                month += 12;
            }
            String str = "";
            if (month < 10) {
                str += "0";
            }
            str += month;
            arrDay[i] = year + "." + str;

            // These lines only log the month; the returned array does not depend on them.
            Date date1 = new Date(date.getYear(),month,0);
            date1.setDate(1);
            calendar.setTime(date1);
            SdkLogger.i("月期：　",calendar.get(Calendar.YEAR)+"."+(date1.getMonth()+1));
        }
        return arrDay;
    }
    /*
     * 返回某一周的周一至周日日期
     */
    public static String getWeekFirst(long i) {
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//一周的开始是周一

        calendar.setTimeInMillis(TimeUtil.getCurrentTimeMillis() - i * 7 * 24 * 60 * 60 * 1000);//获取I周前的时间

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String Monday = format.format(calendar.getTime());
        // With Monday as first day, Sunday resolves to the end of the same week, giving labels
        // like "MM.dd - MM.dd".
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String Sunday = format.format(calendar.getTime());
        return Monday+" - "+Sunday;

    }


    //忽略pattern，等同于getWeekFirst
    public static String getWeekFirstSimple(long i, String pattern) {
        return getWeekFirst(i);
    }
    /**
     * 获取距今day天的日期在当年的周数
     * @param day 相对今天的天数偏移
     * @return 形如"xxxx年第n周"
     */
    public static String getWeekOfYear(long day) {
        String result = "";
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date();
        curDate.setTime(curDate.getTime() + day*24*60*60*1000);
        calendar.setTime(curDate);
        Date firstDate = new Date(curDate.getYear(),0,1);
        int weekday = firstDate.getDay();
        int firstDaySpan = 0;
        // getDay is 0 for Sunday; firstDaySpan + 1 is the first Monday after 1 January, e.g. a
        // Wednesday start gives 5 + 1 = 6 January, a Monday start gives 8 January.
        if (weekday != 0) { //获取当前年的第一天是周几
            firstDaySpan = 8 - weekday;
        } else {
            firstDaySpan = 1;
        }
        Date firstMonday = new Date(curDate.getYear(),0,firstDaySpan+1);
        long spanDay = (curDate.getTime() - firstMonday.getTime())/(24*60*60*1000);
        // spanDay 10 gives ceil(10/7) = 2, so v is 3.0 and week 3; dates before the first Monday
        // give a negative span and week 1.
        double ceil = Math.ceil(Math.ceil(spanDay) / 7f);
        Date beforeDate = new Date();
        beforeDate.setDate(curDate.getDate() - curDate.getDay() + 1);
        result = calendar.get(Calendar.YEAR) + "-" + (curDate.getMonth()+1)+"-"+beforeDate.getDate();

        int year = calendar.get(Calendar.YEAR);
        double v = ceil + 1;
        // String.valueOf of a whole double ends in ".0", which the substring strips, so 3.0
        // becomes "3".
        return calendar.get(Calendar.YEAR)+"年"+"第" + String.valueOf(v).substring(0,String.valueOf(v).length()-2)+"周";
    }


}
