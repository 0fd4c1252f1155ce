/*
 * First step of changing the bound phone: the user proves control of the cached "mobile" number. A
 * code is requested for that number as soon as the screen initialises, with no tap needed.
 * Submitting the typed code through verifyCodeLogin closes this screen and opens
 * ModifyPhone2Activity via JudgeUtils. onResume rewrites the hint with the cached number each time
 * the screen returns, and a 60-second TimeCount on mTvGetCode spaces out resends.
 */
package com.obmevia.smartpark.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.fly_captcha)
    RoundFrameLayout mFlyCaptcha;
    @BindView(R.id.edt_captcha)
    EditText mEdtCaptcha;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_next)
    RoundTextView mTvNext;
    /**
     * Built in onViewCreated; getCode's success callback starts it, so it must exist before the
     * first SMS response arrives.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onViewCreated() {
        // Created here rather than in initEventAndData, which sends a code at once and whose
        // callback needs the timer.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("更换手机绑定");
    }

    @Override
    protected void initEventAndData() {
        // A code goes out automatically on entry, without a tap on mTvGetCode.
        getCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the hint shows the number cached at that moment.
        mTvPhone.setText(PreferencesHelper.find("mobile", null) + "发送验证码，注意查收！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }


    /**
     * The captcha field is bound here but has no case in the switch.
     */
    @OnClick({R.id.back, R.id.edt_captcha, R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_next:
                verifyCodeLogin();
                break;
        }
    }

    /**
     * 验证登录
     */
    private void verifyCodeLogin() {
        // Only the code is checked; the number is not typed here but read from preferences.
        if (!CheckUtils.isAvailable(mEdtCaptcha.getText().toString())) {
            AppUtil.showToast("请输入验证码");
            return;
        }

        RequestUtils.verifyCodeLogin(PreferencesHelper.find("mobile", null), mEdtCaptcha.getText().toString(),
                new HttpCallBack<LoginBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                        // This screen closes before the next step opens, so going back from
                        // ModifyPhone2Activity does not return here.
                        finish();
                        JudgeUtils.startModifyPhone2Activity(mActivity);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });

    }

    private void getCode() {
        // Sends to the cached number using the getSMSCode call without a type argument, unlike the
        // second step, which passes CHANGE_MOBILE.
        RequestUtils.getSMSCode(PreferencesHelper.find("mobile", null), new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // The countdown starts only after a successful send; a failure shows the server
                // message and leaves the button enabled.
                timeCount.start();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTvGetCode.setEnabled(false);
            // Integer division shows whole seconds, e.g. 30900 ms left gives "30s".
            mTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
