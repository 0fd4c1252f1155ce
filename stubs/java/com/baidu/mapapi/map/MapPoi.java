// Stand-in for Baidu map SDK's MapPoi (the SDK is not served here; it stands for the map
// renderer, which is not rebuilt): a named place on the base map that was tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
