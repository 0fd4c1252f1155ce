// Stand-in for Baidu map SDK's BitmapDescriptorFactory (the SDK is not served here; it stands for
// the map renderer, which is not rebuilt): marker images from the app's drawables.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * The resource id is ignored; the SDK loads that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
