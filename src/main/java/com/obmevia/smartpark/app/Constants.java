/*
 * Fixed values shared across the app: click timing thresholds in milliseconds, request and result
 * codes for activity results and permission prompts, fragment argument keys, business type tags,
 * the database file name, and Android permission arrays grouped by feature. Each permission array
 * has a request code with a matching name, for example PERMISSION_LOCATION_CODE 10001 and
 * PERMISSION_LOCATION.
 */
package com.obmevia.smartpark.app;

import android.Manifest;

/**
 * 常量
 *
 */
public class Constants {
    /**
     * log日志开关
     */
    public static final boolean LOG_SWITCH = true;

    public static final String BDMAP_AK = "YOUR_BAIDU_MAP_AK";

    // 点击间隔时间 一秒
    public static final long CLICK_TIME_AREA = 1000;
    /**
     * 点击双击间隔时间 2秒
     */
    public static final long DOUBLE_INTERVAL_TIME = 2000;
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    public static final String MD5_KEY = "YOUR_MD5_KEY";
    public static final String DB_NAME = "smart_park.db";

    /**
     * Package-private, unlike the other values, so only classes in com.obmevia.smartpark.app can
     * read it.
     */
    static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Scan and city choice each use a request/result pair, 101/102 and 103/104, so a result
     * handler can tell which screen answered.
     */
    public static final int REQUEST_CODE_FOR_SCAN = 101;
    public static final int RESULT_CODE_FOR_SCAN = 102;
    public static final int REQUEST_CODE_FOR_CHOOSE_CITY = 103;
    public static final int RESULT_CODE_FOR_CHOOSE_CITY = 104;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public static final String TYPE_APPOINTMENT = "appointment";
    public static final String TYPE_BUY_CAR = "buyCar";
    public static final String TYPE_NORMAL = "normal";

    /**
     * These codes, 10001 to 10004, are distinct from the 101 to 104 activity codes above.
     */
    public final static int PERMISSION_LOCATION_CODE = 10001;
    public final static int PERMISSION_RECORD_AUDIO_CODE = 10002;
    public final static int PERMISSION_EXTERNAL_STORAGE_CODE = 10003;
    public final static int PERMISSION_ONLY_EXTERNAL_STORAGE_CODE = 10004;


    /**
     * LocationActivity.openLocation requests the same three permissions, passed inline rather than
     * through this array.
     */
    public final static String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    public final static String[] PERMISSION_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    public final static String[] PERMISSION_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * The first entry of PERMISSION_EXTERNAL_STORAGE without CAMERA; the trailing comma still
     * gives a one-element array.
     */
    public final static String[] PERMISSION_ONLY_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
