// Stand-in for Baidu map SDK's BitmapDescriptor (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): the image of a marker; nothing is drawn, so it keeps nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
