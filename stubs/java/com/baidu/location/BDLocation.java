// Stand-in for Baidu location SDK's BDLocation (the SDK is not served here): a fix with the
// device's coordinates. The address parts (province, city, district, street) need the SDK's
// address service, which is not rebuilt, so they stay null; the radius is 0.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
