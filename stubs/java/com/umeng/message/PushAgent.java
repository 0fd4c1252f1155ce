// Stand-in for Umeng push's PushAgent (the served 6.0.1 fails bytecode verification under
// Robolectric, needs Android-only native code, and the push service cannot be had here). There is
// no push service: register answers onFailure, and setAlias/deleteAlias answer that nothing was
// done (false, with a message).
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final String NO_SERVICE = "没有推送服务";
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, NO_SERVICE + "，别名未设置");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, NO_SERVICE + "，别名未删除");
    }
}
