// Stand-in for Baidu map SDK's OverlayOptions (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): the description of something to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
