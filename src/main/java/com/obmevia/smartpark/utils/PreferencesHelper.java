/*
 * Reads and writes string and boolean values in one private preferences file through the
 * application context, so any screen can share saved values such as the user id.
 */
package com.obmevia.smartpark.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmevia.smartpark.app.App;

/**
 * 本地保存的键值（SharedPreferences 文件 smart_park）
 */
public class PreferencesHelper {
    private static final String NAME = "smart_park";

    private static SharedPreferences getPreferences() {
        // The instance is fetched on each call, which the platform caches per file name; it
        // requires App.getInstance() to be set.
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回 defValue
     */
    public static String find(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean find(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * value 为 null 时删除该键
     */
    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // find right after save already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
