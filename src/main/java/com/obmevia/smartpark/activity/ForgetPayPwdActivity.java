/*
 * Resets the payment password using an SMS code. The user requests a code for the entered phone
 * number, and only when that request succeeds does a 60-second TimeCount start; it disables the
 * code button and shows the remaining seconds until it re-enables it. Submitting checks that the
 * phone number, the code and both passwords are filled in and that the passwords match, then salts
 * and MD5-hashes each password and sends them with the stored token and user id. Success closes
 * the screen, and onDestroy cancels the timer so its callbacks stop updating the button.
 */
package com.obmevia.smartpark.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.SMSTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPayPwdActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_captcha)
    EditText mEdtCaptcha;
    @BindView(R.id.tv_captcha)
    TextView mTvGetCode;
    @BindView(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText mEdtConfirmPwd;
    @BindView(R.id.tv_submit)
    RoundTextView mTvSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created in initEventAndData and shared by getCode, which starts it, and onDestroy, which
     * cancels it. It is null until then, which the check in onDestroy allows for.
     */
    private TimeCount timeCount;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_paypwd;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("支付密码找回");
    }

    @Override
    protected void initEventAndData() {
        // Runs 60000 ms in total at 1000 ms steps, giving a 60-second wait before another code can
        // be requested.
        timeCount = new TimeCount(60000, 1000);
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
                resetPasswd();
                break;
        }
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 59500 ms left shows 59s. The button is disabled on
            // every tick, so it cannot be tapped during the countdown.
            mTvGetCode.setEnabled(false);
            mTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not touch the button after the activity is gone.
        if (null != timeCount) {
            timeCount.cancel();
        }
    }

    private void resetPasswd() {
        // The first failing check shows its toast and stops. The two passwords are compared as
        // trimmed strings only after all four fields are present.
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString().trim())) {
            AppUtil.showToast("请手机号码");
        } else if (!CheckUtils.isAvailable(mEdtCaptcha.getText().toString().trim())) {
            AppUtil.showToast("请输入验证码");
        } else if (!CheckUtils.isAvailable(mEdtNewPwd.getText().toString().trim())) {
            AppUtil.showToast("请输入密码");
        } else if (!CheckUtils.isAvailable(mEdtConfirmPwd.getText().toString().trim())) {
            AppUtil.showToast("请确认密码");
        } else if (!mEdtNewPwd.getText().toString().trim().equals(mEdtConfirmPwd.getText().toString().trim())) {
            AppUtil.showToast("密码不一致");
        } else {
            // Both fields get the same fixed suffix before MD5, so equal inputs give equal
            // digests. The request carries only these digests, not the typed password.
            String newPayPwd = AppUtil.md5(mEdtNewPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
            String confirmPayPwd = AppUtil.md5(mEdtConfirmPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
            // The phone number comes from the form, while the token and user id come from stored
            // preferences. A successful response closes the screen.
            RequestUtils.updatePayPwdByCode(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                    mEdtPhone.getText().toString().trim(), mEdtCaptcha.getText().toString().trim(),
                    newPayPwd, confirmPayPwd,
                    new HttpCallBack<String>(mActivity) {
                        @Override
                        protected void onSuccess(Call call, Response response, String o) {
                            AppUtil.showToast(mActivity, "修改成功");
                            finish();
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(mActivity, message);
                        }
                    });
        }
    }

    private void getCode() {
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString().trim())) {
            AppUtil.showToast("请手机号码");
        } else {
            RequestUtils.getSMSCode(mEdtPhone.getText().toString().trim(),
                    SMSTypeEnum.FORGET.toString(),
                    new HttpCallBack<String>(mActivity) {
                        @Override
                        protected void onSuccess(Call call, Response response, String o) {
                            // The countdown starts only after the server accepts the SMS request,
                            // so a failed send leaves the button usable for another try.
                            timeCount.start();
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(mActivity, message);
                        }
                    });
        }
    }
}
