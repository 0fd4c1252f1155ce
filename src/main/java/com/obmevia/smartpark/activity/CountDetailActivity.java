/*
 * Shows the details of one parking or charging record. The record arrives as the Serializable
 * extra "bean", and the "type" extra chooses which labels and fields are filled. For both types,
 * the car park is fetched by its id to learn whether it is collected and its collectId. The
 * collect control then adds or cancels that collection and updates isCollect, collectId and the
 * icon only when the request succeeds. parseString turns a duration in milliseconds into HH:MM:SS
 * for the duration field.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.CollectBean;
import com.obmevia.smartpark.bean.ParkDetailBean;
import com.obmevia.smartpark.bean.StatisticsBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.CountTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.math.BigInteger;

import okhttp3.Call;
import okhttp3.Response;

public class CountDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_status)
    RoundTextView mTvStatus;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_park_addr)
    TextView mTvParkAddr;
    @BindView(R.id.tv_start_text)
    TextView mTvStartText;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_time_text)
    TextView mTvTimeText;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.lly_charge_degree)
    LinearLayout mLlyChargeDegree;
    @BindView(R.id.tv_money_text)
    TextView mTvMoneyText;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.lly_count_explain)
    LinearLayout mLlyCountExplain;
    @BindView(R.id.tv_charge_degree)
    TextView mTvChargeDegree;
    @BindView(R.id.tv_price_text)
    TextView mTvPriceText;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    private StatisticsBean.ListBean mBean;//对象
    /**
     * Car park id taken from the record. It is used both to load the park details and to add a
     * collection.
     */
    private String mCarParkId;//id
    /**
     * Collection state. It starts false, is set from the park details response, and is flipped by
     * successful add or cancel requests.
     */
    private boolean isCollect;//收藏
    /**
     * Id of the collection record, needed to cancel it. It is filled from the park details or from
     * a successful add.
     */
    private String collectId;//收藏Id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_detail;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        //接受数据
        mBean = (StatisticsBean.ListBean) getIntent().getExtras().getSerializable("bean");
        String type = getIntent().getExtras().getString("type");
        // type is compared with the enum toString values. If neither matches, nothing is filled in
        // and no park request is made, so isCollect stays false.
        if (CountTypeEnum.PARK.toString().equals(type)) {
            mTvTitle.setText("停车详情");
            //根据id获取停车场详情
            mCarParkId = mBean.getCarParkId();
            // The request is asynchronous, so initView fills in the fields from the record at once
            // and the collect icon changes later when the response arrives.
            getParkDetail();
            //赋值
            initView();

        } else if (CountTypeEnum.CHARGING.toString().equals(type)) {
            mTvTitle.setText("充电详情");
            //根据id获取停车场详情
            mCarParkId = mBean.getCarParkId();
            getParkDetail();
            //赋值
            initView2();
        }


    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.fly_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fly_collect:
                collect();
                break;
        }
    }

    private void initView() {
        // Parking records hide the pricing explanation and the charge-degree rows, which are only
        // used for charging.
        mLlyCountExplain.setVisibility(View.GONE);

        mTvStatus.setText("停车已结算");
        mTvCarNumber.setText("车牌号：" + mBean.getCarNo());
        mTvParkName.setText(mBean.getCarParkName());
        mTvParkAddr.setText(mBean.getAddress());
        mTvStartText.setText("停车时间");
        mTvStartTime.setText(AbStrUtil.dateToStr2(AbStrUtil.strToDate(mBean.getEntranceTime())));
        // A parking record with no end time shows an empty end field instead of a parsed date.
        mTvEndTime.setText(mBean.getEndTime() == null ? "" : AbStrUtil.dateToStr2(AbStrUtil.strToDate(mBean.getEndTime())));
        mTvTimeText.setText("停车时长");
        // getStopTime is a millisecond duration, formatted by parseString.
        mTvTime.setText(parseString(mBean.getStopTime()));
        mLlyChargeDegree.setVisibility(View.GONE);

        mTvMoneyText.setText("停车费用");
        mTvMoney.setText(AbStrUtil.formatStringToDouble(mBean.getStopCarAmount()));


    }

    private void initView2() {
        mTvStatus.setText("充电已结算");
        mTvCarNumber.setText("车牌号：" + mBean.getCarNo());
        mTvParkName.setText(mBean.getCarParkName());
        mTvParkAddr.setText(mBean.getAddress());
        mTvStartText.setText("充电时间");
        mTvStartTime.setText(AbStrUtil.dateToStr2(AbStrUtil.strToDate(mBean.getChargingBeginTime())));
        mTvEndTime.setText(AbStrUtil.dateToStr2(AbStrUtil.strToDate(mBean.getChargingEndTime())));
        mTvTimeText.setText("充电时长");
        mTvTime.setText(parseString(mBean.getStopTime()));
        // The degree gets the unit 度 and the price description gets 元/小时 appended to the raw
        // values.
        mTvChargeDegree.setText(mBean.getChargingDegree() + "度");
        mTvPriceText.setText("充电收费说明");
        mTvPrice.setText(mBean.getChargingAmountDesc() + "元/小时");

        mTvMoneyText.setText("充电费用");
        mTvMoney.setText(AbStrUtil.formatStringToDouble(mBean.getChargingAmount()));


    }

    //获取车场详情
    private void getParkDetail() {
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);
        RequestUtils.getCarParkById(token, uid, mCarParkId, new HttpCallBack<ParkDetailBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, ParkDetailBean carParkBean) {
                // A null body leaves isCollect, collectId and the icon as they were.
                if (carParkBean != null) {
                    isCollect = carParkBean.isCollect();
                    collectId = carParkBean.getCollectId();
                    mIvCollect.setImageResource(carParkBean.isCollect() ? R.drawable.icon_home_already_collect : R.drawable.icon_home_not_collect);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    //收藏
    private void collect() {
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);

        // Without a stored token or userid, the user is sent to login and no collect request is
        // sent.
        if (token == null || uid == null) {
            JudgeUtils.startLoginActivity(mActivity);
            AppUtil.showToast(mActivity, getString(R.string.login_please));
            return;
        }

        // Cancelling uses collectId and adding uses mCarParkId. The state and icon change only in
        // onSuccess, so a failed request leaves them untouched.
        if (isCollect) {
            RequestUtils.cancelCollect(token, uid, collectId, new HttpCallBack<String>(mActivity) {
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
        } else {

            RequestUtils.addCollect(token, uid, mCarParkId, new HttpCallBack<CollectBean>(mActivity) {
                @Override
                protected void onSuccess(Call call, Response response, CollectBean collectBean) {
                    AppUtil.showToast(mActivity, "收藏成功");
                    isCollect = true;
                    // The new record's id is kept so that the next tap can cancel this collection.
                    collectId = collectBean.getId();
                    mIvCollect.setImageResource(R.drawable.icon_home_already_collect);
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    AppUtil.showToast(mActivity, message);
                }
            });
        }

    }


    /**
     * h is the milliseconds divided by 3,600,000. m is the remainder within the hour divided by
     * 60,000. s is the remainder within the minute divided by 1,000. Each part is zero-padded
     * below 10. For example, 5,025,000 gives 1, 23 and 45, shown as "01:23:45". Hours of 100 or
     * more print all their digits.
     */
    private String parseString(BigInteger time) {
        int h = time.divide(BigInteger.valueOf(1000 * 60 * 60)).intValue();
        int m = time.mod(BigInteger.valueOf(1000 * 60 * 60)).divide(BigInteger.valueOf(1000 * 60)).intValue();
        int s = time.mod(BigInteger.valueOf(1000 * 60)).divide(BigInteger.valueOf(1000)).intValue();
        return (h < 10 ? "0" + h : "" + h) + ":" + (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s);
    }

}
