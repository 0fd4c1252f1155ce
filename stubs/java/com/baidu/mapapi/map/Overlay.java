// Stand-in for Baidu map SDK's Overlay (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): something put on a BaiduMap, with its extra info Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private final Bundle extraInfo;

    Overlay(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
