/*
 * Second step of changing the bound phone. The user types a new number, requests a code for it and
 * submits. Submit first checks the number and code with verifyCodeLogin, and only if that succeeds
 * does updateUser send the new number to the server with the stored token and user id. The new
 * number is then cached under "mobile" and the screen closes. A 60-second TimeCount, started when
 * a code is sent, keeps the code button disabled in the meantime.
 */
package com.obmevia.smartpark.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPhone2Activity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_captcha)
    EditText mEdtCaptcha;
    @BindView(R.id.tv_captcha)
    TextView mTvCaptcha;

    /**
     * Built in initEventAndData and started only by a successful getCode; cancelled in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone2;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("更换手机绑定");
    }

    @Override
    protected void initEventAndData() {
        // 60000 ms in total, ticking every 1000 ms.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops the countdown so its callbacks no longer touch mTvCaptcha after the screen is
            // destroyed.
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
                verifyCodeLogin();
                break;
        }
    }

    /**
     * 验证登录
     */
    private void verifyCodeLogin() {
        // Both fields must pass CheckUtils.isAvailable before any request; the first field that
        // fails shows its toast and stops.
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString())) {
            AppUtil.showToast("请输入手机号码");
            return;
        }
        if (!CheckUtils.isAvailable(mEdtCaptcha.getText().toString())) {
            AppUtil.showToast("请输入验证码");
            return;
        }

        // The phone is trimmed here but the code is sent as typed.
        RequestUtils.verifyCodeLogin(mEdtPhone.getText().toString().trim(), mEdtCaptcha.getText().toString(),
                new HttpCallBack<LoginBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                        // The code check only gates the flow; the returned LoginBean is not read,
                        // and the profile update runs as a second request.
                        updateUser();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });

    }

    private void updateUser() {
        // Only the mobile argument carries a value; the name and all other arguments are null.
        RequestUtils.updateUserInfo(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                null, null, null,
                mEdtPhone.getText().toString().trim(), null, null, null,
                new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // Saving after finish() still reads mEdtPhone, since the view and its text
                        // remain until the activity is destroyed.
                        finish();
                        PreferencesHelper.save("mobile", mEdtPhone.getText().toString().trim());
                        AppUtil.showToast(mActivity, "绑定手机号成功");
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    private void getCode() {
        // A number field that fails the check gets a toast and no SMS request.
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString())) {
            AppUtil.showToast("请手机号码");
            return;
        }
        // The code is requested for the typed new mobile, with the CHANGE_MOBILE type.
        RequestUtils.getSMSCode(mEdtPhone.getText().toString().trim(), "CHANGE_MOBILE",
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // The countdown starts only once the send succeeds; on error the button
                        // stays usable for another try.
                        timeCount.start();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    /**
     * Drives mTvCaptcha: each tick disables it and shows the seconds left, and onFinish re-enables
     * it with its label.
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
            // Integer division gives whole seconds, e.g. 42700 ms left shows "42s".
            mTvCaptcha.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
