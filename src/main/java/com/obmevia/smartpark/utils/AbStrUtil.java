/*
 * Static helpers for server date strings, money amounts and ID checks. Each call builds its own
 * SimpleDateFormat, and the date-string helpers parse with the shared DATE_TIME pattern through
 * strToDate or convertTimeToString.
 */
package com.obmevia.smartpark.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串、日期、金额的处理。服务器的日期时间格式为 yyyy-MM-dd HH:mm:ss。
 */
public class AbStrUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * null 或空字符串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 日期时间字符串转为相对时间：刚刚、N分钟前、N小时前，一天以前的显示 yyyy-MM-dd HH:mm
     */
    public static String convertTimeToString(String time) throws ParseException {
        // Throws ParseException when the text does not start with a matching date.
        Date date = new SimpleDateFormat(DATE_TIME).parse(time);
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        // Integer division floors the result: 90 s gives "1分钟前" and 3 h 59 min gives "3小时前". A
        // time in the future makes diff negative and gives "刚刚".
        if (diff < minute) {
            return "刚刚";
        } else if (diff < 60 * minute) {
            return diff / minute + "分钟前";
        } else if (diff < 24 * 60 * minute) {
            return diff / (60 * minute) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 Date，格式不对时返回 null
     */
    public static Date strToDate(String str) {
        // Returns null instead of throwing on a mismatch; any text after a matching prefix is
        // ignored.
        return new SimpleDateFormat(DATE_TIME).parse(str, new ParsePosition(0));
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String dateToStr2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String dateToStr3(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 日期时间字符串只取日期 yyyy-MM-dd
     */
    public static String dateToStr3(String time) {
        return dateToStr3(strToDate(time));
    }

    /**
     * 日期时间字符串显示到分钟 yyyy-MM-dd HH:mm
     */
    public static String dateToStr4(String time) {
        return dateToStr2(strToDate(time));
    }

    /**
     * 金额字符串保留两位小数，如 "12.5" 为 "12.50"
     */
    public static String formatStringToDouble(String money) {
        return formatBigDecimalToString(new BigDecimal(money));
    }

    public static String formatDoubleToString(double money) {
        // valueOf goes through Double.toString, so 2.675 rounds to "2.68"; new BigDecimal(2.675)
        // would hold 2.67499… and give "2.67".
        return formatBigDecimalToString(BigDecimal.valueOf(money));
    }

    public static String formatBigDecimalToString(BigDecimal money) {
        // Rounds HALF_UP, so 2.345 becomes "2.35" and 2.344 becomes "2.34".
        return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 金额：非负数，最多两位小数
     */
    public static boolean limitMoney(String money) {
        // "12.", ".5", "-1" and "1.234" fail, while "0" and "0.50" pass.
        return money != null && Pattern.matches("\\d+(\\.\\d{1,2})?", money);
    }

    /**
     * 18 位身份证号码：前 17 位数字，最后一位为按前 17 位算出的校验码（0-9 或 X）
     */
    public static boolean isIdentity(String idCard) {
        if (idCard == null || !Pattern.matches("\\d{17}[\\dXx]", idCard)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        // Weighted sum of the first 17 digits; sum % 11 indexes checkCodes, so a remainder of 2
        // requires 'X', and toUpperCase also accepts a lower-case x.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == checkCodes.charAt(sum % 11);
    }

    /**
     * 毫秒时长转为 HH:mm:ss，例如 3723000 为 01:02:03；小时不封顶
     */
    public static String parseString(BigInteger time) {
        // Leftover milliseconds are dropped, so 3723999 also gives 01:02:03; hours are not capped,
        // so 100 h gives 100:00:00.
        long seconds = time.divide(BigInteger.valueOf(1000)).longValue();
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return (h < 10 ? "0" + h : "" + h) + ":" + (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s);
    }
}
