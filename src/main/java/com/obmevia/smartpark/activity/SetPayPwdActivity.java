/*
 * Sets a payment password: the user enters a phone number, asks for an SMS code, then submits the
 * code with a new password typed twice. A successful code request starts a 60-second countdown
 * that locks the code button until it ends. On submit the fields are checked in order, both
 * passwords are salted and hashed with AppUtil.md5, and they are sent with the stored token and
 * user id; success sets App.isSetPayPwd and closes the screen.
 */
package com.obmevia.smartpark.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class SetPayPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_captcha)
    EditText mEdtCaptcha;
    @BindView(R.id.tv_captcha)
    TextView mTvCaptcha;
    @BindView(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText mEdtConfirmPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_paypwd;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("支付密码设置");

    }

    @Override
    protected void initEventAndData() {
        // Runs for 60000 ms in 1000 ms ticks; getCode relies on this timer having been created
        // here.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop touching views after the screen is destroyed.
        if(timeCount!=null){
            timeCount.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_captcha, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_captcha:
                getCode();
                break;
            case R.id.tv_submit:
                setPasswd();
                break;
        }
    }

    private void getCode() {
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString())) {
            AppUtil.showToast("请手机号码");
            return;
        }
        //获取验证码
        RequestUtils.getSMSCode(mEdtPhone.getText().toString().trim(), new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                // The countdown starts only once the server has accepted the code request, so a
                // failed request leaves the button usable.
                timeCount.start();
            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                AppUtil.showToast(mActivity, msg);
            }
        });
    }

    /**
     * The first check that fails shows its toast and returns; texts are trimmed before they are
     * compared, so "abc " and "abc" count as matching.
     */
    private void setPasswd() {
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString().trim())) {
            AppUtil.showToast("请手机号码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtCaptcha.getText().toString().trim())) {
            AppUtil.showToast("请输入验证码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtNewPwd.getText().toString().trim())) {
            AppUtil.showToast("请输入密码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtConfirmPwd.getText().toString().trim())) {
            AppUtil.showToast("请确认密码");
            return;
        }
        if (!mEdtNewPwd.getText().toString().trim().equals(mEdtConfirmPwd.getText().toString().trim())) {
            AppUtil.showToast("密码不一致");
            return;
        }
        // Both fields are equal by this point, so the two digests are the same.
        String newpwdString = AppUtil.md5(mEdtNewPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
        String confirmString = AppUtil.md5(mEdtConfirmPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
        // Token and user id come from preferences with null as their default.
        RequestUtils.payPwd(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), mEdtPhone.getText().toString().trim(), mEdtCaptcha.getText().toString().trim(), newpwdString, confirmString, new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                AppUtil.showToast(mActivity, "设置成功");
                // Records in the app-wide flag that a payment password now exists.
                App.isSetPayPwd = true;
                finish();
            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                AppUtil.showToast(mActivity, msg);
            }
        });
    }

    private TimeCount timeCount;

    /**
     * Locks the code button while counting down and unlocks it with its original label when time
     * runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            mTvCaptcha.setText("获取验证码");
            mTvCaptcha.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division gives whole seconds, so 45000 ms left shows "45s".
            mTvCaptcha.setEnabled(false);
            mTvCaptcha.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
