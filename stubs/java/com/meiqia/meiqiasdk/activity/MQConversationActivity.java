// Stand-in for Meiqia's chat screen (the Meiqia SDK and its customer-service chat are not served
// here): a plain screen saying the chat service cannot be reached, which reports each lifecycle
// step to the callback set with MQConfig.setActivityLifecycleCallback.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;

public class MQConversationActivity extends Activity {

    public static final String EXTRA_CUSTOMIZED_ID = "customizedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fixed notice takes the place of the SDK's chat screen here, so nothing connects and
        // EXTRA_CUSTOMIZED_ID is never read.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("在线客服");
        content.addView(title);
        TextView message = new TextView(this);
        message.setText("客服服务暂时无法连接");
        content.addView(message);
        setContentView(content);
        if (callback() != null) {
            callback().onActivityCreated(this, savedInstanceState);
        }
    }

    private MQActivityLifecycleCallback callback() {
        return MQConfig.getActivityLifecycleCallback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (callback() != null) {
            callback().onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callback() != null) {
            callback().onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callback() != null) {
            callback().onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callback() != null) {
            callback().onActivityStopped(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (callback() != null) {
            callback().onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback() != null) {
            callback().onActivityDestroyed(this);
        }
    }
}
