/*
 * Applies the GCJ-02 to BD-09 transform to a known point, then checks that bd09_To_Gcj02 and
 * baidu2AMap both recover it. The two methods differ in argument order: the first takes and
 * returns longitude then latitude, the second latitude then longitude. A zero latitude also passes
 * through baidu2AMap unchanged.
 */
package com.obmevia.smartpark.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Coordinate conversions used to hand a destination to another map app (navigation). */
public class MapChangeUtilTest {

    /** GCJ-02 to BD-09, the forward transform both conversions undo. */
    private static double[] gcjToBd(double lon, double lat) {
        // The radius and angle each get a small sinusoidal nudge, and the result is then shifted
        // by 0.0065 and 0.006.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * MapChangeUtil.x_pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * MapChangeUtil.x_pi);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    @Test
    public void bothConversionsUndoTheBaiduShift() {
        double lon = 114.057868, lat = 22.543099;
        double[] bd = gcjToBd(lon, lat);

        double[] gcj = MapChangeUtil.bd09_To_Gcj02(bd[0], bd[1]);
        // The inverse only approximates, so it is held to 1e-5 degrees.
        assertEquals(lon, gcj[0], 1e-5);
        assertEquals(lat, gcj[1], 1e-5);

        double[] aMap = MapChangeUtil.baidu2AMap(bd[1], bd[0]);
        assertEquals(lat, aMap[0], 1e-6);
        assertEquals(lon, aMap[1], 1e-6);
    }

    @Test
    public void unsetCoordinateIsReturnedUnchanged() {
        // The first argument is latitude, so this is a zero latitude; the result must match
        // exactly, with a tolerance of 0.
        assertArrayEquals(new double[]{0, 114.1}, MapChangeUtil.baidu2AMap(0, 114.1), 0);
    }
}
