// Stand-in for iFlytek's FlowerCollector (usage statistics sent to the maker's analytics service,
// which is not served here): there is no service to send to, so the calls record nothing.
package com.iflytek.sunflower;

import android.content.Context;

public final class FlowerCollector {

    private FlowerCollector() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
