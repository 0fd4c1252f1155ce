// Stand-in for Baidu map SDK's UiSettings (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): which touch gestures the map follows; nothing is drawn or
// touched, so the settings are accepted and dropped.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
