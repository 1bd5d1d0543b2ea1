/*
 * Static helpers that turn loosely typed values into numbers, dates and strings, format numbers
 * and dates, check input and build colored text. Many methods go through isEmpty, which also
 * counts the literal text "null" as empty, so a value that passed through String.valueOf on null
 * is treated as missing input. The Object2 converters and StringToDate swallow parse failures and
 * return 0 or null instead of throwing. doubleRound, doubleRound4, doubleRoundInt and formatDate
 * build on them. No state is shared, and every SimpleDateFormat is created inside the call that
 * uses it.
 */
package com.rallerel.imgo.cmyys.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The value goes through String.valueOf, so a null argument becomes "null", fails to parse and
     * yields 0, as does any other text that is not a number.
     */
    public static double Object2Double(Object object) {
        try {
            return Double.parseDouble(String.valueOf(object));
        } catch (Exception e) {
        }
        return 0;
    }

    public static float Object2Float(Object object) {
        try {
            return Float.parseFloat(String.valueOf(object));
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Unlike the double and float versions, text with a decimal point such as "3.0" fails
     * Long.parseLong and yields 0.
     */
    public static long Object2Long(Object object) {
        try {
            return Long.parseLong(String.valueOf(object));
        } catch (Exception e) {
        }
        return 0;
    }

    public static Date StringToDate(String dateStr) {
        // Empty input, "null" input, or text that does not start with a yyyy-MM-dd date gives null
        // rather than an exception.
        if (isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * 通过事务前缀构建事务ID
     *
     * @param prefixTrans 事务前缀
     * @return 返回构建后的事务ID
     */
    public static String buildTransaction(String prefixTrans) {
        // A null prefix gives only the digits of System.currentTimeMillis(). Two calls with the
        // same prefix in the same millisecond return equal values.
        if (prefixTrans == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefixTrans + System.currentTimeMillis();
    }

    /**
     * double类型保留2位小数
     *
     * @param obj 原始double数据
     * @return 返回处理后的String
     */
    public static String doubleRound(Object obj) {
        // An unparsable value is formatted as 0, giving "0.00". 3.14159 gives "3.14", and the
        // default locale decides the decimal mark.
        return String.format("%.2f", Object2Double(obj));
    }

    /**
     * double类型保留4位小数
     *
     * @param obj 原始double数据
     * @return 返回处理后的String
     */
    public static String doubleRound4(Object obj) {
        return String.format("%.4f", Object2Double(obj));
    }

    public static String doubleRoundInt(Object obj) {
        // Formatter rounds %.0f half up, so 2.5 gives "3" and 2.4 gives "2".
        return String.format("%.0f", Object2Double(obj));
    }

    /**
     * 去除List<String>中的重复字符串
     *
     * @param list List<String>源数据
     * @return 返回去重后的List
     */
    public static List<String> drList(List<String> list) {
        // HashSet.add returns false for a repeat, so only the first occurrence of each string is
        // kept, in its original order: [a, b, a, c] becomes [a, b, c].
        Set<String> set = new HashSet<String>();
        List<String> newList = new ArrayList<String>();
        for (String string : list) {

            if (set.add(string)) {
                newList.add(string);
            }

        }
        // The caller's list is cleared and refilled, so it is changed in place and the same
        // instance is returned.
        list.clear();
        list.addAll(newList);
        return list;
    }

    /**
     * 将Map中指定key的 yyyy-MM-dd 字符串转换为Date
     *
     * @param dateMap 源数据
     * @param key     要转换的key
     * @return 返回转换后的Map
     */
    public static Map<String, Object> formatDate(Map<String, Object> dateMap, String key) {
        if (dateMap.containsKey(key)) {
            // A missing or non-date value is replaced by null. Removing the key before putting it
            // back moves it to the end in an insertion-ordered map such as LinkedHashMap.
            Date actionDate = StringToDate(String.valueOf(dateMap.get(key)));
            dateMap.remove(key);
            dateMap.put(key, actionDate);
        }

        return dateMap;
    }

    public static String formatDateString(String date) {
        //yyyyMM-->yyyy.MM
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMM");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM");

        try {
            // Reformats year-month text, e.g. "201412" becomes "2014.12". Text that does not parse
            // as yyyyMM returns null.
            return format2.format(format1.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    public static SpannableStringBuilder getBuilder(List<String> strings, int[] colorid) {
        // All pieces are joined first. Piece i then gets colorid[i] over the range from the total
        // length of the pieces before it to that total plus its own length, so ["ab", "cde"] gives
        // spans [0,2) and [2,5).
        String totleString = "";
        for (String string : strings) {
            totleString += string;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(
                totleString);
        for (int i = 0; i < strings.size(); i++) {
            // The first empty or "null" piece stops coloring. Later pieces stay in the text
            // without a color.
            if (isEmpty(strings.get(i))) {
                break;
            }
            // This is read outside the try, so colorid needs an entry for every piece that gets
            // colored, or the index error reaches the caller.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(colorid[i]);
            // 根据长度设置颜色
            String currentString = "";

            // The prefix length is rebuilt from scratch on each pass, from the pieces before index
            // i.
            for (int j = 0; j < i; j++) {
                currentString += strings.get(j);
            }
            try {
                builder.setSpan(redSpan, currentString.length(), currentString
                        .length()
                        + strings.get(i).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return builder;
    }

    /**
     * 截取 2014-12-31T00:00:00 -格式时间的T之前时间并返回
     *
     * @param time 原始时间
     * @return T之前的部分
     */
    public static String getCutTime(String time) {
        // "2014-12-31T00:00:00" gives "2014-12-31". Text without a T comes back whole.
        String[] times = time.split("T");
        return times[0];
    }

    /**
     * 获取 yyyy-MM-dd 型时间，传入null时使用当前时间
     *
     * @param dateTime Date对象
     * @return 格式化后的时间
     */
    public static String getDateFormat(Object dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Null formats today's date. Any object that is not a Date throws ClassCastException at
        // the cast.
        if (dateTime == null) {
            return format.format(new Date());
        } else {
            return format.format((Date) dateTime);
        }

    }

    /**
     * 判断月份的最后工作日
     *
     * @return 本月最后一个工作日
     */
    public static Calendar getLastWorkDay() {
        Calendar calendar = Calendar.getInstance();
        // The calendar keeps the current time of day and only moves to the last day of this month.
        int endday = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE, endday);
        // DAY_OF_WEEK 1 is Sunday and 7 is Saturday, so both step back to the Friday before.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -2);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar;
    }

    /**
     * 当String为空的时候，返回空字符串
     *
     * @param string 源字符串
     * @return 非空时返回原字符串
     */
    public static String getString(String string) {
        if (isEmpty(string)) {
            return "";
        }
        return string;
    }

    /**
     * 判断是否为空
     *
     * @param string 源字符串
     */
    public static boolean isEmpty(String string) {
        // The literal "null" counts as empty, so text produced by String.valueOf(null) is caught
        // here too.
        if (string == null || string.length() == 0 || "null".equals(string)) {
            return true;
        }
        return false;
    }

    /**
     * 手机号码验证规则
     *
     * @param number 手机号码
     * @return 是否匹配
     */
    public static boolean isMobileNO(String number) {
        // The whole number must match: a prefix of 13 and any digit, 15 and any digit but 4, or 18
        // and a digit from the set, then exactly eight more digits.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * 判断输入框是否是数字
     *
     * @param str 源字符串
     * @return 如果是，返回true
     */
    public static boolean isNumber(String str) {
        // The empty string must be excluded here, because "[0-9]*" alone would accept it.
        if (isEmpty(str)) {
            return false;
        }
        // matches() tests the whole string, so only ASCII digits pass: "123" is true, while "-1"
        // and "1.5" are false.
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        Matcher matcher = pattern.matcher(str);      //检索
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 使用指定的字符，连接数组中的所有元素。
     * join(new String[] {"aa", "bb"}, ',');
     * 结果为： aa,bb
     *
     * @param array     数组
     * @param separator 分割符
     * @return 返回拼接后的字符串
     */

    public static String join(final Object[] array, final char separator) {
        if (array == null) {
            return null;
        }
        final int arraySize = array.length;
        // Only the starting capacity: one plus the length of the first element (16 if it is null),
        // times the element count. The buffer grows as needed.
        final int bufSize = (arraySize == 0 ? 0 : ((array[0] == null ? 16 : array[0].toString().length()) + 1) * arraySize);
        final StringBuffer buf = new StringBuffer(bufSize);
        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                buf.append(separator);
            }
            // A null element adds nothing, but its separator is still written: {"a", null, "b"}
            // gives "a,,b". An empty array gives "".
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

    /**
     * 转换字符串数组为链表
     *
     * @param sourceArray 源字符串数组
     * @return 结果链表
     */
    public static List<String> stringArrayToList(String[] sourceArray) {
        List<String> result = new ArrayList<String>();
        // The result is a new, resizable ArrayList. Adding to it or removing from it does not
        // touch the source array.
        Collections.addAll(result, sourceArray);
        return result;
    }

    /**
     * 转换字符串数组为集合
     *
     * @param sourceArray 源字符串数组
     * @return 结果集合
     */
    public static Set<String> stringArrayToSet(String[] sourceArray) {
        // TreeSet sorts by natural string order and drops duplicates, so {"b", "a", "b"} gives [a,
        // b].
        Set<String> result = new TreeSet<String>();
        for (int i = 0; i < sourceArray.length; i++) {
            result.add(sourceArray[i]);
        }
        return result;
    }

}
