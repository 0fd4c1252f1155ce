// Stand-in for Baidu map SDK's MapView (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a view that draws nothing and holds the BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    /** The stand-in draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
