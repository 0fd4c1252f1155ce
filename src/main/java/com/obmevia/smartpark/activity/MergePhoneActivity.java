/*
 * Lets the user merge the account whose name appears in tv_wx_name into a phone account, confirmed
 * by an SMS code. The phone number and name arrive as intent extras in initEventAndData and are
 * shown read-only, and that phone is the number both the code request and the merge use. Tapping
 * the code button opens a confirm dialog first, and its OK button calls getCode. A successful send
 * starts a 60-second TimeCount that keeps the button disabled. Submit runs mergeUser, which sends
 * the stored token and user id with the phone and typed code, and on success replaces the cached
 * login data before closing.
 */
package com.obmevia.smartpark.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class MergePhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_wx_name)
    TextView mTvWxName;
    @BindView(R.id.edt_captcha)
    EditText mEdtCaptcha;
    @BindView(R.id.tv_captcha)
    TextView mTvCaptcha;

    /**
     * Created in initEventAndData and started only from getCode's success callback; onDestroy
     * cancels it.
     */
    private TimeCount timeCount;
    /**
     * Both come from the launching intent's "phone" and "name" extras and may be null; phone is
     * the number sent by both getCode and mergeUser.
     */
    private String phone, name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merge_phone;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("合并账号");
    }

    @Override
    protected void initEventAndData() {
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");

        // Null or empty extras become an empty string before display.
        mTvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        mTvWxName.setText(TextUtils.isEmpty(name) ? "" : name);

        // 60 * 1000 ms in total with a 1000 ms tick gives a 60-second countdown on mTvCaptcha.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops pending ticks so the timer's callbacks no longer update mTvCaptcha after the
            // screen is destroyed.
            timeCount.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the fade-out exit animation replaces the default
        // transition; the back button and a successful merge both close through here.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }


    @OnClick({R.id.back, R.id.tv_captcha, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The code is not requested directly: the user must confirm in the dialog first.
            case R.id.tv_captcha:
                showWarnDialog();
                break;
            case R.id.tv_submit:
                mergeUser();
                break;
        }
    }

    private void showWarnDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // OK requests the code and then closes the dialog.
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCode();
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Taps on lly_layout only dismiss the dialog, the same as cancel.
                        holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView tv = holder.getView(R.id.tv_text);
                        tv.setText("合并以手机账号数据为主，确认继续合并？");
                    }
                }).setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    private void mergeUser() {
        // The trimmed code is checked before any request; a failed check shows a toast and sends
        // nothing.
        if (!CheckUtils.isAvailable(mEdtCaptcha.getText().toString().trim())) {
            AppUtil.showToast("请输入验证码");
            return;
        }
        RequestUtils.wxMergeUser(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), phone, mEdtCaptcha.getText().toString().trim(),
                new HttpCallBack<LoginBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, LoginBean result) {
                        // The returned LoginBean replaces the cached user info, and
                        // App.isSetPayPwd is refreshed from the returned user.
                        App.saveUserInfo(result);
                        App.isSetPayPwd = result.getUser().isIsSetPayPwd();
                        AppUtil.showToast(mActivity, "合并成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    private void getCode() {
        // With no phone there is no number to send the code to, so the screen shows a toast and
        // closes.
        if (TextUtils.isEmpty(phone)) {
            AppUtil.showToast(mActivity, "数据异常");
            finish();
            return;
        }
        RequestUtils.getSMSCode(phone, new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // The countdown starts only after the server accepts the send; on error the button
                // stays enabled so the user can retry.
                timeCount.start();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Counts down on mTvCaptcha: each tick disables it and shows the whole seconds left, and
     * onFinish restores its label and enables it again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvCaptcha.setText("获取验证码");
            mTvCaptcha.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTvCaptcha.setEnabled(false);
            // Integer division drops the remainder, e.g. 59400 ms left shows "59s".
            mTvCaptcha.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
