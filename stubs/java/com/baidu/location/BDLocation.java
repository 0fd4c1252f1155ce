// Stand-in for Baidu location SDK's BDLocation (the SDK is not served here): a fix with the
// device's coordinates and, when the setting gives them, its address parts (province, city,
// district, street; else null); the radius is 0, and its type is always a network fix (161).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String[] address;

    public BDLocation(double latitude, double longitude, String[] address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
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

    /**
     * Always 161 here, unlike the SDK, whose type changes from fix to fix.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public String getProvince() {
        return address.length > 0 ? address[0] : null;
    }

    public String getCity() {
        return address.length > 1 ? address[1] : null;
    }

    public String getDistrict() {
        return address.length > 2 ? address[2] : null;
    }

    public String getStreet() {
        return address.length > 3 ? address[3] : null;
    }
}
