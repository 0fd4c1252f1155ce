// Stand-in for Baidu map SDK's MarkerOptions (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a marker's position and extra info; its image, scale and
// perspective are accepted and dropped, as nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions scaleX(float scaleX) {
        return this;
    }

    public MarkerOptions scaleY(float scaleY) {
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(position, extraInfo);
    }
}
