/*
 * Runs the account registration screen: getCode checks the phone number and requests a
 * registration SMS code, then starts a 60-second countdown on the code button once the server
 * accepts. register validates every field in a fixed order, salts and MD5-hashes both password
 * entries, and submits them with the phone and code, closing the screen on a non-null result. The
 * countdown timer is created in onViewCreated and cancelled in onDestroy so it cannot tick after
 * the screen is gone.
 */
package com.obmevia.smartpark.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.SMSTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.JudgeUtils;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 手机号码
     */
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    /**
     * 验证码
     */
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    /**
     * 1.初始设置密码
     */
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    /**
     * 2.确认密码
     */
    @BindView(R.id.edt_twice_pwd)
    EditText mEdtTwicePwd;
    /**
     * 获取验证码
     */
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    /**
     * 同意用户协议的勾选框
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    /**
     * 时间计数
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("用户注册");
        // 60000 ms total with 1000 ms ticks gives the 60-second resend lock on the code button.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish never touch views of a destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_get_code, R.id.tv_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_agreement:
                //点击跳转到用户协议
                JudgeUtils.startAgreementActivity(mActivity);
                break;
        }
    }

    /**
     * The length check runs only after the emptiness check, so an empty field shows the "enter
     * phone" message rather than the format message.
     */
    private void getCode() {
        //获取验证码
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString())) {
            AppUtil.showToast("请输入手机号码");
            return;
        }
        if (mEdtPhone.getText().toString().length() != 11) {
            AppUtil.showToast("手机号码格式不对");
            return;
        }

        RequestUtils.getSMSCode(mEdtPhone.getText().toString(), SMSTypeEnum.REGISTER.toString(),
                new HttpCallBack<String>(this) {
                    // The countdown starts only after the server accepts, so a failed request
                    // leaves the button usable for an immediate retry.
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        //启动验证码60秒倒计时计时器
                        timeCount.start();
                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {
                        AppUtil.showToast(msg);
                    }
                });
    }

    private void register() {
        //注册账号
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString())) {
            AppUtil.showToast("请输入手机号码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtCode.getText().toString())) {
            AppUtil.showToast("请输入验证码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtPwd.getText().toString())) {
            AppUtil.showToast("请输入密码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtTwicePwd.getText().toString())) {
            AppUtil.showToast("请再次输入密码");
            return;
        }
        // Only the digit count is checked: exactly 11 characters, untrimmed, so any 11-character
        // string passes.
        if (mEdtPhone.getText().toString().length() != 11) {
            AppUtil.showToast("手机号码格式不对");
            return;
        }
        // The raw texts are compared before trimming, so "abcd1234 " and "abcd1234" count as
        // different.
        if (!mEdtPwd.getText().toString().equals(mEdtTwicePwd.getText().toString())) {
            AppUtil.showToast("两次输入密码不一致");
            return;
        }
        // Length is counted after trimming, so "  abc1234 " passes the match check but has only 7
        // characters and is rejected.
        if (mEdtPwd.getText().toString().trim().length() < 8) {
            AppUtil.showToast("密码长度不能小于8位");
            return;
        }
        if (!mCheckbox.isChecked()) {
            AppUtil.showToast("请勾选同意用户协议");
            return;
        }

        //将用户输入的密码加盐后进行md5加密
        String pwd = AppUtil.md5(mEdtPwd.getText().toString().trim() + "YOUR_PASSWORD_SALT");
        String pwd_twice = AppUtil.md5(mEdtTwicePwd.getText().toString().trim() + "YOUR_PASSWORD_SALT");
        // Both entries are sent already hashed; the server receives the same salted MD5 twice,
        // since the two texts were equal.
        RequestUtils.register(mEdtPhone.getText().toString().trim(),
                pwd, pwd_twice, mEdtCode.getText().toString(), null,
                new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        // A null result counts as failure, but silently: no toast, and the screen
                        // stays open.
                        if (result != null) {
                            AppUtil.showToast("注册成功");
                            finish();
                        }
                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {
                        AppUtil.showToast(msg);
                    }
                });
    }

    /**
     * Inner class so its callbacks can update mTvGetCode directly; it keeps the button disabled
     * until the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setEnabled(false);
            // Integer division truncates to whole seconds, for example 42000 ms left shows "42s"
            // and 41999 ms shows "41s".
            mTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
