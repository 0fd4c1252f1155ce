/*
 * Shows one car park's details and lets a logged-in user book a space there, or shows an existing
 * booking read-only. Intent extras are read first, then the park detail request fills the header,
 * and once it returns a location fix adds the distance. The arrival-time picker and plate picker
 * each set one field, mArrivalDate and mCarNumber. Confirm sends both with the park id and then
 * opens the user's booking list. When an existing booking is passed in, its time and plate are
 * shown, the pickers are disabled and confirm is hidden, so no new request can be sent.
 */
package com.obmevia.smartpark.activity;

import android.app.Dialog;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.AppointmentBean;
import com.obmevia.smartpark.bean.MyCarBean;
import com.obmevia.smartpark.bean.ParkDetailBean;
import com.obmevia.smartpark.common.base.LocationActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AddressUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppointmentActivity extends LocationActivity {
    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_per_money)
    TextView mTvPerMoney;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_charger)
    TextViewDrawable mTvCharger;
    @BindView(R.id.tv_lcation)
    TextViewDrawable mTvLcation;
    @BindView(R.id.tv_arrival_time)
    TextView mTvArrivalTime;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.iv_charger)
    ImageView mIvCharger;
    @BindView(R.id.rly_choose_arrival_time)
    RoundRelativeLayout mRlyChooseArrivalTime;
    @BindView(R.id.rly_choose_car_number)
    RoundRelativeLayout mRlyChooseCarNumber;
    @BindView(R.id.iv_warn)
    ImageView mIvWarn;
    @BindView(R.id.tv_confirm)
    RoundTextView mTvConfirm;
    @BindView(R.id.iv_more1)
    ImageView mIvMore1;
    @BindView(R.id.iv_more2)
    ImageView mIvMore2;
    private String mId;
    /**
     * When non-null, the screen is in read-only mode, and its car park id replaces the "id" extra
     * in getParkDetail.
     */
    private AppointmentBean.AppointListBean mAppointListBean;  //已预约车辆

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("预约");
    }

    @Override
    protected void initEventAndData() {
        // getBundleData must run first, because getParkDetail reads mId and mAppointListBean,
        // which it fills.
        getBundleData();
        getParkDetail();
    }

    @Override
    public void finish() {
        // Every exit uses the fade-out animation, including the finish after a successful booking.
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.rly_choose_arrival_time, R.id.rly_choose_car_number, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Back and the time picker need no login. Plate selection and confirm send a guest to the
        // login screen and return without doing anything else.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_choose_arrival_time:
                chooseArrivalTime();
                break;
            case R.id.rly_choose_car_number:
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(mActivity);
                    return;
                }
                getCarNo();
                break;
            case R.id.tv_confirm:
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(mActivity);
                    return;
                }
                appointParking();
                break;
        }
    }

    /**
     * Both stay null until their picker sets them. appointParking checks them for null to block an
     * incomplete booking.
     */
    private String mCarNumber;  //车牌号
    private String mArrivalDate;    //到达时间

    //选择车牌号
    private void getCarNo() {
        // Either value is null if it was never stored, and it is passed to the request as is.
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);
        RequestUtils.getUserCar(token, uid, new HttpCallBack<List<MyCarBean>>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, List<MyCarBean> myCarBeans) {
                showChooseCarNo(myCarBeans);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // This exact server message gets a hint toast; any other failure shows its message.
                if ("无绑定车辆!".equals(message))
                    AppUtil.showToast(mActivity, "清先添加车辆");
                else
                    AppUtil.showToast(mActivity, message);
            }
        });
    }

    //选择车牌号
    private void showChooseCarNo(List<MyCarBean> myCarBeans) {
        // Index 0 is always the add entry, followed by one entry per car in server order, so a
        // picker index maps straight into this list. With no cars, only the add entry is offered.
        final List<String> list = new ArrayList<>();
        list.add("添加车牌");
        for (MyCarBean myCarBean : myCarBeans) {
            list.add(myCarBean.getCarNo());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                // Choosing the add entry opens the add-car screen and leaves the plate unchosen.
                if ("添加车牌".equals(tx)) {
                    JudgeUtils.startAddCarActivity(mActivity, "appointment");
                    return;
                }
                mTvCarNumber.setText(tx);
                mCarNumber = tx;
            }
        }).build();
        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();
    }

    //预约停车
    private void appointParking() {
        // Arrival time is checked before the plate, so only the first missing field is reported
        // per tap.
        if (mArrivalDate == null) {
            AppUtil.showToast(mActivity, "请选择到达时间");
        } else if (mCarNumber == null) {
            AppUtil.showToast(mActivity, "请选择车牌号");
        } else {
            String token = PreferencesHelper.find("token", null);
            String uid = PreferencesHelper.find("userid", null);
            RequestUtils.appointParking(token, uid, mCarNumber, mId, mArrivalDate, new HttpCallBack<String>(mActivity) {
                @Override
                protected void onSuccess(Call call, Response response, String s) {
                    // The activity finishes before it starts the booking list, so Back from that
                    // list does not return to this form.
                    finish();
                    JudgeUtils.startMyAppointmentActivity(mActivity);
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    AppUtil.showToast(mActivity, message);
                }
            });
        }
    }

    //获取停车场详情
    private void getParkDetail() {
        // These values are only displayed. mArrivalDate and mCarNumber stay null, which is
        // harmless because confirm is hidden.
        if (mAppointListBean != null) {
            mId = mAppointListBean.getCarParkId();
            mTvArrivalTime.setText(getTime(AbStrUtil.strToDate(mAppointListBean.getArrivalTime())));
            mTvCarNumber.setText(mAppointListBean.getCarNo());
            mRlyChooseArrivalTime.setEnabled(false);
            mRlyChooseCarNumber.setEnabled(false);
            mIvMore1.setVisibility(View.GONE);
            mIvMore2.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.GONE);
        }
        String uid = PreferencesHelper.find("userid", null);
        String token = PreferencesHelper.find("token", null);
        // If the response body is null, nothing is filled in and no distance lookup starts.
        RequestUtils.getCarParkById(token, uid, mId, new HttpCallBack<ParkDetailBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, ParkDetailBean carParkBean) {
                if (carParkBean != null) {
                    mTvParkName.setText(carParkBean.getCarPark().getName());
                    mIvCharger.setVisibility(carParkBean.getCarPark().isChargerPile() ? View.VISIBLE : View.INVISIBLE);
                    // Free spaces and total spaces are shown as "free/total".
                    mTvSpace.setText(carParkBean.getCarPark().getSpaceCarPort() + "/" + carParkBean.getCarPark().getTotalCarPort());
                    mTvPerMoney.setText(carParkBean.getCarPark().getPrice() + "元/小时");
                    mTvLcation.setText(carParkBean.getCarPark().getAddress());
                    mTvCharger.setText(carParkBean.getCarPark().isChargerPile() ? "提供充电服务" : "暂无充电服务");
                    // The distance is computed only after park details arrive, because it needs
                    // the park's coordinates.
                    setDistance(carParkBean.getCarPark().getLongitude(), carParkBean.getCarPark().getLatitude());

                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }


    private void setDistance(final double lng, final double lat) {
        openLocation(new LocationActivityListener() {
            @Override
            public void onSuccessPositioning(BDLocation bdLocation) {
                // AddressUtil.calDistance gets the park's coordinates first and the device fix
                // second.
                String distanceKm = AddressUtil.calDistance(lng, lat, bdLocation.getLongitude(), bdLocation.getLatitude());
                // distanceKm is parsed as kilometres: "0.35" becomes 350 and shows "350m", "2.4"
                // becomes 2400 and shows "2.4km".
                int distance = (int) (Double.valueOf(distanceKm) * 1000);
                //距离转换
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
     * Either extra may be absent. A missing "id" leaves mId null unless a booking supplies the
     * park id.
     */
    private void getBundleData() {
        mId = getIntent().getStringExtra("id");    // 停车场id
        mAppointListBean = (AppointmentBean.AppointListBean) getIntent().getSerializableExtra("appointListBean");  //预约详情
    }


    //选择时间
    private void chooseArrivalTime() {
        // The picker shows a display string via getTime and keeps the server string from getTime2.
        // The two differ only in format: the display drops the year and seconds.
        final TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvArrivalTime.setText(getTime(date));
                mArrivalDate = getTime2(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{false, true, true, true, true, false})
                .isDialog(true)
                .build();

        // The dialog is only restyled when the picker built one. It is pinned full-width to the
        // bottom with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * Produces the on-screen text, for example month 3, day 5, 14:30 gives "03月05日 14:30". It uses
     * the device's default time zone.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(date);
    }

    /**
     * Produces the value sent to the server, with full year and seconds. Seconds come out as "00"
     * in practice, because the seconds column is hidden.
     */
    private String getTime2(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

}
