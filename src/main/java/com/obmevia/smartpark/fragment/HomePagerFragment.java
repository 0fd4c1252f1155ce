/*
 * Drives the home screen: an image banner loaded from the server, a map centred on the device's
 * location or on a city picked from a list, and markers for nearby car parks returned by a server
 * query. Location fixes arrive through mLocationListener. Only the first valid fix centres the
 * map, fills the address and runs the first park query. Later fixes just keep mBDLocation and
 * locData current for the refresh and tab actions. The tabs, refresh, city-picker result and
 * marker taps all query around chooseLocData when a city is chosen and around locData otherwise,
 * then feed showPark and changeSelected. onResume and onPause dereference mBaiduMap and
 * mLocationClient, so initMapView must have run before either is called.
 */
package com.obmevia.smartpark.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.youth.banner.Banner;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.activity.MeituanSelectCityActivity;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.bean.BannerBean;
import com.obmevia.smartpark.bean.ParkBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.GlideImageLoader;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.NavigationUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that the results forwarded from onRequestPermissionsResult
 * come back into onPermissionsGranted and onPermissionsDenied.
 */
public class HomePagerFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_park)
    TextView mTvPark;
    @BindView(R.id.tv_charge_park)
    TextView mTvChargePark;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_site)
    TextView mTvSite;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_park_count)
    TextView mTvParkCount;
    @BindView(R.id.lly_nearby)
    LinearLayout mLlyNearby;
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.tv_more_park)
    TextView mTvMorePark;
    @BindView(R.id.fly_nopark)
    FrameLayout mFlyNoPark;
    /**
     * True only while the charging tab is active. Query paths turn it into true or null, never
     * false, and the more-parks screen receives it as is.
     */
    private boolean isChargerPile = false;

    /*地图*/
    private BaiduMap mBaiduMap = null;
    /**
     * Rebuilt on every initMapView call; the previous client is stopped before the new one is
     * created.
     */
    private LocationClient mLocationClient = null;
    /**
     * Last fix whose type passed the listener's check; reflesh reads its address parts.
     */
    private BDLocation mBDLocation = null;
    /**
     * Position of the latest fix, or the point last passed to reflesh. It is the fallback whenever
     * chooseLocData is null.
     */
    private MyLocationData locData;
    /**
     * Point of the city chosen in the picker; selectCity sets it. Click handlers prefer it over
     * locData. The picker's no-coordinates branch clears it, which returns everything to the
     * device location.
     */
    private MyLocationData chooseLocData;
    @BindView(R.id.iv_charger)
    ImageView mIvCharger;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_free)
    TextView mTvFree;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.rly_park_detail)
    RelativeLayout mRlyParkDetail;
    /**
     * Park shown in the detail panel; changeSelected sets it. It stays null until a non-empty list
     * arrives, so detail, appointment and navigation do nothing or show a toast before then.
     */
    private ParkBean.CarParkListBean mSelectPark;
    /**
     * Marker currently drawn enlarged; the next marker tap shrinks it back to scale 1.
     */
    private Marker lastMarker = null;
    /**
     * Set false after the first valid fix, so later fixes never recentre the map or trigger
     * another query.
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_pager;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEventAndData() {
        initMapView();
        initBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is only dropped here, not stopped; onPause stops it before
        // destruction in the normal lifecycle.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if(mLocationClient != null){
            mLocationClient = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLocationClient must be non-null here, so initMapView has to run before the fragment
        // resumes.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the client while paused means no fixes, and so no listener calls, arrive while
        // the fragment is hidden.
        mBaiduMap.setMyLocationEnabled(false);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mMapView.onPause();
    }

    //动态权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls the callbacks below and any method
        // annotated with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting runs the full map setup again, which stops the current LocationClient and builds a
     * new one with the listener.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // isFirstIn is not reset, so fixes from the rebuilt client only move the map if no valid
        // fix had arrived before.
        initMapView();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Every location permission request in this class uses code 10001. Denying it kills the
        // whole app process rather than carrying on without location.
        if (requestCode == 10001) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //Android6.0以上动态申请权限
    @AfterPermissionGranted(10001)
    private void methodRequiresTwoPermission() {
        String[] perms = Constants.PERMISSION_LOCATION;
        // EasyPermissions calls this after every permission of request 10001 is granted. The toast
        // shows only when it is reached while a permission is still missing.
        if (!EasyPermissions.hasPermissions(_mActivity, perms)) {
            AppUtil.showToast(_mActivity, "您已拒绝授权定位权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker opened with request code 103 in onViewClicked is handled, and only
        // when it returns result code 104 with data.
        if(data != null && requestCode == 103 && resultCode == 104){
            String latitude = data.getStringExtra("latitude");
            String longitude = data.getStringExtra("longitude");
            data.getStringExtra("country");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            data.getStringExtra("district");
            data.getStringExtra("street");
            // With both coordinates present the map moves to the city. The values are passed
            // longitude first to match selectCity's parameter order.
            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
                selectCity(Double.valueOf(longitude),Double.valueOf(latitude));
                // The address line here holds only province and city, unlike the four-part address
                // shown for a device fix.
                mTvAddress.setText(province + city);
                mTvSite.setText(city);
            }else{
                // Picker returned no coordinates: fall back to the device location, re-ask for
                // permission if needed and reset the tabs to parking mode.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
                if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(_mActivity, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                }
                //附近停车场
                isChargerPile = false;
                // Parking mode pairs the park tab's unselect icon and disabled state with the
                // charge tab's select icon and enabled state. setBounds is required because
                // setCompoundDrawables draws with the bounds as given and would otherwise draw
                // nothing.
                Drawable parkUnselectDrawable = getResources().getDrawable(R.drawable.icon_park_unselect);
                parkUnselectDrawable.setBounds(0, 0, parkUnselectDrawable.getIntrinsicWidth(), parkUnselectDrawable.getIntrinsicHeight());
                mTvPark.setCompoundDrawables(null, parkUnselectDrawable, null, null);
                Drawable chargeSelectDrawable = getResources().getDrawable(R.drawable.icon_charge_select);
                chargeSelectDrawable.setBounds(0, 0, chargeSelectDrawable.getIntrinsicWidth(), chargeSelectDrawable.getIntrinsicHeight());
                mTvChargePark.setCompoundDrawables(null, chargeSelectDrawable, null, null);
                mTvPark.setEnabled(false);
                mTvChargePark.setEnabled(true);
                // Cleared before reflesh so that reflesh restores the device address and later
                // clicks use locData.
                chooseLocData = null;
                // With no fix yet there is nothing to query, so only the tabs and zoom change.
                if (locData != null) {
                    reflesh(locData.latitude, locData.longitude);
                }
            }
        }
    }

    private List<String> mImagePaths;

    private void initBanner() {
        // Runs at start-up and again on every refresh tap.
        RequestUtils.getAllBanner("abc123", "123", new HttpCallBack<List<BannerBean>>(_mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, List<BannerBean> bannerBeans) {
                // A fresh list on each success means a refresh replaces the banner images rather
                // than appending to them.
                mImagePaths = new ArrayList<>();
                for (BannerBean bannerBean : bannerBeans) {
                    mImagePaths.add(bannerBean.getPath());
                }
                //设置图片加载器
                mBanner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                mBanner.setImages(mImagePaths);
                //banner设置方法全部调用完毕时最后调用
                mBanner.start();
            }

            // Errors are ignored, so the banner keeps whatever images it already shows.
            @Override
            protected void onEror(Call call, int statusCode, String message) {
            }
        });
    }

    private void initMapView() {
        // Asked on every call, whatever the current grant state. A grant calls initMapView again
        // through onPermissionsGranted.
        EasyPermissions.requestPermissions(_mActivity, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap opens the map detail screen at the chosen city if there is one;
                // otherwise it opens it with no coordinates.
                if (chooseLocData != null) {
                    JudgeUtils.startMapDetailActivity(_mActivity, chooseLocData.longitude, chooseLocData.latitude);
                }else{
                    JudgeUtils.startMapDetailActivity(_mActivity);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled here.
                return false;
            }
        });
        //缩放比例200米 --- 18  100米 --- 18.75
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setMyLocationEnabled(true);//开启定位图层
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//手势禁止旋转地图
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//手势禁止俯视
        mMapView.showZoomControls(false); // 是否显示缩放控件
        //定位初始化
        if (mLocationClient != null) {
            // Stops the client from an earlier call so two clients never deliver fixes at once.
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(_mActivity);
        // The listener is registered before start so the first fix is not missed.
        mLocationClient.registerLocationListener(mLocationListener); //注册监听函数
        //自定义定位图标
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
        //配置定位SDK各配置并mLocationClient设置
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        // The client asks for a fix every 5000 ms; after the first valid fix these only refresh
        // mBDLocation and locData.
        option.setScanSpan(5000);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setLocationNotify(true);//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        option.setIsNeedAddress(true);//可选，是否需要地址信息，默认为不需要，即参数为false
        mLocationClient.setLocOption(option);
        //start()方法之前调用，否则会无法获取地址信息
        mLocationClient.start();
    }

    /*控制当前位置地图中心*/
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        //定位请求回调函数
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (no GPS, no network) has no real position and is ignored.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            // Stored before the isFirstIn check so every valid fix keeps the address and position
            // current for later refreshes.
            mBDLocation = location;
            //构造定位数据
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())//定位精度
                    .latitude(location.getLatitude())//定位纬度
                    .longitude(location.getLongitude())//定位经度
                    .build();
            // First valid fix only: centre on it, show the location icon, write the address and
            // load nearby parks with the request's alert enabled.
            if (isFirstIn) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                mBaiduMap.setMyLocationEnabled(true);
                //自定义定位图标
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
                //设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // All four address parts must be present. Otherwise a failure text is shown and
                // the city label keeps its previous value.
                if (location.getProvince() != null && location.getCity() != null && location.getDistrict() != null && location.getStreet() != null) {
                    mTvAddress.setText(location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet());
                    mTvSite.setText(location.getCity());
                } else {
                    mTvAddress.setText("获取位置信息失败");
                }
                // Cleared before the query is sent, so a fix arriving while the request is pending
                // does not start a second one.
                isFirstIn = false;
                //初始化附近停车场
                getNearbyCarPark(location.getLatitude(), location.getLongitude(), null, true);
            }
        }
    };

    /**
     * Public no-argument constructor that Android needs to recreate the fragment.
     */
    public HomePagerFragment() {
    }

    /**
     * Stores both strings in the argument bundle under the keys param1 and param2.
     */
    public static HomePagerFragment getInstance(String param1, String param2) {
        HomePagerFragment fragment = new HomePagerFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Butter Knife routes taps on all these views here; each case below matches one id or a group
     * of them.
     */
    @OnClick({R.id.fly_reflesh, R.id.lly_nearby, R.id.iv_choose_site,R.id.tv_more_park,
            R.id.iv_message, R.id.tv_site, R.id.tv_park, R.id.tv_charge_park, R.id.tv_navigation
            , R.id.tv_appointment, R.id.rly_park_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fly_reflesh://刷新
                // Refresh reloads the banner, resets to parking mode and queries again around the
                // chosen city if any, else around the device location. Unlike the picker fallback
                // it keeps chooseLocData.
                initBanner();
                //附近停车场
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
                if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(_mActivity, "智能停车场需要获取定位权限", 10001, Constants.PERMISSION_LOCATION);
                }
                //附近停车场
                isChargerPile = false;
                Drawable parkUnselectDrawable = getResources().getDrawable(R.drawable.icon_park_unselect);
                parkUnselectDrawable.setBounds(0, 0, parkUnselectDrawable.getIntrinsicWidth(), parkUnselectDrawable.getIntrinsicHeight());
                mTvPark.setCompoundDrawables(null, parkUnselectDrawable, null, null);
                Drawable chargeSelectDrawable = getResources().getDrawable(R.drawable.icon_charge_select);
                chargeSelectDrawable.setBounds(0, 0, chargeSelectDrawable.getIntrinsicWidth(), chargeSelectDrawable.getIntrinsicHeight());
                mTvChargePark.setCompoundDrawables(null, chargeSelectDrawable, null, null);
                mTvPark.setEnabled(false);
                mTvChargePark.setEnabled(true);
                if (chooseLocData != null) {
                    selectCity(chooseLocData.longitude, chooseLocData.latitude);
                } else if (locData != null) {
                    reflesh(locData.latitude, locData.longitude);
                }
                break;
            case R.id.iv_message://消息
                // A stored token decides whether the tap opens messages or sends the user to
                // login.
                Object token = PreferencesHelper.find("token", null);
                if (token == null) {
                    AppUtil.showToast(getString(R.string.login_please));
                    //去登录
                    JudgeUtils.startLoginActivity(_mActivity);
                } else {
                    //去消息页
                    JudgeUtils.startMessageActivity(_mActivity);
                }
                break;
            // Both the icon and the city label open the picker with request code 103, which
            // onActivityResult handles.
            case R.id.iv_choose_site://选择城市
            case R.id.tv_site://定位城市
                //跳转到选择城市
                Intent intent = new Intent(_mActivity,MeituanSelectCityActivity.class);
                startActivityForResult(intent,103);
                _mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
                break;
            case R.id.tv_charge_park://找充电桩
                // Charging tab: query around the chosen city if set, else the device position,
                // with the charging filter true and the request's alert off.
                MyLocationData slatlon = null;
                if (chooseLocData == null) {
                    slatlon = locData;
                } else {
                    slatlon = chooseLocData;
                }
                Drawable parkSelectDrawable = getResources().getDrawable(R.drawable.icon_park_select);
                parkSelectDrawable.setBounds(0, 0, parkSelectDrawable.getIntrinsicWidth(), parkSelectDrawable.getIntrinsicHeight());
                mTvPark.setCompoundDrawables(null, parkSelectDrawable, null, null);
                Drawable chargeUnselectDrawable = getResources().getDrawable(R.drawable.icon_charge_unselect);
                chargeUnselectDrawable.setBounds(0, 0, chargeUnselectDrawable.getIntrinsicWidth(), chargeUnselectDrawable.getIntrinsicHeight());
                mTvChargePark.setCompoundDrawables(null, chargeUnselectDrawable, null, null);
                mTvPark.setEnabled(true);
                mTvChargePark.setEnabled(false);
                isChargerPile = true;
                // Before any fix or city choice the icons switch but no query is sent.
                if (slatlon != null) {
                    getNearbyCarPark(slatlon.latitude, slatlon.longitude, true, false);
                }
                break;
            case R.id.tv_park://附近停车场
                // Parking tab: same location choice as above, but with a null filter and the alert
                // off.
                MyLocationData clatlon = null;
                if (chooseLocData == null) {
                    clatlon = locData;
                } else {
                    clatlon = chooseLocData;
                }
                Drawable parkUnselectDrawable1 = getResources().getDrawable(R.drawable.icon_park_unselect);
                parkUnselectDrawable1.setBounds(0, 0, parkUnselectDrawable1.getIntrinsicWidth(), parkUnselectDrawable1.getIntrinsicHeight());
                mTvPark.setCompoundDrawables(null, parkUnselectDrawable1, null, null);
                Drawable chargeSelectDrawable1 = getResources().getDrawable(R.drawable.icon_charge_select);
                chargeSelectDrawable1.setBounds(0, 0, chargeSelectDrawable1.getIntrinsicWidth(), chargeSelectDrawable1.getIntrinsicHeight());
                mTvChargePark.setCompoundDrawables(null, chargeSelectDrawable1, null, null);
                mTvPark.setEnabled(false);
                mTvChargePark.setEnabled(true);
                isChargerPile = false;
                if (clatlon != null) {
                    getNearbyCarPark(clatlon.latitude, clatlon.longitude, null, false);
                }
                break;
            case R.id.rly_park_detail://停车场详情
                // Detail and appointment both need a park selected first; without one the tap does
                // nothing.
                if(mSelectPark != null){
                    JudgeUtils.startParkDetailActivity(_mActivity,mSelectPark.getId(),mSelectPark.getDistance());
                }
                break;
            case R.id.tv_appointment://场内预约
                if(mSelectPark != null){
                    JudgeUtils.startAppointmentActivity(_mActivity,mSelectPark.getId());
                }
                break;
            case R.id.lly_nearby://附近停车场列表
                // When the count reads "0" the tap stops here; any other count falls through into
                // the more-parks case with no break. For example, a count of "3" opens the full
                // list.
                if("0".equals(mTvParkCount.getText().toString().trim())){
                    break;
                }
            case R.id.tv_more_park://更多停车场
                // The more-parks screen gets the same point the map queried around, plus the
                // current filter, so the list matches the markers.
                if (chooseLocData != null) {
                    JudgeUtils.startMoreParkActivity(_mActivity, chooseLocData.longitude, chooseLocData.latitude, isChargerPile);
                } else if (locData != null) {
                    JudgeUtils.startMoreParkActivity(_mActivity, locData.longitude, locData.latitude, isChargerPile);
                }
                break;
            case R.id.tv_navigation://去导航
                toNavigation();
                break;
        }
    }

    /**
     * Resets to parking mode, centres on the city, queries its parks and moves the location icon
     * there. The query goes out before chooseLocData is built, and chooseLocData is set only when
     * mBaiduMap exists.
     */
    private void selectCity(double longitude, double latitude) {
        //附近停车场
        isChargerPile = false;
        Drawable parkUnselectDrawable = getResources().getDrawable(R.drawable.icon_park_unselect);
        parkUnselectDrawable.setBounds(0, 0, parkUnselectDrawable.getIntrinsicWidth(), parkUnselectDrawable.getIntrinsicHeight());
        mTvPark.setCompoundDrawables(null, parkUnselectDrawable, null, null);
        Drawable chargeSelectDrawable = getResources().getDrawable(R.drawable.icon_charge_select);
        chargeSelectDrawable.setBounds(0, 0, chargeSelectDrawable.getIntrinsicWidth(), chargeSelectDrawable.getIntrinsicHeight());
        mTvChargePark.setCompoundDrawables(null, chargeSelectDrawable, null, null);
        mTvPark.setEnabled(false);
        mTvChargePark.setEnabled(true);
        //初始化地图
        if (mBaiduMap != null) {
            LatLng point = new LatLng(latitude, longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            // isChargerPile was just set to false, so the filter sent here is always null.
            getNearbyCarPark(latitude, longitude, isChargerPile ? true : null, true);
            mBaiduMap.setMyLocationEnabled(true);
            //自定义定位图标
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
            // Built without accuracy, because a picked city has no measured radius.
            chooseLocData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
            mBaiduMap.setMyLocationData(chooseLocData);
        }
    }

    private void reflesh(double latitude, double longitude) {
        // The device address is restored only when no city is chosen and the last fix has all four
        // address parts.
        if (chooseLocData == null && mBDLocation != null && mBDLocation.getProvince() != null && mBDLocation.getCity() != null && mBDLocation.getDistrict() != null && mBDLocation.getStreet() != null) {
            mTvAddress.setText(mBDLocation.getProvince() + mBDLocation.getCity() + mBDLocation.getDistrict() + mBDLocation.getStreet());
            mTvSite.setText(mBDLocation.getCity());
        }
        //初始化地图
        if (mBaiduMap != null) {
            LatLng point = new LatLng(latitude, longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            // Both callers set isChargerPile false first, so this query also runs without the
            // charging filter.
            getNearbyCarPark(latitude, longitude, isChargerPile ? true : null, true);
            mBaiduMap.setMyLocationEnabled(true);
            //自定义定位图标
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, BitmapDescriptorFactory.fromResource(R.drawable.icon_location), 0, 0));
            // Overwrites locData with the given point and accuracy 0, so the fix's measured radius
            // is no longer drawn.
            locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    /**
     * Navigates to the selected park, or shows a toast if none is selected. NavigationUtil
     * receives longitude before latitude.
     */
    private void toNavigation() {
        if(mSelectPark == null){
            AppUtil.showToast(_mActivity,"请先选择停车场");
        }else{
            double latitude = mSelectPark.getLatitude();
            double longitude = mSelectPark.getLongitude();
            NavigationUtil.toNavigation(_mActivity,getFragmentManager(),longitude,latitude);
        }
    }

    private void getNearbyCarPark(double latitude, double longitude, Boolean isChargerPile, boolean isShowAlert) {
        // Coordinates go out as strings, longitude first. The filter arrives only as true or null
        // from the callers here, and isShowAlert is true for first-fix, refresh and city queries
        // but false for tab switches.
        RequestUtils.getNearbyCarPark(String.valueOf(longitude), String.valueOf(latitude), isChargerPile, isShowAlert, new HttpCallBack<ParkBean>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, ParkBean parkBean) {
                // A non-empty list shows the detail panel, enables the nearby links, writes the
                // count and draws markers with the first park preselected.
                if (parkBean != null && parkBean.getCarParkList().size() != 0) {
                    mFlyNoPark.setVisibility(View.GONE);
                    mRlyParkDetail.setVisibility(View.VISIBLE);
                    mTvMorePark.setText("查看附近更多停车场");
                    mTvMorePark.setEnabled(true);
                    mLlyNearby.setEnabled(true);
                    mTvParkCount.setText("" + parkBean.getCarParkList().size());
                    showPark(parkBean.getCarParkList());
                } else {
                    mFlyNoPark.setVisibility(View.VISIBLE);
                    mRlyParkDetail.setVisibility(View.GONE);
                    mTvMorePark.setText("附近暂无停车场");
                    mTvMorePark.setEnabled(false);
                    mLlyNearby.setEnabled(false);
                    // This "0" is the exact text the lly_nearby case checks to block the list
                    // screen.
                    mTvParkCount.setText("0");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // Only this one server message counts as an empty result. Any other error leaves
                // the panel, count and markers as they were.
                if ("没有符合条件的信息！".equals(message)) {
                    mFlyNoPark.setVisibility(View.VISIBLE);
                    mRlyParkDetail.setVisibility(View.GONE);
                    mTvMorePark.setText("附近暂无停车场");
                    mTvMorePark.setEnabled(false);
                    mLlyNearby.setEnabled(false);
                    mTvParkCount.setText("0");
                    AppUtil.showToast(_mActivity,message);
                    // An empty list clears every marker and sets lastMarker to null.
                    showPark(new ArrayList<ParkBean.CarParkListBean>());
                }
            }
        });
    }


    //点标注图标
    private void showPark(List<ParkBean.CarParkListBean> carParkListBeans) {
        // Clearing removes all overlays; lastMarker is then set to the new preselected marker.
        mBaiduMap.clear();
        List<OverlayOptions> options = new ArrayList<>();
        for (int i=0;i<carParkListBeans.size();i++) {
            ParkBean.CarParkListBean carParkListBean = carParkListBeans.get(i);
            //通过MarkerOptions()将点加载到地图上
            float scaleX = 1;
            float scaleY = 1;
            // The first park is preselected: drawn at 1.1 scale and written into the detail panel,
            // so a non-empty result always has a selection.
            if(i == 0){
                scaleX = 1.1f;
                scaleY = 1.1f;
                changeSelected(carParkListBean);
            }
            Bundle bundle = new Bundle();//这里也可以存一些点击mark时需要展示的数据等之类的
            // The park travels with its marker and is read back under the same key in
            // onMarkerClick.
            bundle.putSerializable("carParkListBean",carParkListBean);
            // Parks whose type equals the PTTCT enum name get icon_home_coordinates; every other
            // type gets icon_smart_park.
            if(ParkTypeEnum.PTTCT.name().equals(carParkListBean.getType())){
                OverlayOptions option = new MarkerOptions().position(new LatLng(carParkListBean.getLatitude(), carParkListBean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_home_coordinates))
                        .extraInfo(bundle)
                        .scaleX(scaleX)  //marker的横向缩放
                        .scaleY(scaleY)  //marker的纵向缩放
                        .perspective(true); //让设置的图片进行3D投影
                options.add(option);
            }else{
                OverlayOptions option = new MarkerOptions().position(new LatLng(carParkListBean.getLatitude(), carParkListBean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_smart_park))
                        .extraInfo(bundle)
                        .scaleX(scaleX)  //marker的横向缩放
                        .scaleY(scaleY)  //marker的纵向缩放
                        .perspective(true); //让设置的图片进行3D投影
                options.add(option);
            }
        }
        //在地图上批量添加marker; the preselected first marker is the one a later tap shrinks back
        List<Overlay> overlays = mBaiduMap.addOverlays(options);
        lastMarker = overlays.isEmpty() ? null : (Marker) overlays.get(0);
        //点击mark的事件
        BaiduMap.OnMarkerClickListener markerClick = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //mark的点击事件
                if(lastMarker != null){
                    // Returns the previous marker to normal size before the new one animates; the
                    // preselected first marker shrinks from 1.1 to 1.
                    lastMarker.setScale(1);//使用第一次创建时候的创建的marker对象直接对原始状态设置
                    lastMarker.cancelAnimation();
                }
                // Grows the tapped marker from 1.0 to 1.2 over 200 ms.
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f);
                animation.setDuration(200L);
                //添加动画
                marker.setAnimation(animation);
                marker.startAnimation();//开启动画
                //获取数据点按后更改
                Bundle extraInfo = marker.getExtraInfo();
                ParkBean.CarParkListBean carParkListBean = (ParkBean.CarParkListBean) extraInfo.getSerializable("carParkListBean");
                changeSelected(carParkListBean);
                // Remembered so that the next tap can shrink this marker.
                lastMarker = marker;
                // Returning true marks the marker tap as handled.
                return true;
            }
        };
        // Replaces any listener set by an earlier showPark call, so only the current lastMarker
        // chain is used.
        mBaiduMap.setOnMarkerClickListener(markerClick);
    }

    //点击改变选中
    private void changeSelected(ParkBean.CarParkListBean carParkListBean){
        // mSelectPark feeds the detail, appointment and navigation actions. The charger icon uses
        // INVISIBLE rather than GONE, so the layout keeps its space.
        mSelectPark = carParkListBean;
        mTvParkName.setText(carParkListBean.getName());
        mTvFree.setText(carParkListBean.getSpaceCarPort());
        mIvCharger.setVisibility(carParkListBean.isChargerPile() ? View.VISIBLE : View.INVISIBLE);
        mTvDistance.setText(carParkListBean.getDistance());
    }
}
