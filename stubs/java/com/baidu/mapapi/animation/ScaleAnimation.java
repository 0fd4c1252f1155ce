// Stand-in for Baidu map SDK's ScaleAnimation (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a marker growing or shrinking through the given scales; nothing
// is drawn, so the scales are accepted and dropped.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {

    public ScaleAnimation(float... scales) {
    }
}
