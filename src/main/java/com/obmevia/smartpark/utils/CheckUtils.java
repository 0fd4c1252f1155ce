/*
 * Checks whether a text input holds at least one character, so a string of only spaces still
 * counts as filled in.
 */
package com.obmevia.smartpark.utils;

/**
 * 输入检查
 */
public class CheckUtils {

    /**
     * 不为 null 且不是空字符串；不去除首尾空格
     */
    public static boolean isAvailable(String str) {
        return str != null && str.length() > 0;
    }
}
