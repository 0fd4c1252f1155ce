// Stand-in for Baidu map SDK's TextureMapView (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): the same plain view as the MapView stand-in.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
