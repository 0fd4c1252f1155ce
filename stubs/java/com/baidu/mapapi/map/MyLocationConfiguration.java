// Stand-in for Baidu map SDK's MyLocationConfiguration (the SDK is not served here; it stands for
// the map renderer, which is not rebuilt): how the "me" position is drawn and followed; nothing is
// drawn, so the settings are accepted and dropped.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
    }
}
