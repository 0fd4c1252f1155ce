/*
 * Sets up process-wide services when the app starts and holds the logged-in user's state. onCreate
 * records the instance and hands the context to Basic. It then registers PushAgent and starts
 * MQConfig, whose callbacks only log. Login state lives in PreferencesHelper: saveUserInfo writes
 * one key per user field, isLogin reads token and userid back, and exitAccount saves null under
 * every key in USER_KEYS. The local database session is opened on the first getDaoSession call and
 * kept for the rest of the process.
 */
package com.obmevia.smartpark.app;

import android.app.Application;
import android.text.TextUtils;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.common.base.Basic;
import com.obmevia.smartpark.dao.DaoMaster;
import com.obmevia.smartpark.dao.DaoSession;
import com.obmevia.smartpark.utils.LogUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 应用入口：保存登录用户、推送、本地数据库
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static App instance;

    /**
     * 当前用户是否已设置支付密码；登录、绑定手机、设置支付密码时写入，只在内存中
     */
    public static boolean isSetPayPwd;

    /**
     * 登录后保存在 PreferencesHelper 中的用户信息
     */
    private static final String[] USER_KEYS = {"token", "userid", "usericon", "userName", "sex", "mobile", "birth", "createTime",
            "approver", "idCard", "driverLicense", "idCardFront", "idCardReverse", "driverLicenseFront", "driverLicenseReverse"};

    private PushAgent mPushAgent;
    /**
     * Null until the first getDaoSession call; after that the same session is returned each time.
     */
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Basic.setAppContext(this);
        mPushAgent = PushAgent.getInstance(this);
        // Both callbacks only write to the log, and nothing else reacts to the outcome, so a
        // failed registration leaves the app running without push.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.e("推送注册成功：" + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.e("推送注册失败：" + code + " " + message);
            }
        });
        // Key.MEIQIA_APPKEY is handed to MQConfig. Success is ignored and a failure is only
        // logged.
        MQConfig.init(this, Key.MEIQIA_APPKEY, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("客服初始化失败：" + code + " " + message);
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 已保存 token 和用户 id 即为已登录
     */
    public static boolean isLogin() {
        // Both values must be non-empty. An empty string counts the same as a missing one, so a
        // token with no userid reads as logged out.
        return !TextUtils.isEmpty(PreferencesHelper.find("token", null))
                && !TextUtils.isEmpty(PreferencesHelper.find("userid", null));
    }

    /**
     * 保存登录返回的用户信息，覆盖之前保存的
     */
    public static void saveUserInfo(LoginBean loginBean) {
        // The user object must not be null, because its getters are called without a check.
        LoginBean.UserBean user = loginBean.getUser();
        PreferencesHelper.save("token", loginBean.getToken());
        PreferencesHelper.save("userid", user.getUserId());
        PreferencesHelper.save("usericon", user.getUserIcon());
        PreferencesHelper.save("userName", user.getUserName());
        PreferencesHelper.save("sex", user.getSex());
        PreferencesHelper.save("mobile", user.getMobile());
        PreferencesHelper.save("birth", user.getBirth());
        PreferencesHelper.save("createTime", user.getCreateTime());
        PreferencesHelper.save("approver", user.getApprover());
        PreferencesHelper.save("idCard", user.getIdCard());
        PreferencesHelper.save("driverLicense", user.getDriverLicense());
        PreferencesHelper.save("idCardFront", user.getIdCardFront());
        PreferencesHelper.save("idCardReverse", user.getIdCardReverse());
        PreferencesHelper.save("driverLicenseFront", user.getDriverLicenseFront());
        PreferencesHelper.save("driverLicenseReverse", user.getDriverLicenseReverse());
    }

    /**
     * 退出登录：清除保存的用户信息
     */
    public static void exitAccount() {
        // USER_KEYS holds the same fifteen keys that saveUserInfo writes. A key added to
        // saveUserInfo must also be added there, or its value survives logout.
        for (String key : USER_KEYS) {
            PreferencesHelper.save(key, null);
        }
        // isSetPayPwd is held only in memory and not under any preference key, so it is reset
        // here.
        isSetPayPwd = false;
    }

    public PushAgent getPushAgent() {
        return mPushAgent;
    }

    /**
     * 本地数据库（Constants.DB_NAME），第一次使用时打开
     */
    public DaoSession getDaoSession() {
        // helper.getWritableDb() opens or creates the database named by Constants.DB_NAME. Later
        // calls skip this block and return the cached session.
        if (mDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, Constants.DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
