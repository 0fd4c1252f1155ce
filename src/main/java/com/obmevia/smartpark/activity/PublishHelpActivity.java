/*
 * Lets the user write and post a help request together with their current address. Suggested
 * phrases are fetched from the server and shown as tags; tapping one appends its text to the
 * content box. A Baidu LocationClient, created in initEventAndData and started and stopped in
 * onResume and onPause, fills the location label from the first usable fix. Publishing sends the
 * trimmed content along with whatever the location label currently shows.
 */
package com.obmevia.smartpark.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.FlowBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发布求助
 */
public class PublishHelpActivity extends BaseActivity {


    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Holds the tag texts; the adapter and the tag click listener both index into it by position,
     * so it must stay in the adapter's order.
     */
    private List<String> list;
    /**
     * Lets only the first accepted fix write the location label; later periodic fixes leave it
     * unchanged.
     */
    private boolean isFirstIn = true;
    //声明LocationClient类,百度SDK类
    private LocationClient mLocationClient = null;
    private BDLocation mBDLocation = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_help;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("发布求助");
        mTvRight.setText("发布");
        mTvRight.setVisibility(View.VISIBLE);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Example: content "Car blocked" plus tag "please move" becomes "Car blockedplease
                // move", with no separator, and the cursor moves to the end.
                mEdtContent.setText(mEdtContent.getText().toString() + list.get(position));
                mEdtContent.setSelection(mEdtContent.getText().toString().length());
                return false;
            }
        });
    }

    @Override
    protected void onViewCreated() {
        // Created before the request so the success callback has a list to fill.
        list = new ArrayList<>();
        getAllRemind();
    }

    /**
     * 获取所有发布小贴士
     */
    private void getAllRemind() {
        RequestUtils.getAllRemind(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), new HttpCallBack<List<FlowBean>>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, List<FlowBean> flowBeans) {
                        // A null or empty answer leaves the flow layout with no adapter and no
                        // tags; the error callback is silent too.
                        if (null == flowBeans || flowBeans.size() == 0)
                            return;

                        for (int i = 0; i < flowBeans.size(); i++) {
                            list.add(flowBeans.get(i).getContent());
                        }

                        mFlowLayout.setAdapter(new TagAdapter<String>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, String tip) {
                                TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.flow_layout_tv,
                                        parent, false);
                                tv.setText(list.get(position));
                                return tv;
                            }
                        });
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {

                    }
                });
    }

    @Override
    protected void initEventAndData() {
        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initLocation having already created the client, and restarts updates each time
        // the screen returns to the front.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops periodic updates while the screen is in the background.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放定位客户端
        if (mLocationClient != null)
            mLocationClient = null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_bottom_out);
    }

    @OnClick({R.id.back, R.id.tv_right, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                publicHelp();
                break;

        }
    }

    /**
     * 发布求助
     */
    private void publicHelp() {

        // Blank or whitespace-only content is rejected before any request is made.
        if (AbStrUtil.isEmpty(mEdtContent.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "求助内容不能为空");
            return;
        }

        // The location sent is the label text as it stands, which can be the failure message when
        // no address was found.
        RequestUtils.release(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), mEdtContent.getText().toString().trim(),
                mTvLocation.getText().toString().trim(), new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "发布成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    /**
     * 实现百度定位监听
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //处理定位结果
            if (null == location) {
                mTvLocation.setText("获取位置信息失败");
                return;
            }
            // A failed fix (no GPS, no network) has no real position and is ignored.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }

            // Every accepted fix is stored here, not only the first.
            mBDLocation = location;

            // Example: with the district null, the label becomes province, city and street joined
            // with no separators.
            if (isFirstIn) {
                // Failure is shown only when all four address parts are null; a missing part is
                // left out of the label.
                if (location.getProvince() == null && location.getCity() == null
                        && location.getDistrict() == null && location.getStreet() == null)
                    mTvLocation.setText("获取位置信息失败");
                else
                    mTvLocation.setText((location.getProvince() == null ? "" : location.getProvince())
                            + (location.getCity() == null ? "" : location.getCity())
                            + (location.getDistrict() == null ? "" : location.getDistrict())
                            + (location.getStreet() == null ? "" : location.getStreet()));
                isFirstIn = false;
            }
        }
    };

    /**
     * 百度SDK初始化定位参数
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        //注册定位回调监听
        mLocationClient.registerLocationListener(mLocationListener);
        //配置SDK定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // With a 5000 ms span the listener runs repeatedly, which is why the label write is
        // guarded by isFirstIn.
        option.setScanSpan(5000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        // The listener builds its label from province, city, district and street, which are only
        // filled when address info is requested.
        option.setIsNeedAddress(true);  //设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);
        //启动定位SDK
        mLocationClient.start();
    }
}
