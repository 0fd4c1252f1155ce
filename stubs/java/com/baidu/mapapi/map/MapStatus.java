// Stand-in for Baidu map SDK's MapStatus (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): where the map is centred (null until first set) and its zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
