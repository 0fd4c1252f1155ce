/*
 * Shows one parking space from a MyShareBean passed in the launching intent, and either publishes
 * it for sharing or cancels an existing publication, depending on the bean's share status.
 * initEventAndData reads the bean, and initView then fills the title, the button label and the
 * fields. For the DO_BUSINESS_ENUM status, initView also shows the stored dates and times and
 * locks them. The four time fields are filled by bottom-anchored picker dialogs: two pick dates
 * and two pick hour and minute. The confirm button uses the same status check to call publicPark,
 * which validates and sends the issue request, or cancelPublicPark, which asks for confirmation
 * before cancelShare; both requests close the screen on success.
 */
package com.obmevia.smartpark.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ShareStatusEnum;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class PublishParkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    @BindView(R.id.tv_time4)
    TextView mTvTime4;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Set once in initEventAndData. Every status check, field fill and request reads it, and its
     * id identifies the space in both the issue and the cancel request.
     */
    private MyShareBean mMyShareBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_park;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // The bean comes from the launching intent. It may be null, and initView then stops early
        // and disables the confirm button.
        mMyShareBean = (MyShareBean) getIntent().getSerializableExtra("myShareBean");
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish means every exit uses this fade-out: the back button and both success
        // callbacks.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out); //淡出淡入动画效果
    }

    @OnClick({R.id.back, R.id.tv_time1, R.id.tv_time2, R.id.tv_time3, R.id.tv_time4, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_time1:
                chooseTime1();
                break;
            case R.id.tv_time2:
                chooseTime2();
                break;
            case R.id.tv_time3:
                chooseTime3();
                break;
            case R.id.tv_time4:
                chooseTime4();
                break;
            case R.id.tv_confirm:
                // The confirm action follows the same two status values initView used for the
                // title and button text; any other status makes the tap do nothing.
                if(ShareStatusEnum.PUBLISH_STATUS_ENUM.toString().equals(mMyShareBean.getShareStatus())){
                    publicPark();
                }
                else if(ShareStatusEnum.DO_BUSINESS_ENUM.toString().equals(mMyShareBean.getShareStatus())){
                    cancelPublicPark();
                }
                break;
        }
    }

    private void cancelPublicPark() {
        // Builds a full-height confirmation dialog. Only tv_ok starts the cancel request, while
        // tv_cancel, lly_layout or a touch outside (setOutCancel) just dismiss it.
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.tv_ok, v -> {
                            cancelShare();
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.lly_layout, v -> {
                            dialog.dismiss();
                        });
                        TextView textView = holder.getView(R.id.tv_text);
                        textView.setText("确定取消发布");
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    private void cancelShare() {
        // Sends the stored token and user id with the bean's id. On success it toasts and
        // finishes; on error it shows the returned message and keeps the screen open.
        RequestUtils.cancelShare(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                mMyShareBean.getId(),
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "取消发布成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }


    private void publicPark() {

        // Both dates are checked first, then publisher name and phone, so only the first missing
        // group is reported. The two time-of-day fields are not required and are sent as they are,
        // possibly empty.
        if (TextUtils.isEmpty(mTvTime1.getText().toString()) ||
                TextUtils.isEmpty(mTvTime2.getText().toString())) {
            AppUtil.showToast(mActivity, "请选择共享日期");
            return;
        } else if (TextUtils.isEmpty(mEdtName.getText().toString()) ||
                TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            AppUtil.showToast(mActivity, "请完善发布者信息");
            return;
        }

        // As initView fills them, mTvTime1 to mTvTime4 hold begin date, end date, begin time and
        // end time, and they are passed in that order. Name and phone are validated but not part
        // of this request.
        RequestUtils.issueShare(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                mMyShareBean.getId(),
                mTvTime1.getText().toString().trim(),
                mTvTime2.getText().toString().trim(),
                mTvTime3.getText().toString().trim(),
                mTvTime4.getText().toString().trim(),
                new HttpCallBack<String>(mActivity) {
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

    private void initView() {

        // Returning here leaves every field with its layout default, and disabling confirm stops
        // taps from reaching the status checks.
        if (mMyShareBean == null) {
            AppUtil.showToast(mActivity, "数据异常");
            mTvConfirm.setEnabled(false);
            return;
        }
        // For the publish status the date and time fields stay empty and enabled, so the pickers
        // can fill them.
        if(ShareStatusEnum.PUBLISH_STATUS_ENUM.toString().equals(mMyShareBean.getShareStatus())){
            mTvTitle.setText("发布车位");
            mTvConfirm.setText("确定发布");
        }else if(ShareStatusEnum.DO_BUSINESS_ENUM.toString().equals(mMyShareBean.getShareStatus())){
            mTvTitle.setText("发布详情");
            mTvConfirm.setText("取消发布");

            mTvTime1.setText(mMyShareBean.getShareBeginDate());
            mTvTime2.setText(mMyShareBean.getShareEndDate());
            mTvTime3.setText(mMyShareBean.getShareBeginTime());
            mTvTime4.setText(mMyShareBean.getShareEndTime());
            // Disabled views receive no clicks, so the pickers cannot change a schedule that is
            // already published.
            mTvTime1.setEnabled(false);
            mTvTime2.setEnabled(false);
            mTvTime3.setEnabled(false);
            mTvTime4.setEnabled(false);
        }
        // These run for every non-null bean whatever its status, so name and phone arrive
        // prefilled but stay editable.
        mTvParkName.setText(mMyShareBean.getName());
        mTvAddress.setText(mMyShareBean.getAddress());
        mEdtName.setText(mMyShareBean.getProposer());
        mEdtPhone.setText(mMyShareBean.getMobile());
    }

    private void chooseTime1() {

        // setType lists which wheels to show in the order year, month, day, hour, minute, second;
        // here only the date wheels appear. isDialog(true) is what makes getDialog return a dialog
        // for showButtomDialog.
        TimePickerView pvTime = new TimePickerBuilder(PublishParkActivity.this, new

                OnTimeSelectListener() {
                    @Override

                    public void onTimeSelect(Date date, View v) {
                        mTvTime1.setText(AbStrUtil.dateToStr3(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).isDialog

                (true).build();

        Dialog mDialog = pvTime.getDialog();

        showButtomDialog(pvTime, mDialog);
    }

    private void chooseTime2() {

        // Same date-only picker as chooseTime1, writing the end date field instead.
        TimePickerView pvTime = new TimePickerBuilder(PublishParkActivity.this, new

                OnTimeSelectListener() {
                    @Override

                    public void onTimeSelect(Date date, View v) {
                        mTvTime2.setText(AbStrUtil.dateToStr3(date));
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();

        Dialog mDialog = pvTime.getDialog();

        showButtomDialog(pvTime, mDialog);
    }

    private void chooseTime3() {

        // Only the hour and minute wheels appear, and getTime formats the pick, so 8 and 5 become
        // 08:05.
        TimePickerView pvTime = new TimePickerBuilder(PublishParkActivity.this, new

                OnTimeSelectListener() {
                    @Override

                    public void onTimeSelect(Date date, View v) {
                        mTvTime3.setText(getTime(date));
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false}).isDialog(true).build();

        Dialog mDialog = pvTime.getDialog();

        showButtomDialog(pvTime, mDialog);
    }

    private void chooseTime4() {

        // Same hour-and-minute picker as chooseTime3, writing the end time field.
        TimePickerView pvTime = new TimePickerBuilder(PublishParkActivity.this, new

                OnTimeSelectListener() {
                    @Override

                    public void onTimeSelect(Date date, View v) {
                        mTvTime4.setText(getTime(date));
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false}).isDialog(true).build();

        Dialog mDialog = pvTime.getDialog();

        showButtomDialog(pvTime, mDialog);
    }

    //设置dialog显示到屏幕底部
    private void showButtomDialog(TimePickerView pvTime, Dialog mDialog) {
        // When there is no dialog, the restyling is skipped but the picker is still shown below.
        if (mDialog != null) {

            // Full width, content height, pinned to the bottom with zero side margins, so the
            // picker sits like a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,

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

        // Runs whether or not the dialog could be restyled.
        pvTime.show();

    }

    private String getTime(Date date) {

        Log.d("getTime()", "choice date millis: " + date.getTime());

        // HH is the 24-hour clock, so 2:30 pm is written 14:30; the default locale and time zone
        // apply.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        return format.format(date);
    }
}
