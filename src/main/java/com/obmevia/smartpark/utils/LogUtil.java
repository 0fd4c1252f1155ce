/*
 * Logging entry points i, d, v, w and e take a tag and a message, but every body is empty, so each
 * call, such as GsonUtil's error logging, discards what it is given.
 */
package com.obmevia.smartpark.utils;

/**
 * 日志工具类
 */

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void i(String info, String msg) {
    }

    public static void d(String info, String msg) {
    }

    public static void v(String info, String msg) {
    }

    public static void w(String info, String msg) {
    }

    public static void e(String info, String msg) {
    }

    public static void e(String msg) {
    }


    public static void e(String info, String msg, Exception e) {
    }
}
