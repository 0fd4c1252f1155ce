// Stand-in for Baidu location SDK's BDAbstractLocationListener (the SDK is not served here): the
// listener base class most screens extend; it receives what a BDLocationListener receives.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
