// Stand-in for Baidu map SDK's Marker (the SDK is not served here; it stands for the map renderer,
// which is not rebuilt): a marker on the map keeping its position and extra info. Nothing is
// drawn, so its scale and animation are accepted and dropped.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;

    Marker(LatLng position, Bundle extraInfo) {
        super(extraInfo);
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setScale(float scale) {
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }

    public void cancelAnimation() {
    }
}
