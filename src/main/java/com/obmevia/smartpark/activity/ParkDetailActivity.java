/*
 * Shows one car park's details. The park id and a distance string arrive as intent extras, and the
 * distance label is set from them once. Each time the screen resumes, a request fetches the park
 * record, which fills in the image, name, charging info, free and total spaces, address and fee
 * text. The coordinates and favourite state kept from that response are later used by the
 * navigation and favourite buttons. The favourite button adds or cancels a favourite depending on
 * the current flag, and it sends the user to login when no token or user id is stored.
 */
package com.obmevia.smartpark.activity;

import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.CollectBean;
import com.obmevia.smartpark.bean.ParkDetailBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.GlideUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.NavigationUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:停车场详情界面<br>
 */

public class ParkDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_park_img)
    ImageView mIvParkImg;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.fly_navigation)
    RoundFrameLayout mFlyNavigation;
    @BindView(R.id.fly_appointment)
    RoundFrameLayout mFlyAppointment;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.iv_charger)
    ImageView mIvCharger;
    @BindView(R.id.tv_charger)
    TextView mTvCharger;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_lcation)
    TextViewDrawable mTvLcation;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_park_standard)
    TextView mTvParkStandard;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.rly_like)
    RoundRelativeLayout mRlyLike;
    @BindView(R.id.fly_collect)
    FrameLayout mFlyCollect;
    /**
     * Park id from the "id" extra. It is sent with the detail request and the add-favourite
     * request, and it is passed to the appointment screen.
     */
    private String mId;
    private String mDistance;
    /**
     * Coordinates from the latest detail response, used by navigation. They stay 0.0 until a
     * response with a non-null body arrives.
     */
    private double lng;
    private double lat;
    /**
     * Favourite flag and the id of the favourite record. The cancel request needs collectId, which
     * comes either from the detail response or from a successful add.
     */
    private boolean isCollect;
    private String collectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_detail;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("停车场详情");
    }

    @Override
    protected void initEventAndData() {
        getBundleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the favourite state and the space counts whenever the
        // user returns to this screen.
        getParkDetail();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so that the closing transition uses these animations instead of the
        // default ones.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.fly_navigation, R.id.fly_appointment, R.id.fly_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fly_navigation:
                toNavigation();
                break;
            case R.id.fly_appointment:
                // Opens booking for this park, passing only its id.
                JudgeUtils.startAppointmentActivity(mActivity, mId);
                break;
            case R.id.fly_collect:
                collect();
                break;
        }
    }

    private void collect() {
        // Both values default to null when nothing is stored. A request is sent only when both
        // exist; otherwise the user is sent to login.
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);
        if (token != null && uid != null) {
            // Chooses the request from the current flag. The flag and icon change only in
            // onSuccess, so a failed request leaves both as they were.
            if (isCollect) {
                RequestUtils.cancelCollect(token, uid, collectId, new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "取消收藏成功");
                        isCollect = false;
                        mIvCollect.setImageResource(R.drawable.icon_home_not_collect);
                    }

                    @Override
                    protected void onEror(Call call, int errorNo, String msg) {
                        AppUtil.showToast(mActivity, msg);
                    }
                });
            } else {
                RequestUtils.addCollect(token, uid, mId, new HttpCallBack<CollectBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, CollectBean collectBean) {
                        AppUtil.showToast(mActivity, "收藏成功");
                        isCollect = true;
                        // Keeps the new record id so that a later tap can cancel this favourite.
                        collectId = collectBean.getId();
                        mIvCollect.setImageResource(R.drawable.icon_home_already_collect);
                    }

                    @Override
                    protected void onEror(Call call, int errorNo, String msg) {
                        AppUtil.showToast(mActivity, msg);
                    }
                });
            }
        } else {
            // Both steps run: the login screen opens and the prompt toast appears.
            JudgeUtils.startLoginActivity(mActivity);
            AppUtil.showToast(mActivity, getString(R.string.login_please));
        }
    }

    /**
     * 获取停车场详情信息
     */
    private void getParkDetail() {
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);
        // Unlike in collect, token and uid may be null here; they are passed on as they are,
        // without a login check.
        RequestUtils.getCarParkById(token, uid, mId, new HttpCallBack<ParkDetailBean>(mActivity) {

            @Override
            protected void onSuccess(Call call, Response response, ParkDetailBean carParkBean) {
                // A null body leaves every view and field unchanged, including the coordinates and
                // favourite state.
                if (carParkBean != null) {
                    lng = carParkBean.getCarPark().getLongitude();
                    lat = carParkBean.getCarPark().getLatitude();
                    isCollect = carParkBean.isCollect();
                    collectId = carParkBean.getCollectId();
                    GlideUtil.showImageView(mActivity, carParkBean.getCarPark().getCarParkUrl(), R.drawable.park, mIvParkImg);
                    mIvCollect.setImageResource(carParkBean.isCollect() ? R.drawable.icon_home_already_collect : R.drawable.icon_home_not_collect);
                    mTvParkName.setText(carParkBean.getCarPark().getName());
                    // INVISIBLE rather than GONE keeps the icon's space, so the name row does not
                    // shift when there is no charging pile.
                    mIvCharger.setVisibility(carParkBean.getCarPark().isChargerPile() ? View.VISIBLE : View.INVISIBLE);
                    // The text reads "free/total". For example, 12 free of 50 gives "12/50". Both
                    // spans cover only the free count, here characters 0 to 2, so "12" is blue and
                    // 14 dip while "/50" keeps the view's own style.
                    SpannableStringBuilder spaceBuilder = new SpannableStringBuilder(carParkBean.getCarPark().getSpaceCarPort() + "/" + carParkBean.getCarPark().getTotalCarPort());
                    spaceBuilder.setSpan(new TextAppearanceSpan(mActivity, R.style.normalBlueTextColor), 0, String.valueOf(carParkBean.getCarPark().getSpaceCarPort()).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The true flag makes 14 a dip value rather than pixels.
                    spaceBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, String.valueOf(carParkBean.getCarPark().getSpaceCarPort()).length(), 0);
                    mTvSpace.setText(spaceBuilder);
                    mTvCharger.setText(carParkBean.getCarPark().isChargerPile() ? "提供充电服务" : "暂无充电服务");
                    mTvLcation.setText(carParkBean.getCarPark().getAddress());
                    // An empty or null standard falls back to a fixed note padded with line breaks
                    // above and below.
                    mTvParkStandard.setText(TextUtils.isEmpty(carParkBean.getCarPark().getParkStandard()) ? "\n以实际停车场收费为准\n" : carParkBean.getCarPark().getParkStandard());
                }

            }

            @Override
            protected void onEror(Call call, int errorNo, String msg) {
                AppUtil.showToast(mActivity, msg);
            }
        });
    }

    private void getBundleData() {
        mId = getIntent().getStringExtra("id");
        mDistance = getIntent().getStringExtra("distance");
        // The extra is read as kilometres and converted to whole metres by truncation. For
        // example, "0.356" gives 356 and shows "356m", while "2.5" gives 2500 and shows the
        // original string as "2.5km".
        int distance = (int) (Double.valueOf(mDistance) * 1000);
        mTvDistance.setText(distance >= 1000 ? mDistance + "km" : distance + "m");

    }

    /**
     * 跳转到地图导航
     * */
    private void toNavigation() {
        // Uses the coordinates from the latest detail response; before one arrives, both are 0.0.
        NavigationUtil.toNavigation(mActivity, getSupportFragmentManager(), lng, lat);
    }
}
