/*
 * Shows a list, loaded once, of parking near a location passed in the launching intent.
 * initEventAndData first copies the extras into fields and then picks one of two paths. The path
 * is shared parking spaces when the park type equals the GXTCW value, and ordinary car parks
 * otherwise. Each path gives the same RecyclerView its own adapter and row layout, sets up click
 * handling, and fires a single request whose result replaces the adapter data. Pull-to-refresh and
 * load-more are switched off, so nothing reloads while the screen stays open.
 */
package com.obmevia.smartpark.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ParkAdapter;
import com.obmevia.smartpark.adapter.ShareParkAdapter;
import com.obmevia.smartpark.bean.ParkBean;
import com.obmevia.smartpark.bean.ShareParkBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.NavigationUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:附近停车场
 */

public class MoreParkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Only one of the two adapters is created per opening, chosen by parkType; the other stays
     * null, so code on one path must not touch the other path's adapter.
     */
    private ParkAdapter mParkAdapter;
    private ShareParkAdapter mShareParkAdapter;
    /**
     * These fields are filled by getBundleData, which must run before either init path reads them.
     */
    private double lng;
    private double lat;
    private boolean chargerPile;
    private Bundle bundle;
    private String parkType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_park;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("附近停车场");
        // Both gestures are off because the data is fetched only once, from initEventAndData.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initEventAndData() {
        //获取bundle中的数据
        getBundleData();
        // Calling equals on the enum side copes with a missing extra: a null parkType makes equals
        // false, so the ordinary list is chosen.
        if (!ParkTypeEnum.GXTCW.toString().equals(parkType)) {
            //初始化普通停车位数据
            initNormalMorePark();
        } else {
            //初始化共享停车位数据
            initGxMorePark();
        }

    }

    private void initGxMorePark() {
        mShareParkAdapter = new ShareParkAdapter(R.layout.item_more_park, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mShareParkAdapter);
        mShareParkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareParkBean item = (ShareParkBean) adapter.getData().get(position);
            }
        });

        // Shared spaces offer only navigation: the tapped row's longitude and latitude go to
        // NavigationUtil along with the fragment manager.
        mShareParkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShareParkBean item = (ShareParkBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_navigation:
                        //导航
                        NavigationUtil.toNavigation(MoreParkActivity.this, getSupportFragmentManager()
                                , item.getLongitude(), item.getLatitude());
                        break;
                }
            }
        });
        getShareCarPark();
    }

    private void getShareCarPark() {
        // Longitude is passed before latitude, each turned into a decimal string, so lng 116.4 is
        // sent as "116.4".
        RequestUtils.shareCarPark(String.valueOf(lng), String.valueOf(lat), true, new HttpCallBack<List<ShareParkBean>>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, List<ShareParkBean> shareParkBeans) {
                // A null result shows a data-error toast and leaves the list as it was, which is
                // empty on the first load.
                if (shareParkBeans == null) {
                    AppUtil.showToast(mActivity, "数据异常");
                } else {
                    // setNewData replaces the adapter's list rather than appending to it.
                    mShareParkAdapter.setNewData(shareParkBeans);
                }

            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    private void initNormalMorePark() {
        //初始化普通停车位数据
        mParkAdapter = new ParkAdapter(R.layout.item_more_park, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mParkAdapter);
        // A tap on an ordinary row opens the park detail screen with that row's id and distance.
        mParkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkBean.CarParkListBean item = (ParkBean.CarParkListBean) adapter.getData().get(position);
                //跳转停车场详情
                JudgeUtils.startParkDetailActivity(mActivity, item.getId(),item.getDistance());
            }
        });

        // Row buttons branch by view id: appointment passes the park id, and navigation passes the
        // row's coordinates as on the shared path.
        mParkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ParkBean.CarParkListBean item = (ParkBean.CarParkListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_appointment:
                        //预约
                        JudgeUtils.startAppointmentActivity(MoreParkActivity.this
                                , item.getId());
                        break;
                    case R.id.tv_navigation:
                        //导航
                        NavigationUtil.toNavigation(MoreParkActivity.this
                                , getSupportFragmentManager()
                                , item.getLongitude(), item.getLatitude());
                        break;
                }
            }
        });
        // A false chargerPile becomes null, so the request receives either true or null and never
        // false. The latitude goes first because getNearbyCarPark takes latitude before longitude.
        getNearbyCarPark(lat, lng, chargerPile ? true : null, true);
    }


    /**
     * Same exit animation as the back button, applied after super.finish() so it affects this
     * closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(
                R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 获取附近停车场
     */
    private void getNearbyCarPark(double latitude, double longitude, Boolean chargerPile, boolean isShowAlert) {
        // The parameters arrive latitude-first, but RequestUtils takes longitude first, so they
        // are swapped here: lat 39.9 and lng 116.4 are sent as "116.4" then "39.9".
        RequestUtils.getNearbyCarPark(String.valueOf(longitude), String.valueOf(latitude), chargerPile, isShowAlert, new HttpCallBack<ParkBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, ParkBean parkBean) {
                if (parkBean == null) {
                    AppUtil.showToast(mActivity, "数据异常");
                } else {
                    // Only the car park list inside the ParkBean is shown; it replaces whatever
                    // the adapter held.
                    mParkAdapter.setNewData(parkBean.getCarParkList());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // Errors only show the message; the list keeps its earlier contents.
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    private void getBundleData() {
        bundle = getIntent().getExtras();
        // Only an enabled assertion stops a null extras bundle here; otherwise the next getDouble
        // call throws NullPointerException.
        assert bundle != null;
        // Missing lng or lat keys read as 0.0, so the request would be centred on coordinates 0,
        // 0.
        lng = bundle.getDouble("lng");
        lat = bundle.getDouble("lat");
        chargerPile = bundle.getBoolean("chargerPile", false);
        // parkType stays null when absent, which selects the ordinary car park list.
        parkType = bundle.getString("parkType", null);
    }
}
