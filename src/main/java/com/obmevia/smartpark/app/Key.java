/*
 * String keys for the saved session and profile fields, the user's document images and numbers,
 * gesture lock, search history, version code and home address, plus identifiers for outside
 * integrations. Most values equal their field's name, for example TOKEN is "token". IMGPATH is
 * built once, when Key is first loaded, from the external storage root plus "/smarkpark/", so it
 * ends in a slash and a file name can be appended directly.
 */
package com.obmevia.smartpark.app;

import android.os.Environment;

/**
 * 常量
 *
 */
public class Key {

    public static final String PACKAGENAME = "com.zhongyi.tmall";
    // 微信唤醒
    public static final String APPID = "YOUR_WX_WAKE_APP_ID";

    //正式
    public static final String UM_APPKEY = "YOUR_UMENG_APP_KEY";
    public static final String UM_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static final String MEIQIA_APPKEY = "YOUR_MEIQIA_APP_KEY";

    /**
     * Changing any of these strings changes the name under which every user of the key reads and
     * writes.
     */
    public static final String UID = "userid";
    public static final String TOKEN = "token";
    public static final String MOBILE = "mobile";
    public static final String LOGINNAME = "loginName";
    // 个人信息
    public static final String USERNAME = "userName";
    public static final String SEX = "sex";
    public static final String BIRTH = "birth";
    public static final String CREATETIME = "createTime";
    public static final String APPROVER = "approver";   //审核状态
    public static final String USERICON = "usericon";   // 头像

    // 图片
    public static final String IMGPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarkpark/";
    // 手势密码
    public static final String LOCKPATTERN = "lock_pattern";
    /**
     * Like the other keys, a plain string name with no type attached, so callers decide what kind
     * of value is stored under it.
     */
    public static final String SEARCH_HISTORY = "search_history";
    public static final String VERSIONCODE = "versioncode";
    // 首页地址
    public static final String HOME = "home";
    // 入口
    public static final String ENTRANCETYPE = "APP";

    /**
     * Names for the front and reverse images of the ID card and the driver licence. The two number
     * keys below are separate from these.
     */
    public static final String IDCARDFRONT = "idCardFront";
    public static final String IDCARDREVERSE = "idCardReverse";
    public static final String DRIVERLICENSEFRONT = "driverLicenseFront";
    public static final String DRIVERLICENSEREVERSE = "driverLicenseReverse";

    public static final String IDCARD = "idCard";       //身份证号码
    public static final String DRIVERLICENSE = "driverLicense";     //驾照号码
}
