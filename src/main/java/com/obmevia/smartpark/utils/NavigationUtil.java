/*
 * Starts driving directions to a destination given in Baidu coordinates. toNavigation checks which
 * of two map apps is installed and converts the point to GCJ-02 once through MapChangeUtil. It
 * then shows a toast, opens the single installed app, or lets the user choose in a dialog. openMap
 * builds the app-specific route Uri and launches it with an explicit package.
 */
package com.obmevia.smartpark.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.obmevia.smartpark.enums.MapTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航：把目的地（百度坐标）转成火星坐标后交给手机上安装的高德地图或腾讯地图。
 * 装了一个就直接打开，装了两个让用户选，都没装时提示用户。
 */
public class NavigationUtil {
    private static final String GD_PACKAGE = "com.autonavi.minimap";
    private static final String TX_PACKAGE = "com.tencent.map";

    /**
     * @param lng 百度经度
     * @param lat 百度纬度
     */
    public static void toNavigation(final Activity activity, FragmentManager fragmentManager, double lng, double lat) {
        // Order matters: GD is added before TX, which matches the order of the dialog items. When
        // both apps are present, the tapped index therefore picks the right app.
        final List<MapTypeEnum> installed = new ArrayList<>();
        if (isInstalled(activity, GD_PACKAGE)) {
            installed.add(MapTypeEnum.GD);
        }
        if (isInstalled(activity, TX_PACKAGE)) {
            installed.add(MapTypeEnum.TX);
        }
        // The result is read as {longitude, latitude}. Both this array and installed are final
        // because the dialog listener reads them after toNavigation returns.
        final double[] gcj02 = MapChangeUtil.bd09_To_Gcj02(lng, lat);
        if (installed.isEmpty()) {
            AppUtil.showToast(activity, "请先安装高德地图或腾讯地图");
        } else if (installed.size() == 1) {
            openMap(activity, installed.get(0), gcj02[0], gcj02[1]);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("选择地图")
                    .setItems(new String[]{"高德地图", "腾讯地图"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openMap(activity, installed.get(which), gcj02[0], gcj02[1]);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false here.
     */
    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 以驾车路线打开地图，终点为火星坐标 (lng, lat)
     */
    private static void openMap(Activity activity, MapTypeEnum type, double lng, double lat) {
        // setPackage makes the intent explicit, so the route Uri goes to the chosen map app rather
        // than to a chooser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (type == MapTypeEnum.GD) {
            intent.setPackage(GD_PACKAGE);
            // The GD app takes the destination latitude and longitude as separate dlat and dlon
            // parameters.
            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=目的地&dev=0&t=0"));
        } else {
            intent.setPackage(TX_PACKAGE);
            // The TX app takes a single tocoord value, with latitude first and then longitude.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=目的地&tocoord=" + lat + "," + lng + "&referer=smartpark"));
        }
        activity.startActivity(intent);
    }
}
