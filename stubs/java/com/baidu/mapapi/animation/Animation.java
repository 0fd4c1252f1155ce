// Stand-in for Baidu map SDK's marker Animation (the SDK is not served here; it stands for the
// map renderer, which is not rebuilt): an animation with a duration.
package com.baidu.mapapi.animation;

public abstract class Animation {

    long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
