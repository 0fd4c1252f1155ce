/*
 * Shows a Baidu map centred on the user's position, or on a point passed in or chosen in search,
 * and loads the car parks near that point as map markers. Tapping a marker puts its park in the
 * bottom panel, which offers park details, an appointment and navigation. initMapView creates
 * mBaiduMap and mLocationClient, which initData, the lifecycle callbacks and the click handlers
 * all use. The isFirstIn flag decides whether the next accepted location fix recentres the map and
 * reloads parks. locData holds the current centre that refresh, the filter tabs and the more-parks
 * button reuse, and mSelectPark holds the park shown in the panel.
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.flyco.roundview.RoundFrameLayout;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.bean.ParkBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.LogUtil;
import com.obmevia.smartpark.utils.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MapDetailActivity extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.fly_increase_zoom)
    FrameLayout mFlyIncreaseZoom;
    @BindView(R.id.fly_decrease_zoom)
    FrameLayout mFlyDecreaseZoom;
    @BindView(R.id.fly_reflesh)
    RoundFrameLayout mFlyReflesh;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_more_park)
    TextView mTvMorePark;
    @BindView(R.id.rly_park_detail)
    RelativeLayout mRlyParkDetail;
    @BindView(R.id.fly_nopark)
    FrameLayout mFlyNoPark;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_free)
    TextView mTvFree;
    @BindView(R.id.iv_charger)
    ImageView mIvCharger;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_park)
    TextView mTvPark;
    @BindView(R.id.tv_charge_park)
    TextView mTvChargePark;
    @BindView(R.id.tv_appointment)
    TextViewDrawable mTvAppointment;
    @BindView(R.id.tv_navigation)
    TextViewDrawable mTvNavigation;

    /**
     * True after the charging tab is chosen; reflesh turns it into the charger filter and the
     * more-parks screen receives it as is.
     */
    private boolean isChargerPile = false;//代表普通泊车位
    /**
     * Park shown in the bottom panel, set only by changeSelected; it stays null until a load
     * returns at least one park, and the detail, appointment and navigation actions check it
     * first.
     */
    private ParkBean.CarParkListBean mSelectPark;
    private BaiduMap mBaiduMap = null;
    /**
     * Current map centre, taken from the first fix or from the last reflesh point (then without
     * accuracy); it stays null until one of those has happened.
     */
    private MyLocationData locData;
    /**
     * Last accepted fix, replaced on every accepted callback even when isFirstIn is false; it
     * supplies the city for the search screens.
     */
    private BDLocation mBDLocation = null;
    private LocationClient mLocationClient = null;
    /**
     * Marker currently enlarged, so that the next tap can shrink it back.
     */
    private Marker lastMarker = null;
    /**
     * While true, the next accepted fix recentres the map and loads parks, then clears it; later
     * fixes, which arrive about every 5 s, then only update mBDLocation.
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // initMapView must run first, because initData calls mLocationClient.stop() and reflesh
        // needs mBaiduMap.
        initMapView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish() so that it replaces the default
        // transition for this close.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // MapView must get its own onDestroy call to release its map resources.
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // activity 恢复时同样需要调用onResume()
        mBaiduMap.setMyLocationEnabled(true);
        if (locData != null) {
            mBaiduMap.setMyLocationData(locData);
        }
        // The client restarts here even if initData stopped it for a passed-in point; because
        // isFirstIn is then false, the new fixes only refresh mBDLocation and leave that point
        // centred.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity 暂停时同样需要调用onPause()
        mBaiduMap.setMyLocationEnabled(false);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mMapView.onPause();
    }

    private void initData() {
        // Coordinates arrive as string extras; if both are non-empty they are parsed with
        // Double.valueOf, which throws NumberFormatException for non-numeric text.
        String lng = getIntent().getStringExtra("lng");
        String lat = getIntent().getStringExtra("lat");
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            // Clearing isFirstIn keeps a later GPS fix from pulling the map away from the
            // requested point.
            isFirstIn = false;
            mLocationClient.stop();
            reflesh(Double.valueOf(lat), Double.valueOf(lng));
        }
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        mBaiduMap = mMapView.getMap();
        // Starts at zoom level 16; the zoom buttons step in and out from here.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);   // 禁止手势旋转
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);  // 禁止俯视
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        // The listener is registered before any start() call, so no fix is delivered without it.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mLocationListener);

        // FOLLOWING mode keeps the map on the position marker, which uses a custom icon with no
        // accuracy circle colours.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location), 0, 0));

        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，高精度定位、仅设备定位，仅网络定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间,ms
        option.setScanSpan(5000);
        // 设置是否使用gps
        option.setOpenGps(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 设置是否忽略杀死定位进程
        option.setIgnoreKillProcess(false);
        // 设置是否忽略缓存异常
        option.SetIgnoreCacheException(false);
        // 设置Wi-Fi缓存超时时间为5分钟
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        // 设置是否需要过滤 GPS 仿真结果
        option.setEnableSimulateGps(false);
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    // 定位SDK监听函数
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        // Only GPS, network and offline fix types are accepted; every other type returns early and
        // leaves all state untouched.
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (no GPS, no network) has no real position and is ignored.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            mBDLocation = location;
            if (isFirstIn) {
                // 构造定位数据
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                isFirstIn = false;
                // This load sends null as the charger filter and true for isShowAlert.
                getNearbyCarPark(location.getLatitude(), location.getLongitude(), null, true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 101 carries the search result: the keyword text plus a
        // point whose coordinates default to 0 when missing.
        if (requestCode == 0 && resultCode == 101) {
            String key = data.getStringExtra("result");
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            mEdtSearch.setText(key);
            reflesh(latitude, longitude);
        }
    }

    /**
     * EasyPermissions calls this again on its own once request 10001 is granted, so the client
     * starts without another tap.
     */
    @AfterPermissionGranted(10001)
    private void methodRequiresTwoPermission() {
        String[] perms = Constants.PERMISSION_LOCATION;
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            // Setting isFirstIn means the first fix after the grant recentres the map and loads
            // parks.
            isFirstIn = true;
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        } else {
            AppUtil.showToast(mActivity, "您已拒绝授权定位权限");
        }
    }

    /**
     * These ids must stay in step with the R.id cases in the switch below; a view whose id is
     * missing here never reaches this handler.
     */
    @OnClick({R.id.back, R.id.tv_charge_park, R.id.tv_park, R.id.mapView, R.id.tv_park_name, R.id.tv_navigation,
            R.id.tv_distance, R.id.tv_free, R.id.tv_appointment, R.id.rly_park_detail, R.id.fly_reflesh,
            R.id.fly_increase_zoom, R.id.fly_decrease_zoom, R.id.edt_search, R.id.iv_speak, R.id.iv_appointment,
            R.id.tv_more_park, R.id.fly_loc})
    public void onViewClicked(View view) {
        // Every case acts on shared fields: reloads need locData or a fresh fix, and the panel
        // actions need mSelectPark.
        switch (view.getId()) {
            //返回上一页
            case R.id.back:
                finish();
                break;
            //语音识别
            case R.id.iv_speak:
                // Uses the city of the last fix, or a fixed city name if no fix or city is known;
                // voice passes 1 where the text search passes 0 in the fourth argument.
                if (mBDLocation != null && mBDLocation.getCity() != null) {
                    JudgeUtils.startSearchParkActivity(mActivity, mBDLocation.getCity(), 0, 1, mEdtSearch.getText().toString());
                } else {
                    JudgeUtils.startSearchParkActivity(mActivity, "石家庄市", 0, 1, mEdtSearch.getText().toString());
                }

                break;
            //缩小
            case R.id.fly_decrease_zoom:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            //放大
            case R.id.fly_increase_zoom:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            //定位
            case R.id.fly_loc:
                // The search text is cleared because the map goes back to the user's own position.
                mEdtSearch.setText("");
                if (EasyPermissions.hasPermissions(mActivity, Constants.PERMISSION_LOCATION)) {
                    isFirstIn = true;
                    // 开启定位
                    mLocationClient.start();
                } else {
                    EasyPermissions.requestPermissions(this, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                }
                break;
            //刷新
            case R.id.fly_reflesh:
                // locData may be the user's fix or the last searched point, so refresh reloads
                // around whichever centre is current.
                if (locData != null) {
                    reflesh(locData.latitude, locData.longitude);
                } else {
                    if (EasyPermissions.hasPermissions(mActivity, Constants.PERMISSION_LOCATION)) {
                        isFirstIn = true;
                        // 开启定位
                        mLocationClient.start();
                    } else {
                        EasyPermissions.requestPermissions(this, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                    }
                }
                break;
            case R.id.edt_search:
                //搜索
                if (mBDLocation != null && mBDLocation.getCity() != null) {
                    // Same launch as voice search, but with 0 in the fourth argument and the
                    // current search text carried along.
                    JudgeUtils.startSearchParkActivity(mActivity, mBDLocation.getCity(), 0, 0, mEdtSearch.getText().toString());
                } else {
                    JudgeUtils.startSearchParkActivity(mActivity, "石家庄市", 0, 0, mEdtSearch.getText().toString());
                }
                break;
            case R.id.tv_more_park:
                //更多停车场
                if (locData == null) {
                    // The more-parks screen needs a centre, so it is blocked with a toast until
                    // locData exists.
                    AppUtil.showToast(mActivity, "获取位置信息失败");
                    return;
                }
                // Longitude comes before latitude in this call.
                JudgeUtils.startMoreParkActivity(mActivity, locData.longitude, locData.latitude, isChargerPile);
                break;
            case R.id.rly_park_detail:
                //停车场详情
                if (mSelectPark != null) {
                    // Passes the selected park's id together with the distance text already shown
                    // in the panel.
                    JudgeUtils.startParkDetailActivity(mActivity, mSelectPark.getId(), mSelectPark.getDistance());
                }
                break;
            //普通停车场
            case R.id.tv_park:
                // Plain-park tab: the icons are swapped and this tab is disabled, so tapping it
                // again does nothing until the other tab is chosen.
                Drawable parkUnselectDrawable = getResources().getDrawable(R.drawable.icon_park_unselect);
                parkUnselectDrawable.setBounds(0, 0, parkUnselectDrawable.getIntrinsicWidth(), parkUnselectDrawable.getIntrinsicHeight());
                mTvPark.setCompoundDrawables(null, parkUnselectDrawable, null, null);

                Drawable chargeSelectDrawable = getResources().getDrawable(R.drawable.icon_charge_select);
                chargeSelectDrawable.setBounds(0, 0, chargeSelectDrawable.getIntrinsicWidth(), chargeSelectDrawable.getIntrinsicHeight());
                mTvChargePark.setCompoundDrawables(null, chargeSelectDrawable, null, null);

                mTvPark.setEnabled(false);
                mTvChargePark.setEnabled(true);
                isChargerPile = false;
                if (locData != null) {
                    // Reloads with a null charger filter and no alert; with no centre yet, only
                    // the tab state changes.
                    getNearbyCarPark(locData.latitude, locData.longitude, null, false);
                }
                break;

            // Charging tab mirrors the plain tab, except that it sets isChargerPile and sends true
            // as the filter.
            case R.id.tv_charge_park:
                Drawable parkSelectDrawable = getResources().getDrawable(R.drawable.icon_park_select);
                parkSelectDrawable.setBounds(0, 0, parkSelectDrawable.getIntrinsicWidth(), parkSelectDrawable.getIntrinsicHeight());
                mTvPark.setCompoundDrawables(null, parkSelectDrawable, null, null);

                Drawable chargeUnselectDrawable = getResources().getDrawable(R.drawable.icon_charge_unselect);
                chargeUnselectDrawable.setBounds(0, 0, chargeUnselectDrawable.getIntrinsicWidth(), chargeUnselectDrawable.getIntrinsicHeight());
                mTvChargePark.setCompoundDrawables(null, chargeUnselectDrawable, null, null);

                mTvPark.setEnabled(true);
                mTvChargePark.setEnabled(false);
                isChargerPile = true;
                if (locData != null) {
                    getNearbyCarPark(locData.latitude, locData.longitude, true, false);
                }
                break;

            case R.id.iv_appointment:
                // The appointment list requires a login, so a logged-out user goes to the login
                // screen instead.
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(mActivity);
                } else {
                    //我的预约
                    JudgeUtils.startMyAppointmentActivity(mActivity);
                }
                break;
            //预约
            case R.id.tv_appointment:
                if (mSelectPark != null) {
                    // Booking uses the id of the park in the panel; nothing happens before a park
                    // is selected.
                    JudgeUtils.startAppointmentActivity(mActivity, mSelectPark.getId());
                }
                break;
            //导航
            case R.id.tv_navigation:
                toNavigation();
                break;
        }
    }


    /**
     * 刷新地图
     *
     * @param latitude
     * @param longitude
     */
    private void reflesh(double latitude, double longitude) {
        // Without mBaiduMap nothing is done, so locData stays as it was.
        if (mBaiduMap != null) {
            LatLng point = new LatLng(latitude, longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            // isChargerPile false sends null rather than false as the charger filter, so the plain
            // view requests all parks; only the charging view sends true.
            getNearbyCarPark(latitude, longitude, isChargerPile ? true : null, true);
            // 构造定位数据
            locData = new MyLocationData.Builder().latitude(latitude)
                    .longitude(longitude).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
        }
    }

    /**
     * 到这里去
     */
    private void toNavigation() {
        // Navigation needs a selected park; before the first load shows one, only a toast appears.
        if (mSelectPark == null) {
            AppUtil.showToast(mActivity, "请先选择停车场");
            return;
        }
        double latitude = mSelectPark.getLatitude();
        double longitude = mSelectPark.getLongitude();
        // Longitude comes before latitude, and the fragment manager is passed so the helper can
        // show its own UI.
        NavigationUtil.toNavigation(mActivity, getSupportFragmentManager(), longitude, latitude);
    }

    /**
     * 获取附近停车场列表
     *
     * @param latitude
     * @param longitude
     */
    private void getNearbyCarPark(double latitude, double longitude, final Boolean chargerPile, boolean isShowAlert) {
        // Coordinates go out as decimal strings, longitude first; the callback then updates the
        // panel, which depends on the list that comes back.
        RequestUtils.getNearbyCarPark(String.valueOf(longitude), String.valueOf(latitude), chargerPile, isShowAlert, new HttpCallBack<ParkBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, ParkBean parkBean) {
                // A null body or an empty list switches to the no-park state and disables the
                // more-parks button, so stale markers from the previous load remain on the map.
                if (parkBean == null || parkBean.getCarParkList().size() == 0) {
                    mFlyNoPark.setVisibility(View.VISIBLE);
                    mRlyParkDetail.setVisibility(View.GONE);
                    mTvMorePark.setText("附近暂无停车场");
                    mTvMorePark.setEnabled(false);
                    return;
                }
                // A non-empty list shows the detail panel and re-enables the more-parks button
                // before the markers are drawn.
                mFlyNoPark.setVisibility(View.GONE);
                mRlyParkDetail.setVisibility(View.VISIBLE);
                mTvMorePark.setText("查看附近更多停车场");
                mTvMorePark.setEnabled(true);
                LogUtil.d("123456", parkBean.toString());
                showPark(parkBean.getCarParkList());
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // A failed request shows the same no-park state as an empty result, plus the
                // server message as a toast.
                mFlyNoPark.setVisibility(View.VISIBLE);
                mRlyParkDetail.setVisibility(View.GONE);
                mTvMorePark.setText("附近暂无停车场");
                mTvMorePark.setEnabled(false);
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    /**
     * 显示停车场
     *
     * @param carParkListBeans
     */
    private void showPark(List<ParkBean.CarParkListBean> carParkListBeans) {
        // Clearing first stops markers from earlier loads piling up. It also drops the markers
        // lastMarker may point to, so lastMarker is set to the new first marker below.
        mBaiduMap.clear();//清除所有的Overlay覆盖物
        List<OverlayOptions> options = new ArrayList<>();
        // The first park in the list is preselected: its marker is drawn at 1.1x and its data
        // fills the panel.
        for (int i = 0; i < carParkListBeans.size(); i++) {
            ParkBean.CarParkListBean carParkListBean = carParkListBeans.get(i);
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            if (i == 0) {
                scaleX = 1.1f;
                scaleY = 1.1f;
                changeSelected(carParkListBean);
            }
            Bundle bundle = new Bundle();
            // The bean travels inside the marker's extra info, so the click listener can read it
            // back without any lookup.
            bundle.putSerializable("carParkListBean", carParkListBean);
            // Parks whose type equals the PTTCT enum name get the plain icon; any other type,
            // including null, gets the smart-park icon.
            if (ParkTypeEnum.PTTCT.name().equals(carParkListBean.getType())) {
                //普通停车场
                OverlayOptions option = new MarkerOptions()
                        .position(new LatLng(carParkListBean.getLatitude(), carParkListBean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_home_coordinates))
                        .extraInfo(bundle).scaleX(scaleX).scaleY(scaleY).perspective(true);
                options.add(option);
            } else {
                //智能停车场
                //构建Marker图标
                OverlayOptions option = new MarkerOptions()
                        .position(new LatLng(carParkListBean.getLatitude(), carParkListBean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_smart_park))
                        .extraInfo(bundle).scaleX(scaleX).scaleY(scaleY).perspective(true);
                options.add(option);
            }

        }
        //在地图上批量添加; the preselected first marker is the one a later tap shrinks back
        List<Overlay> overlays = mBaiduMap.addOverlays(options);
        // The overlays come back in the order they were added, so index 0 is the preselected
        // marker, or null when the list is empty.
        lastMarker = overlays.isEmpty() ? null : (Marker) overlays.get(0);
        // Each load sets a new listener on the map, so only the latest listener handles taps.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The previous marker is reset to scale 1 and its animation stopped, so only one
                // marker stays enlarged at a time.
                if (lastMarker != null) {
                    lastMarker.setScale(1);
                    lastMarker.cancelAnimation();
                }
                // Grows the tapped marker from 1.0x to 1.2x over 200 ms.
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f);
                animation.setDuration(200);
                marker.setAnimation(animation);
                marker.startAnimation();
                changeSelected((ParkBean.CarParkListBean) marker.getExtraInfo().getSerializable("carParkListBean"));
                lastMarker = marker;
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }


    /**
     * 切换停车场
     *
     * @param carParkListBean
     */
    private void changeSelected(ParkBean.CarParkListBean carParkListBean) {
        mSelectPark = carParkListBean;
        mTvParkName.setText(carParkListBean.getName());
        mTvFree.setText(carParkListBean.getSpaceCarPort());
        // INVISIBLE rather than GONE keeps the charger icon's space, so the row layout stays the
        // same for every park.
        mIvCharger.setVisibility(carParkListBean.isChargerPile() ? View.VISIBLE : View.INVISIBLE);
        mTvDistance.setText(carParkListBean.getDistance());
    }
}
