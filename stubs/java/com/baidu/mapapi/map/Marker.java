// Stand-in for Baidu map SDK's Marker (the SDK is not served here; it stands for the map renderer,
// which is not rebuilt): a marker on the map keeping its position, image, extra info and scale.
// A started ScaleAnimation leaves the marker at its end scale.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private float scaleX;
    private float scaleY;
    private Animation animation;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo, float scaleX, float scaleY) {
        super(extraInfo);
        this.position = position;
        this.icon = icon;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation instanceof ScaleAnimation) {
            setScale(((ScaleAnimation) animation).getEndScale());
        }
    }

    public void cancelAnimation() {
        animation = null;
    }
}
