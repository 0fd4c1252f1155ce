// Stand-in for Baidu location SDK's BDLocationListener (the SDK is not served here): receives the
// device's position; it is not called while there is no fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
