/*
 * Adds one-shot or repeating device location to an activity, on top of the permission flow it
 * inherits. openLocation asks for coarse location, fine location and phone-state permissions. Once
 * they are granted, initBaudu builds a fresh LocationClient with GPS and address lookup on and the
 * cache off, then starts it. Each fix reaches MyLocationListenner, which keeps good fixes and
 * tells the listener about success or failure. onResume restarts a repeating client, onPause stops
 * any running client, and getBDLocation returns the last good fix.
 */
package com.obmevia.smartpark.common.base;

import android.Manifest;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obmevia.smartpark.utils.LogUtil;

public abstract class LocationActivity extends PermissionActivity {
    private static final String TAG = "LocationActivity";
    private LocationClient mLocClient;
    private BDLocation mBDLocation;
    /**
     * Becomes true after a good fix and is reset to false by each openLocation call.
     */
    private boolean isLocation = false;
    //是否是单次定位
    private boolean isSingle = true;
    private LocationActivityListener locationActivityListener;


    public void openLocation(
            final LocationActivityListener locationActivityListener,
            boolean issingle) {
        isLocation = false;//开始定位不采用保存值来判断
        isSingle = issingle;
        // Kept in a field so the location callback, which runs later, can reach it. A later
        // openLocation call replaces it.
        this.locationActivityListener = locationActivityListener;
        // If the permissions are already granted, or the device runs below Android M,
        // hasPermission runs at once. Otherwise it runs after the system prompt answers.
        requestPermission("获取定位权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                // Each grant creates a new LocationClient; initBaudu stops an earlier one first.
                initBaudu();
            }

            @Override
            public void noPermission() {
                // A refusal is reported through onNormalPermission rather than onFailPositioning,
                // so callers can tell a denied permission from a failed fix.
                if (locationActivityListener != null) {
                    locationActivityListener.onNormalPermission();
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.READ_PHONE_STATE);


    }

    private void initBaudu(){
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        // 注册监听函数
        mLocClient.registerLocationListener(myListener);
        // The bd09ll coordinate type set below means listeners receive latitude and longitude in
        // the BD-09 system.
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //设置是否需要地址信息
        option.setIsNeedAddress(true);
        option.disableCache(true);
        //0为单次定位，否则每1000毫秒定位一次
        option.setScanSpan(isSingle ? 0 : 1000);
        mLocClient.setLocOption(option);//配置定位参数
        // start returns before any fix arrives; results come later through myListener.
        mLocClient.start();//开始定位
    }

    /**
     * Three outcomes: success with the fix, failure for a null or unusable fix, and
     * onNormalPermission when permission is refused.
     */
    public interface LocationActivityListener {
        void onSuccessPositioning(BDLocation bdLocation);

        void onFailPositioning();

        void onNormalPermission();
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location; a failed fix (no GPS, no network) is reported as a failure
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                LogUtil.e(TAG, "获取成功个人坐标：" +
                        location.getLatitude() + location.getLongitude());
                mBDLocation = location;
                // A null or failed location reports failure but leaves the earlier mBDLocation
                // and isLocation unchanged.
                isLocation = true;

                // Stopping inside the callback ends a single-shot request after the first good
                // fix; continuous mode keeps the client running.
                if (isSingle) {
                    // 关闭定位
                    mLocClient.stop();
                }
                if (locationActivityListener != null) {
                    // In single mode the client has already been stopped here, so no further
                    // updates follow this fix.
                    locationActivityListener.onSuccessPositioning(location);
                }

            } else {
                // In repeating mode this can fire once per second while fixes keep failing.
                if (locationActivityListener != null) {
                    locationActivityListener.onFailPositioning();
                }
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Created with the activity, before any initBaudu call, which registers this same listener on
     * each new client.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    @Override
    protected void onResume() {
        super.onResume();
        // 多次定位
        if (!isSingle) {
            if (mLocClient != null && !mLocClient.isStarted()) {
                // 开始定位
                mLocClient.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops either mode. A single request still pending at pause is not restarted by onResume.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    //退出的方法
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the reference; onPause, which runs before onDestroy, has already stopped a
        // started client.
        if (mLocClient != null) {
            mLocClient = null;
        }
    }



    // 获取定位信息
    public BDLocation getBDLocation() {
        // Null until the first good fix. After that it holds the latest good fix, kept even when
        // later fixes fail.
        return mBDLocation;
    }
}
