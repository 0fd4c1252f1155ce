/*
 * Detail screen for one shared parking spot, passed in as a serialized ShareParkBean under
 * "shareParkBean". initEventAndData reads the bean and fills the views, then starts a location
 * request whose callback writes the distance from the user to the spot. onResume asks the server
 * whether the spot is a favourite, and the star tap adds or cancels it. Those callbacks share the
 * isCollect flag that the tap handler reads. Both the check and the toggle require login and send
 * the token and userid from PreferencesHelper.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.CollectBean;
import com.obmevia.smartpark.bean.ShareParkBean;
import com.obmevia.smartpark.common.base.LocationActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AddressUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.NavigationUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.raphets.roundimageview.RoundImageView;

public class ShareParkDetailActivity extends LocationActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_park)
    RoundImageView mIvPark;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_park_addr)
    TextViewDrawable mTvParkAddr;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    @BindView(R.id.tv_time4)
    TextView mTvTime4;
    @BindView(R.id.tv_per_money)
    TextView mTvPerMoney;

    //存储停车场实体类对象
    private ShareParkBean mShareParkBean;
    //判断是否收藏
    private boolean isCollect = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_park;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("停车场详情");

    }

    @Override
    protected void initEventAndData() {
        // The launching intent must carry this extra; initView dereferences the bean straight
        // away, and so do every request and navigation call.
        mShareParkBean = (ShareParkBean) getIntent().getSerializableExtra("shareParkBean");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so the star is correct after returning from
        // the login screen or elsewhere.
        checkIsCollect();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.fly_navigation, R.id.live_rly_parkDetail, R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            //收藏与取消收藏
            case R.id.iv_collect:
                // Logged-out users are sent to login and no request is made.
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(mActivity);
                } else {
                    // isCollect holds the last state confirmed by the server, so the tap sends the
                    // opposite request.
                    if (isCollect) {
                        cancelCollect();
                    } else {
                        collect();
                    }
                }
                break;
            case R.id.fly_navigation:
                toNavigation();
                break;

        }

    }

    //添加到我的收藏
    private void collect() {
        // The flag and icon change only in onSuccess; on error only the server message is shown
        // and the state stays as it was.
        RequestUtils.addCollect(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                mShareParkBean.getId(), new HttpCallBack<CollectBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, CollectBean collectBean) {
                        AppUtil.showToast(mActivity, "收藏成功");
                        isCollect = true;
                        mIvCollect.setImageResource(R.drawable.icon_home_already_collect);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    //取消收藏
    private void cancelCollect() {
        // Mirrors collect(): success clears the flag and swaps to the empty icon, and failure
        // leaves both unchanged.
        RequestUtils.cancelCollect2(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                mShareParkBean.getId(), new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "取消收藏成功");
                        isCollect = false;
                        mIvCollect.setImageResource(R.drawable.icon_home_not_collect);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    //开始导航
    private void toNavigation() {
        // Longitude is passed before latitude, matching the order the bean's getters are used in
        // throughout this class.
        NavigationUtil.toNavigation(mActivity, getSupportFragmentManager(), mShareParkBean.getLongitude(), mShareParkBean.getLatitude());
    }

    private void initView() {
        mTvParkName.setText(mShareParkBean.getName());
        // The price is shown per hour, e.g. a price of 5 displays as "5元/小时".
        mTvPerMoney.setText(mShareParkBean.getPrice() + "元/小时");
        mTvParkAddr.setText(mShareParkBean.getAddress());
        // The first two fields hold the share date range, and the next two hold the daily time
        // range.
        mTvTime1.setText(mShareParkBean.getShareBeginDate());
        mTvTime2.setText(mShareParkBean.getShareEndDate());
        mTvTime3.setText(mShareParkBean.getShareBeginTime());
        mTvTime4.setText(mShareParkBean.getShareEndTime());

        // The distance text is filled only when positioning succeeds; until then it keeps its
        // layout default.
        openLocation(new LocationActivityListener() {
            @Override
            public void onSuccessPositioning(BDLocation bdLocation) {
                // calDistance returns kilometres as a string, which is parsed below, so it must be
                // numeric or Double.valueOf throws.
                String distanceKm = AddressUtil.calDistance(mShareParkBean.getLongitude(), mShareParkBean.getLatitude(), bdLocation.getLongitude(), bdLocation.getLatitude());
                // Converts to whole metres by truncation, e.g. "0.3476" gives 347.
                int distance = (int) (Double.valueOf(distanceKm) * 1000);
                // Values of 1000 m and above show the original km string, e.g. "1.25" gives 1250
                // and displays "1.25km"; below that, 347 displays "347m".
                mTvDistance.setText(distance >= 1000 ? (distanceKm + "km") : (distance + "m"));

            }

            @Override
            public void onFailPositioning() {

            }

            @Override
            public void onNormalPermission() {

            }
        }, true);


    }

    /**
     * 判断收藏状态
     */
    private void checkIsCollect() {
        // Logged out: the empty icon is shown without a request, and isCollect is not changed
        // here.
        if (!App.isLogin()) {
            mIvCollect.setImageResource(R.drawable.icon_home_not_collect);
        } else {
            RequestUtils.isCollect(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                    mShareParkBean.getId(), new HttpCallBack<String>(mActivity) {
                        @Override
                        protected void onSuccess(Call call, Response response, String s) {
                            JSONObject data = null;
                            try {
                                // Expects a body like {"data":{"isCollect":true}}; the boolean
                                // drives both the flag and the icon.
                                data = new JSONObject(s).getJSONObject("data");
                                isCollect = data.getBoolean("isCollect");
                                mIvCollect.setImageResource(isCollect ? R.drawable.icon_home_already_collect : R.drawable.icon_home_not_collect);
                            } catch (JSONException e) {
                                mIvCollect.setImageResource(R.drawable.icon_home_not_collect);
                                e.printStackTrace();
                            }


                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(mActivity, message);
                        }
                    });
        }
    }

}
