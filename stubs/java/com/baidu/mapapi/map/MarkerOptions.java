// Stand-in for Baidu map SDK's MarkerOptions (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a marker's position, image, extra info and scale.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions scaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public MarkerOptions scaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    /** 3D projection of the image; the stand-in draws nothing. */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(position, icon, extraInfo, scaleX, scaleY);
    }
}
