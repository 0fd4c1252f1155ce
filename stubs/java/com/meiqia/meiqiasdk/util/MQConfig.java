// Stand-in for Meiqia's MQConfig (the Meiqia SDK and its customer-service chat are not served
// here): the SDK's start with the app key, and the chat screen's lifecycle callback. There is no
// chat service to sign in to, so init answers onFailure.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;

public final class MQConfig {

    private static MQActivityLifecycleCallback activityLifecycleCallback;

    private MQConfig() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onFailure(-1, "没有客服服务");
    }

    public static void setActivityLifecycleCallback(MQActivityLifecycleCallback callback) {
        activityLifecycleCallback = callback;
    }

    public static MQActivityLifecycleCallback getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
