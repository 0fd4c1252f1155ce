/*
 * Shows a Baidu map centred on the device's position or on a chosen point, fetches nearby shared
 * parking spaces for that point and marks them on the map, with one selected park shown in a
 * bottom detail panel. initMapView creates the map and a location client, and the listener's first
 * valid fix centres the map and starts the first park query. Later re-centring goes through
 * reflesh or selectCity, which both end in shareCarPark, whose success callback feeds showPark and
 * changeSelected. State shared across these paths lives in the fields: locData for the device or
 * searched point, chooseLocData for a picked city, and mSelectPark for the selected park used by
 * navigation, booking and details. Results from the city picker, the search screen and the scanner
 * return through onActivityResult and are told apart by request and result code.
 */
package com.obmevia.smartpark.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.activity.MeituanSelectCityActivity;
import com.obmevia.smartpark.activity.ScanActivity;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.bean.ShareParkBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ShareFragment extends BaseFragment {

    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.rly_park_detail)
    RelativeLayout mRlyParkDetail;
    @BindView(R.id.fly_nopark)
    FrameLayout mFlyNoPark;
    @BindView(R.id.tv_site)
    TextView mTvSite;
    @BindView(R.id.tv_more_park)
    TextView mTvMorePark;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_free)
    TextView mTvFree;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;

    /**
     * Obtained from mMapView in initMapView; onResume and onPause dereference it, so the view must
     * be initialised before they run.
     */
    private BaiduMap mBaiduMap = null;
    /**
     * Lets only the first valid fix centre the map and query parks; later fixes every 5000 ms just
     * refresh mBDLocation and locData.
     */
    private boolean isFirstIn = true;
    /**
     * Marker currently drawn enlarged, reset to scale 1 when another marker is tapped; null when
     * the last query returned no parks.
     */
    private Marker lastMarker = null;
    /**
     * Park shown in the detail panel and used by navigation, booking and the details screen; an
     * empty result list leaves the previous value in place.
     */
    private ShareParkBean mSelectPark;

    private LocationClient mLocationClient = null;
    /**
     * Point used for "current location" actions; written both by real fixes (with their accuracy
     * radius) and by reflesh (accuracy 0), so a searched point is replaced by the next device fix.
     */
    private MyLocationData locData;
    /**
     * Last valid fix, kept for its city name, which seeds the search screen and the site label.
     */
    private BDLocation mBDLocation = null;

    /**
     * Point of a city picked in the city picker; while non-null it takes precedence over locData
     * for refresh and "more parks", and it is cleared when the picker returns no coordinates.
     */
    private MyLocationData chooseLocData;

    /**
     * Receives fixes on the location client's thread schedule, about every 5000 ms as set by
     * setScanSpan in initMapView.
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {

        // 定位结果回调
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (no GPS, no network) has no real position and is ignored.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            // Stored before the first-fix check, so every valid fix updates the position used by
            // later button actions even though the map is moved only once.
            mBDLocation = location;
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            if (isFirstIn) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                mBaiduMap.setMyLocationEnabled(true);
                // Switches from the FOLLOWING mode set in initMapView to NORMAL, so later fixes no
                // longer drag the map away from a point the user moved to.
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
                mBaiduMap.setMyLocationData(locData);
                // City is shown only when the address lookup filled province, city, district and
                // street; this needs setIsNeedAddress(true) from initMapView.
                if (location.getProvince() != null && location.getCity() != null && location.getDistrict() != null && location.getStreet() != null) {
                    mTvSite.setText(location.getCity());
                }
                isFirstIn = false;
                // Argument order is longitude then latitude, the reverse of reflesh and the LatLng
                // constructor.
                shareCarPark(location.getLongitude(), location.getLatitude(), true);
            }
        }
    };

    /**
     * Empty public constructor, which the Android framework needs to recreate the fragment;
     * getInstance is the way to create one with arguments.
     */
    public ShareFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {
        super.initView();
        initMapView();
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Releases the map view's resources; the location client reference is only dropped here, not
     * stopped, since onPause has already stopped it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }

    /**
     * Restarts location updates stopped in onPause; isStarted guards against starting an already
     * running client.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        mMapView.onResume();
    }

    /**
     * Stops location updates and the blue location dot while the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBaiduMap.setMyLocationEnabled(false);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mMapView.onPause();
    }

    /**
     * Forwarding to EasyPermissions is what lets it invoke the method annotated with the matching
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // transfer information to EasyPermission for handling
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Run by EasyPermissions once the permissions requested under code 10001 are granted, which
     * starts the location client that could not deliver fixes before.
     */
    @AfterPermissionGranted(10001)
    private void methodRequiresTwoPermission() {
        String[] perms = Constants.PERMISSION_LOCATION;
        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        } else {
            AppUtil.showToast(_mActivity, "您已拒绝授权定位权限");
        }
    }

    /**
     * Sets the map to zoom 16 and disables rotation and tilt, so markers and the detail panel stay
     * north-up and flat.
     */
    private void initMapView() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // 隐藏缩放按钮和比例尺
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        // 定位初始化设置
        mLocationClient = new LocationClient(_mActivity);
        mLocationClient.registerLocationListener(mLocationListener);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        // bd09ll coordinates match the Baidu map, so fixes can be passed straight to LatLng and
        // MyLocationData without conversion.
        option.setCoorType("bd09ll");                                            // 返回百度经纬度坐标
        option.setScanSpan(5000);                                                // 设置发起定位请求的间隔时间为5000ms
        option.setOpenGps(true);                                                 // 打开Gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);                               // wifi缓存超时时间为5分钟
        option.setEnableSimulateGps(false);                                      // 过滤GPS模拟结果
        option.setIsNeedAddress(true);// 需要地址信息
        mLocationClient.setLocOption(option);
        // The client is started before the permission check; without permission it yields no valid
        // fix, and methodRequiresTwoPermission starts it again after the grant.
        mLocationClient.start();

        if (!EasyPermissions.hasPermissions(_mActivity, Constants.PERMISSION_LOCATION)) {
            // Request code 10001 must stay equal to the value in @AfterPermissionGranted on
            // methodRequiresTwoPermission, or the client is not restarted after the grant.
            EasyPermissions.requestPermissions(this, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
        }
    }

    /**
     * Builds the fragment with two string arguments under keys param1 and param2; no method in
     * this class reads them back.
     */
    public static ShareFragment getInstance(String param1, String param2) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 103 matches the city picker started in onViewClicked; result code 104 marks
        // a returned city.
        if (data != null && requestCode == 103 && resultCode == 104) {
            mEdtSearch.setText("");
            String latitude = data.getStringExtra("latitude"); // 纬度
            String longitude = data.getStringExtra("longitude"); // 经度
            data.getStringExtra("country");
            data.getStringExtra("province");
            String city = data.getStringExtra("city");
            data.getStringExtra("district");
            data.getStringExtra("street");

            // With coordinates, the picked city becomes chooseLocData; without them, the city
            // choice is dropped and the map returns to the last known point in locData.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // The extras arrive as strings and are parsed here; note the longitude-first order
                // of selectCity.
                selectCity(Double.valueOf(longitude), Double.valueOf(latitude));
                mTvSite.setText(city);
            } else {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
                // 申请定位权限
                if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(_mActivity, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                }
                chooseLocData = null;
                if (locData != null) {
                    reflesh(locData.latitude, locData.longitude);
                }
            }
        } else if (requestCode == 0 && resultCode == 101) {
            String key = data.getStringExtra("result");
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            mEdtSearch.setText(key);
            // Location updates are restarted because the search screen may have paused this
            // fragment and stopped the client.
            mBaiduMap.setMyLocationEnabled(true);
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
            reflesh(latitude, longitude);
        } else if (requestCode == 101 && resultCode == 102 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(_mActivity, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(_mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * One handler for all buttons; a view id listed here but without a case, such as lly_search,
     * does nothing on click.
     */
    @OnClick({R.id.iv_choose_site, R.id.iv_speak, R.id.edt_search, R.id.fly_loc, R.id.fly_reflesh, R.id.fly_issue_share,
            R.id.tv_more_park, R.id.rly_park_detail, R.id.iv_scan, R.id.fly_increase_zoom, R.id.fly_decrease_zoom,
            R.id.iv_record, R.id.tv_navigation, R.id.tv_appointment, R.id.tv_site, R.id.fly_my_share, R.id.fly_my_appointment,
            R.id.lly_search})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_choose_site:
            // Request code 103 here must match the check in onActivityResult.
            case R.id.tv_site:
                // 选择城市
                intent = new Intent(_mActivity, MeituanSelectCityActivity.class);
                startActivityForResult(intent, 103);
                _mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
                break;
            case R.id.iv_speak:
                // 语音查找
                if (mBDLocation != null && mBDLocation.getCity() != null) {
                    JudgeUtils.startSearchParkActivity(_mActivity, this, mBDLocation.getCity(), 0, 1, mEdtSearch.getText().toString());
                } else {
                    JudgeUtils.startSearchParkActivity(_mActivity, this, "石家庄市", 0, 1, mEdtSearch.getText().toString());
                }
                break;
            case R.id.edt_search:
                // 搜索停车场
                if (mBDLocation != null && mBDLocation.getCity() != null) {
                    JudgeUtils.startSearchParkActivity(_mActivity, this, mBDLocation.getCity(), 0, 0, mEdtSearch.getText().toString());
                } else {
                    JudgeUtils.startSearchParkActivity(_mActivity, this, "石家庄市", 0, 0, mEdtSearch.getText().toString());
                }
                break;
            case R.id.fly_loc:
                // 当前位置
                mEdtSearch.setText("");
                // The permission prompt does not block; the map is moved right away if a point is
                // already known and otherwise nothing moves.
                if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(_mActivity, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                }
                if (locData != null) {
                    reflesh(locData.latitude, locData.longitude);
                }
                break;
            case R.id.fly_reflesh:
                // 刷新
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
                if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(_mActivity, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                }
                if (chooseLocData != null) {
                    reflesh(chooseLocData.latitude, chooseLocData.longitude);
                } else if (locData != null) {
                    reflesh(locData.latitude, locData.longitude);
                }
                break;
            case R.id.fly_issue_share:
                // 发布共享
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                } else {
                    JudgeUtils.startPublishshareActivity(_mActivity);
                }
                break;
            case R.id.fly_my_share:
                // 我的共享
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                } else {
                    JudgeUtils.startMyPublishActivity(_mActivity);
                }
                break;
            case R.id.fly_my_appointment:
                // 我的预约
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                } else {
                    JudgeUtils.startMyAppointmentActivity(_mActivity);
                }
                break;
            case R.id.tv_more_park:
                // 更多停车场
                if (chooseLocData != null) {
                    JudgeUtils.startMoreParkActivity(_mActivity, chooseLocData.longitude, chooseLocData.latitude, ParkTypeEnum.GXTCW.toString());
                } else if (locData != null) {
                    JudgeUtils.startMoreParkActivity(_mActivity, locData.longitude, locData.latitude, ParkTypeEnum.GXTCW.toString());
                }
                break;
            case R.id.rly_park_detail:
                // 附近的停车场信息详情
                if (mSelectPark != null) {
                    JudgeUtils.startShareParkDetailActivity(_mActivity, mSelectPark);
                }
                break;
            case R.id.iv_scan:
                // 扫一扫描
                doScan();
                break;
            case R.id.fly_increase_zoom:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.fly_decrease_zoom:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.iv_record:
                // 停车记录
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                } else {
                    JudgeUtils.startShareRecordActivity(_mActivity);
                }
                break;
            case R.id.tv_navigation:
                // 导航去停车场
                toNavigation();
                break;
            case R.id.tv_appointment:
                // 立即预约
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                } else {
                    // Uses the selected park's id, which is set only after at least one non-empty
                    // park list was shown.
                    JudgeUtils.startAppointmentActivity(_mActivity, mSelectPark.getId());
                }
                break;
        }
    }

    /**
     * 重置位置
     */
    private void reflesh(double latitude, double longitude) {
        // The site label falls back to the device's city only when no city was picked; a picked
        // city keeps its own label.
        if (chooseLocData == null && mBDLocation != null && mBDLocation.getCity() != null) {
            mTvSite.setText(mBDLocation.getCity());
        }
        LatLng point = new LatLng(latitude, longitude);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
        locData = new MyLocationData.Builder().accuracy(0f).latitude(latitude).longitude(longitude).build();
        mBaiduMap.setMyLocationData(locData);
        shareCarPark(longitude, latitude, true);
    }

    /**
     * 根据经纬度获取共享停车场信息
     *
     * @param longitude     经度
     * @param latitude      纬度
     * @param isShowAlerter 是否显示提示
     */
    private void shareCarPark(double longitude, double latitude, boolean isShowAlerter) {
        // Asynchronous request; the callbacks switch between the park detail panel and the "no
        // park" panel and then redraw the markers.
        RequestUtils.shareCarPark(String.valueOf(longitude), String.valueOf(latitude), isShowAlerter, new HttpCallBack<List<ShareParkBean>>(_mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, List<ShareParkBean> shareParkBeans) {
                // Null and empty lists are both treated as "no parks", with the "more parks"
                // button disabled.
                if (shareParkBeans != null && shareParkBeans.size() != 0) {
                    mFlyNoPark.setVisibility(View.GONE);
                    mRlyParkDetail.setVisibility(View.VISIBLE);
                    mTvMorePark.setText("查看附近更多共享车位");
                    mTvMorePark.setEnabled(true);
                    showPark(shareParkBeans);
                } else {
                    mFlyNoPark.setVisibility(View.VISIBLE);
                    mRlyParkDetail.setVisibility(View.GONE);
                    mTvMorePark.setText("附近暂无共享车位");
                    mTvMorePark.setEnabled(false);
                    showPark(new ArrayList<ShareParkBean>());
                }
            }

            @Override
            protected void onEror(Call call, int errorNo, String msg) {
                // Only this one server message clears the map; any other error leaves the previous
                // markers and panels as they were.
                if ("没有符合条件的信息！".equals(msg)) {
                    mFlyNoPark.setVisibility(View.VISIBLE);
                    mRlyParkDetail.setVisibility(View.GONE);
                    mTvMorePark.setText("附近暂无共享车位");
                    mTvMorePark.setEnabled(false);
                    AppUtil.showToast(_mActivity, msg);
                    showPark(new ArrayList<ShareParkBean>());
                }
            }
        });
    }

    /**
     * 标记停车场
     */
    private void showPark(List<ShareParkBean> shareParkBeans) {
        // Clearing removes the old park markers; the location dot is drawn separately through
        // setMyLocationData and is not an overlay.
        mBaiduMap.clear();
        ShareParkBean shareParkBean;
        List<OverlayOptions> options = new ArrayList<>();
        for (int i = 0; i < shareParkBeans.size(); i++) {
            shareParkBean = shareParkBeans.get(i);
            float scaleX = 1.f;
            float scaleY = 1.f;
            if (i == 0) {
                // 设置选中停车场详情信息
                scaleX = 1.1f;
                scaleY = 1.1f;
                changeSelected(shareParkBean);
            }
            Bundle bundle = new Bundle();
            // The park travels inside the marker so the click listener can recover it without an
            // index lookup.
            bundle.putSerializable("shareParkBean", shareParkBean);
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(shareParkBean.getLatitude(), shareParkBean.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_share_park))
                    .extraInfo(bundle)
                    .scaleX(scaleX).scaleY(scaleY)
                    .perspective(true);
            options.add(option);
        }
        // The preselected first marker is the one a later tap shrinks back.
        List<Overlay> overlays = mBaiduMap.addOverlays(options);
        lastMarker = overlays.isEmpty() ? null : (Marker) overlays.get(0);
        // Re-registered on every redraw; it reads lastMarker at click time, so it always shrinks
        // whichever marker was enlarged last.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (lastMarker != null) {
                    lastMarker.setScale(1);
                    lastMarker.cancelAnimation();
                }
                ScaleAnimation animation = new ScaleAnimation(1, (float) 1.2);
                animation.setDuration(200);
                marker.setAnimation(animation);
                marker.startAnimation();
                changeSelected((ShareParkBean) marker.getExtraInfo().getSerializable("shareParkBean"));
                lastMarker = marker;
                // Returning true consumes the tap so the map does not also handle it.
                return true;
            }
        });
    }

    /**
     * 改变底部详情
     *
     * @param shareParkBean ShareParkBean
     */
    private void changeSelected(ShareParkBean shareParkBean) {
        mSelectPark = shareParkBean;
        mTvParkName.setText(shareParkBean.getName());
        mTvFree.setText(shareParkBean.getSpaceCarPort());
        mTvDistance.setText(shareParkBean.getDistance());
    }

    /**
     * 选择城市回调
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    private void selectCity(double longitude, double latitude) {
        if (mBaiduMap != null) {
            LatLng point = new LatLng(latitude, longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            shareCarPark(longitude, latitude, true);
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
            // Built without accuracy, unlike reflesh, which sets it to 0 explicitly.
            chooseLocData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
            mBaiduMap.setMyLocationData(chooseLocData);
        }
    }

    private void doScan() {
        Intent intent = new Intent(_mActivity, ScanActivity.class);
        // Request code 101 must match the scan branch in onActivityResult.
        startActivityForResult(intent, 101);
    }

    /**
     * 导航去停车场
     */
    private void toNavigation() {
        // A toast replaces navigation until some park has been selected from the map or the first
        // search result.
        if (mSelectPark == null) {
            AppUtil.showToast(_mActivity, "请先选择停车场");
        } else {
            double latitude = mSelectPark.getLatitude();
            double longitude = mSelectPark.getLongitude();
            // NavigationUtil takes longitude before latitude, the reverse of the order in which
            // they are read here.
            NavigationUtil.toNavigation(_mActivity, getFragmentManager(), longitude, latitude);
        }
    }

}
