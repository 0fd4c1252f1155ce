/*
 * Converts Baidu (BD-09) coordinates into GCJ-02 coordinates in two ways. bd09_To_Gcj02 removes
 * the offset in one closed-form step. baidu2AMap starts from fixed offsets and refines them: on
 * each pass it runs the forward conversion on its current guess and corrects the guess by the
 * remaining difference. Both methods use periodic terms built from the same factor, and they
 * return their pairs in opposite orders.
 */
package com.obmevia.smartpark.utils;

import java.math.BigDecimal;

public class MapChangeUtil {
    /**
     * Scales coordinates inside the sine and cosine terms; transformLat and transformLon compute
     * the same factor, 3000 * PI / 180.
     */
    public static double x_pi = 3.1415926535897932384626 * 3000.0 / 180.0;
    private static double PI = 3.14159265358979324;

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02)，返回{经度, 纬度}
     */
    public static double[] bd09_To_Gcj02(double bd_lon, double bd_lat) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        // Longitude comes first here, the reverse of the {lat, lon} order that baidu2AMap returns.
        return new double[]{gg_lon, gg_lat};
    }

    /**
     * 百度坐标转高德坐标，返回{纬度, 经度}；坐标为0或计算出错时原样返回
     */
    public static double[] baidu2AMap(double lat, double lon) {
        // A latitude or longitude of exactly 0 is treated as no position and comes back unchanged,
        // still in {lat, lon} order.
        if (lat == 0 || lon == 0) {
            return new double[]{lat, lon};
        }
        double[] currentPosition = null;
        //高德地图和百度地图需要偏差的坐标
        double changed_lng = 0.006401062;
        double changed_lat = 0.0060424805;
        // Each pass maps the current guess (x, y) forward into Baidu coordinates and then shifts
        // the guess by its difference from the input, so the second pass starts from a smaller
        // error than the fixed offsets give.
        int passes = 2;
        for (int i = 0; i < passes; i++) {
            try {
                currentPosition = new double[2];
                double x = lon - changed_lng;
                double y = lat - changed_lat;
                double[] baiduPosition = new double[2];
                baiduPosition[1] = roundTo8Digits(Math.cos(transformLon(x) + Math.atan2(y, x))
                        * (transformLat(y) + Math.sqrt(x * x + y * y)) + 0.0065);
                baiduPosition[0] = roundTo8Digits(Math.sin(transformLon(x) + Math.atan2(y, x))
                        * (transformLat(y) + Math.sqrt(x * x + y * y)) + 0.006);
                // new guess = guess + (input - forward(guess)). The changed offsets below become
                // input minus this guess, which the next pass uses.
                currentPosition[1] = roundTo8Digits(lon + x - baiduPosition[1]);
                currentPosition[0] = roundTo8Digits(lat + y - baiduPosition[0]);
                changed_lng = (lon - currentPosition[1]);
                changed_lat = (lat - currentPosition[0]);
            } catch (Throwable e) {
                // Any error drops all progress, including a first pass that succeeded, and returns
                // the input unchanged.
                return new double[]{lat, lon};
            }
        }

        return currentPosition;
    }

    private static double transformLat(double lat) {
        return Math.sin(3000.0D * lat * (PI / 180.0D)) * 2e-05;
    }

    private static double transformLon(double lon) {
        return Math.cos(3000.0D * lon * (PI / 180.0D)) * 3e-06;
    }

    private static double roundTo8Digits(double value) {
        // Half up, applied to the exact binary value of the double.
        return new BigDecimal(value).setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
