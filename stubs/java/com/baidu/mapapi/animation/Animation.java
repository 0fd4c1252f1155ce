// Stand-in for Baidu map SDK's marker Animation (the SDK is not served here; it stands for the
// map renderer, which is not rebuilt): an animation; its duration is accepted and dropped, as
// nothing is drawn.
package com.baidu.mapapi.animation;

public abstract class Animation {

    public void setDuration(long duration) {
    }
}
