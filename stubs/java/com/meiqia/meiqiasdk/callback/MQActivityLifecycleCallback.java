// Stand-in for Meiqia's MQActivityLifecycleCallback (the Meiqia SDK is not served here): told of
// each lifecycle step of the chat screen.
package com.meiqia.meiqiasdk.callback;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public interface MQActivityLifecycleCallback {
    void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState);

    void onActivityStarted(MQConversationActivity activity);

    void onActivityResumed(MQConversationActivity activity);

    void onActivityPaused(MQConversationActivity activity);

    void onActivityStopped(MQConversationActivity activity);

    void onActivitySaveInstanceState(MQConversationActivity activity, Bundle outState);

    void onActivityDestroyed(MQConversationActivity activity);
}
