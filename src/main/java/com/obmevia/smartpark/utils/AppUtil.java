/*
 * Small helpers shared by screens: short toasts, an MD5 hex digest and dp-to-pixel conversion. The
 * overloads without a Context reach the application through App.getInstance(), so they need the
 * App instance to exist first.
 */
package com.obmevia.smartpark.utils;

import android.content.Context;
import android.widget.Toast;

import com.obmevia.smartpark.app.App;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 提示、加密、尺寸换算
 */
public class AppUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用应用的 Context 提示
     */
    public static void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            // Hashing always uses UTF-8 bytes, so the same text gives the same digest whatever the
            // device charset; a null str throws.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads to two
                // digits, so byte -1 gives ff and byte 10 gives 0a, keeping the result at 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm of the Java platform, so its absence is treated as a
            // broken environment rather than as a checked error for callers.
            throw new IllegalStateException(e);
        }
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用应用的屏幕密度换算
     */
    public static int dip2px(double dp) {
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
