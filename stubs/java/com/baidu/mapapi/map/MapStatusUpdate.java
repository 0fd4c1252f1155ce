// Stand-in for Baidu map SDK's MapStatusUpdate (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a change of the map's centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target != null ? target : status.target;
        // Not clamped here; the SDK keeps the zoom within its limits.
        float newZoom = zoom != null ? zoom : status.zoom + zoomBy;
        return new MapStatus(newTarget, newZoom);
    }
}
