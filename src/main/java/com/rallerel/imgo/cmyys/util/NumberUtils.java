/*
 * Turns a numeric string into a short display count. With isMax true it caps the value at "999+";
 * otherwise values of ten thousand and up are divided into 万 or 亿 units and cut to at most one
 * decimal place.
 */
package com.rallerel.imgo.cmyys.util;

import java.math.BigDecimal;

public class NumberUtils {
    public static String formatNum(String num, Boolean isMax) {

        StringBuffer sb = new StringBuffer();
        if (isMax == null) {
            isMax = false;
        }

        BigDecimal oneThousand = new BigDecimal("1000");
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal oneHundredMillion = new BigDecimal("100000000");
        // num must parse as a decimal, so null or non-numeric text throws here before any branch
        // runs.
        BigDecimal currentNum = new BigDecimal(num);

        if (isMax) {
            // Any value of 1000 or more, such as "1500", returns "999+"; smaller values return the
            // input text unchanged, not reformatted.
            if (currentNum.compareTo(oneThousand) == 0 || currentNum.compareTo(oneThousand) == 1) {
                return "999+";
            }
            return num;
        }
        String tempNum = "";
        String unit = "";

        if (currentNum.compareTo(tenThousand) == -1) {
            sb.append(currentNum.toString());
        } else if ((currentNum.compareTo(tenThousand) == 0 && currentNum.compareTo(tenThousand) == 1) || currentNum.compareTo(oneHundredMillion) == -1) {
            tempNum = currentNum.divide(tenThousand).toString();
            unit = "万";
        } else if (currentNum.compareTo(oneHundredMillion) == 0 || currentNum.compareTo(oneHundredMillion) == 1) {
            tempNum = currentNum.divide(oneHundredMillion).toString();
            unit = "亿";
        }

        if (!"".equals(tempNum)) {
            int index = tempNum.indexOf(".");
            if (index == -1) {
                sb.append(tempNum).append(unit);
            } else {
                // The first digit after the point is kept, not rounded: 19999 gives 1.9999, so the
                // digit is 9 and the result is "1.9万"; 10500 gives 1.05, the digit is 0, so the
                // result is just "1万".
                String digitChar = tempNum.substring(index + 1, index + 2);
                if (digitChar.equals("0")) {
                    sb.append(tempNum.substring(0, index)).append(unit);
                } else {
                    sb.append(tempNum.substring(0, index + 2)).append(unit);
                }
            }
        }

        if (sb.length() == 0) {
            return "0";
        } else {
            return sb.toString();
        }

    }

}
