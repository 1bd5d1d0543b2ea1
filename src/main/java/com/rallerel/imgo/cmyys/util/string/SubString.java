/*
 * Cuts a string from the first match of start up to index end.
 */
package com.rallerel.imgo.cmyys.util.string;

public class SubString {

    /** 从 start 第一次出现的位置截到 end（不含） */
    public static String subString(String str, String start, int end) {
        return str.substring(str.indexOf(start), end);
    }
}
