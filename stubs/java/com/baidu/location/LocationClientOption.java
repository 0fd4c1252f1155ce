// Stand-in for Baidu location SDK's LocationClientOption (the SDK is not served here). Only the
// scan span shapes what the stand-in LocationClient does (0: one report; >= 1000 ms: a report
// every span while started); the other settings tune a positioning engine that is not rebuilt
// and are accepted and dropped.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    /**
     * Ignored: address parts come whenever given, unlike the SDK, which needs this.
     */
    public void setIsNeedAddress(boolean isNeed) {
    }

    public void disableCache(boolean disable) {
    }
}
