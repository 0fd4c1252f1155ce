/*
 * Computes the great-circle distance between two longitude/latitude points and returns it as a
 * kilometre string for display.
 */
package com.obmevia.smartpark.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 距离计算
 */
public class AddressUtil {
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * 两点间的球面距离，单位公里，最多两位小数，如 "0.35"、"2.4"
     */
    public static String calDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine form: s is the central angle in radians between the two points, and
        // multiplying it by the radius gives kilometres; for example, an angle of 0.0001 rad is
        // about 0.64 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Locale.US keeps the decimal separator a dot whatever the device locale, and the pattern
        // drops trailing zeros, so 2.40 km prints as 2.4 and 3.0 km as 3.
        return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(s * EARTH_RADIUS_KM);
    }
}
