// Stand-in for Baidu map SDK's ScaleAnimation (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a marker growing or shrinking through the given scales.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {

    private final float[] scales;

    public ScaleAnimation(float... scales) {
        this.scales = scales;
    }

    /** The scale the marker keeps when the animation has run. */
    public float getEndScale() {
        return scales[scales.length - 1];
    }
}
