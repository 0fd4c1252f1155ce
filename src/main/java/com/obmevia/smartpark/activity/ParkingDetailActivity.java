/*
 * Shows one parking record and lets the user act on it. The record comes either from a live car
 * in/out entry or from a finished order. initEventAndData reads the record and the user's
 * coordinates from the intent extras and fills the views through initView or initView2. It then
 * asks the server for the car park's detail to learn whether the park is a favourite. The
 * favourite flag and its id are shared by getParkDetail and collect, which toggles them. The
 * action button either confirms parking through a dialog, or ends parking and passes the returned
 * bill to the payment screen.
 */
package com.obmevia.smartpark.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.CarIOBean;
import com.obmevia.smartpark.bean.CollectBean;
import com.obmevia.smartpark.bean.EndStopCarBean;
import com.obmevia.smartpark.bean.ParkDetailBean;
import com.obmevia.smartpark.bean.ParkFinishBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AddressUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.GlideUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.math.BigInteger;

import okhttp3.Call;
import okhttp3.Response;

public class ParkingDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_stop_status)
    RoundTextView mTvStopStatus;
    @BindView(R.id.tv_enter_time)
    TextView mTvEnterTime;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_park_addr)
    TextView mTvParkAddr;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_to_charge)
    TextView mTvToCharge;
    @BindView(R.id.tv_enter_time2)
    TextView mTvEnterTime2;
    @BindView(R.id.tv_out_time)
    TextView mTvOutTime;
    @BindView(R.id.tv_park_time)
    TextView mTvParkTime;
    @BindView(R.id.tv_park_type)
    TextView mTvParkType;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_park_money)
    TextView mTvParkMoney;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.iv_park)
    ImageView mIvPark;
    @BindView(R.id.lly_park_money)
    RoundLinearLayout mLlyParkMoney;
    /**
     * Live car in/out record; when set, initView fills the page, and the action button reads its
     * stop status and car number from it.
     */
    private CarIOBean mCarIOBean;
    /**
     * Finished order; when set, initView2 shows it read-only with the action button disabled.
     */
    private ParkFinishBean.OrderListBean mOrderListBean;
    /**
     * Car park id taken from whichever record is present; used to fetch the park detail and to add
     * it as a favourite.
     */
    private String mCarParkId;
    /**
     * User coordinates from the intent; Bundle.getDouble yields 0.0 when the key is absent. They
     * feed the distance text and are sent with the end-parking request.
     */
    private double mLng;
    private double mLat;
    /**
     * Favourite state as last reported by the server or set by a successful toggle; it stays false
     * until getParkDetail succeeds, so a tap before then takes the add branch in collect.
     */
    private boolean isCollect;
    /**
     * Server id of the favourite entry, needed to cancel it; set from the detail response or from
     * a successful add.
     */
    private String collectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parking_detail;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("停车详情");
    }

    @Override
    protected void initEventAndData() {
        // Both extras are read independently. If both are present, both branches run: the order
        // view is applied last over the live view, and the detail is requested twice.
        mCarIOBean = (CarIOBean) getIntent().getExtras().getSerializable("CarIOBean");
        mOrderListBean = (ParkFinishBean.OrderListBean) getIntent().getExtras().getSerializable("orderListBean");
        mLng = getIntent().getExtras().getDouble("lng");
        mLat = getIntent().getExtras().getDouble("lat");
        if (mCarIOBean != null) {
            mCarParkId = mCarIOBean.getCarParkId();
            initView();
            getParkDetail();
        }

        if (mOrderListBean != null) {
            mCarParkId = mOrderListBean.getCarParkId();
            initView2();
            getParkDetail();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_to_charge, R.id.fly_collect, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_to_charge:
                JudgeUtils.startChargeActivity(mActivity);
                break;
            case R.id.fly_collect:
                collect();
                break;
            // The button is disabled by initView2, and by initView for status 2, so a tap here
            // reads mCarIOBean. Status 1 asks for confirmation first; any other status calls
            // stopPark directly.
            case R.id.tv_ok:
                if (mCarIOBean.getStopCarStatus() == 1) {
                    showAffirmParkingDialog(mCarIOBean.getCarInOutId());
                } else {
                    stopPark(mCarIOBean.getCarNo());
                }
                break;
        }
    }

    /**
     * Fills the page from a finished order. The top time label shows the exit time rather than the
     * entry time, the charge link is hidden, and the settled amount is shown.
     */
    private void initView2() {
        mTvEnterTime.setText("出场时间: " + mOrderListBean.getEndTime());
        mTvCarNumber.setText(mOrderListBean.getCarNo());
        mTvParkAddr.setText(mOrderListBean.getAddress());
        mTvParkName.setText(mOrderListBean.getCarParkName());
        GlideUtil.showImageView(mActivity, mOrderListBean.getCarParkUrl(), R.drawable.park, mIvPark);
        mTvToCharge.setVisibility(View.GONE);

        mTvEnterTime2.setText(mOrderListBean.getEntranceTime());
        mTvOutTime.setText(mOrderListBean.getEndTime());
        mTvParkTime.setText(AbStrUtil.parseString(mOrderListBean.getStopTime()));
        // Compares the enum constant's name with the stored type string; any other value, null
        // included, gets the second label.
        if (ParkTypeEnum.PTTCT.name().equals(mOrderListBean.getCarParkType())) {
            mTvParkType.setText("普通停车场");
        } else {
            mTvParkType.setText("智能停车场");
        }
        mTvParkMoney.setText(AbStrUtil.formatStringToDouble(mOrderListBean.getStopCarAmount()));
        // Only statuses 6 and 7 set the status texts; any other value leaves whatever the layout
        // already shows.
        if (mOrderListBean.getStopCarStatus() == 6) {
            mTvStatus.setText("未出场");
            mTvStopStatus.setText("车辆未出场");
        } else if (mOrderListBean.getStopCarStatus() == 7) {
            mTvStatus.setText("已出场");
            mTvStopStatus.setText("车辆已出场");
        }
        // A finished order cannot be acted on, so the button is disabled and relabelled before any
        // click can reach onViewClicked.
        mTvOk.setEnabled(false);
        mTvOk.setText("已结算");
        mTvOk.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fills the page from a live in/out record: entry time, charge link, park type, the button
     * state per stop status, and the distance from the user to the park.
     */
    private void initView() {
        mTvEnterTime.setText("入场时间: " + mCarIOBean.getEntranceTime());
        mTvCarNumber.setText(mCarIOBean.getCarNo());
        mTvParkAddr.setText(mCarIOBean.getAddress());
        mTvParkName.setText(mCarIOBean.getCarParkName());
        GlideUtil.showImageView(mActivity, mCarIOBean.getCarParkUrl(), R.drawable.park, mIvPark);
        // The charge link appears only for parks with a charger pile. It is enabled only when
        // chargingMsec is strictly positive, since BigInteger.compareTo returns 1 only for
        // greater; a value of 0 leaves it visible but disabled.
        if (mCarIOBean.isChargerPile()) {
            mTvToCharge.setVisibility(View.VISIBLE);
            if (mCarIOBean.getChargingMsec().compareTo(BigInteger.ZERO) == 1) {
                mTvToCharge.setEnabled(true);
            } else {
                mTvToCharge.setEnabled(false);
            }
        } else
            mTvToCharge.setVisibility(View.GONE);

        mTvEnterTime2.setText(mCarIOBean.getEntranceTime());
        mTvParkTime.setText(AbStrUtil.parseString(mCarIOBean.getStopTime()));
        if (ParkTypeEnum.PTTCT.name().equals(mCarIOBean.getCarParkType())) {
            mTvParkType.setText("普通停车场");
        } else {
            mTvParkType.setText("智能停车场");
        }

        // The money row is hidden for live records; only initView2 fills the amount.
        mLlyParkMoney.setVisibility(View.GONE);
        // Status 1 enables confirmation, 2 disables the button, and 3 enables ending. Other values
        // keep the layout's default button state and text.
        if (mCarIOBean.getStopCarStatus() == 1) {
            mTvOk.setEnabled(true);
            mTvOk.setText("确认停车");
        } else if (mCarIOBean.getStopCarStatus() == 2) {
            mTvOk.setEnabled(false);
            mTvOk.setText("正在停车中");
        } else if (mCarIOBean.getStopCarStatus() == 3) {
            mTvOk.setEnabled(true);
            mTvOk.setText("结束停车");
        }
        // For a distance of 1.5 the text is the four-character label, then 1.5, then km, length 9,
        // so the span below runs from index 4 to 7 and covers just the number. The fixed 4 and 2
        // must match the label and suffix lengths.
        String distance = "车库距离" + AddressUtil.calDistance(mLng, mLat, mCarIOBean.getLng(), mCarIOBean.getLat()) + "km";
        SpannableStringBuilder builder = new SpannableStringBuilder(distance);
        // highlight the distance value between the label and the "km" suffix
        builder.setSpan(new TextAppearanceSpan(mActivity, R.style.normalBlueTextColor), 4, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStatus.setText(builder);
    }

    /**
     * Sends the confirmation for one in/out entry. The success body is a raw JSON string whose
     * message field is shown as a toast before the page closes; on error the page stays open with
     * the server message.
     */
    private void affirmParking(String carInOutId) {
        RequestUtils.affirmParking(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null)
                , carInOutId, new HttpCallBack<String>(mActivity) {

                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, JSON.parseObject(s).getString("message"));
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    /**
     * Cancel and an outside tap only dismiss. OK sends affirmParking with the captured in/out id
     * and then dismisses, so the page closes only once that request succeeds.
     */
    private void showAffirmParkingDialog(String carInOutId) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_affirmpark_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                affirmParking(carInOutId);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(38)
                .setHeight(AbsListView.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    /**
     * Ends parking for the given car, sending the user's coordinates as strings. The returned bill
     * is not shown on this page but passed to showStopParkDialog; errors only toast.
     */
    private void stopPark(String carNo) {
        RequestUtils.carIOEndCar(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                String.valueOf(mLng), String.valueOf(mLat),
                carNo, new HttpCallBack<EndStopCarBean>(mActivity) {

                    @Override
                    protected void onSuccess(Call call, Response response, EndStopCarBean endStopCarBean) {
                        showStopParkDialog(endStopCarBean);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    /**
     * OK opens the payment screen with the bill, dismisses the dialog and closes this page. Cancel
     * or an outside tap leaves the page open without paying, so the user can tap the button again.
     */
    private void showStopParkDialog(EndStopCarBean endStopCarBean) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_stoppark_dialog)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JudgeUtils.startPayActivity(mActivity, endStopCarBean);
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(38)
                .setWidth(AbsListView.LayoutParams.MATCH_PARENT)
                .setHeight(AbsListView.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    /**
     * Fetches the park detail only to sync the favourite flag, id and icon. A null body leaves
     * them untouched.
     */
    private void getParkDetail() {
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);

        RequestUtils.getCarParkById(token, uid, mCarParkId, new HttpCallBack<ParkDetailBean>(mActivity) {

            @Override
            protected void onSuccess(Call call, Response response, ParkDetailBean carParkBean) {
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

    /**
     * Toggles the park as a favourite, using the state held in isCollect and collectId.
     */
    private void collect() {
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);
        // Both the token and the user id must be stored. If either is missing, the login screen
        // opens and no request is sent.
        if (token == null || uid == null) {
            JudgeUtils.startLoginActivity(mActivity);
            AppUtil.showToast(mActivity, getString(R.string.login_please));
            return;
        }

        // The branch depends on the local flag, not a fresh server check. Cancelling needs the
        // stored collectId, while adding needs only the car park id.
        if (isCollect) {
            RequestUtils.cancelCollect(token, uid, collectId, new HttpCallBack<String>(mActivity) {


                @Override
                protected void onSuccess(Call call, Response response, String baseResponse) {
                    AppUtil.showToast(mActivity, "取消收藏成功");
                    // The flag and icon change only after the server confirms, so a failed request
                    // leaves the old state in place.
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
                    // Keeps the new favourite's id so that the next tap can cancel it without
                    // reloading the detail.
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
}
