// Stand-in for Baidu map SDK's BitmapDescriptor (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): the image of a marker, kept as the app's drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
