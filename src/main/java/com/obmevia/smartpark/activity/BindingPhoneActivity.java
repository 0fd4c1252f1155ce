/*
 * Binds a new mobile number to the logged-in account and sets a password at the same time. The
 * user first requests an SMS code through getCode, which on success starts a 60-second countdown
 * on the code button. On submit, verifyCodeLogin checks that all four fields are filled and that
 * the two passwords match, and then updateUserMobile sends the request with the stored token and
 * user id. On success, the returned login data replaces the stored session values and the screen
 * closes. If the code request reports that the number is already bound, a dialog offers to open
 * the merge-phone screen instead.
 */
package com.obmevia.smartpark.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.obmevia.smartpark.enums.SMSTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class BindingPhoneActivity extends BaseActivity {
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
    @BindView(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText mEdtConfirmPwd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Created in initEventAndData and started only after a successful code request. It is
     * cancelled in onDestroy so its ticks stop updating the views of a destroyed activity.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The title is set here, after the base toolbar setup, because onViewCreated is empty in
        // this screen.
        mTvTitle.setText("绑定手机");
    }

    @Override
    protected void initEventAndData() {
        // 60000 ms in total with a 1000 ms tick, so the code button counts down about 60 seconds
        // before it is enabled again.
        timeCount = new TimeCount(60 * 1000, 1000);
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
     * Checks run in field order and stop at the first failure, showing a single toast. All values
     * are trimmed before comparing, so two passwords that differ only in leading or trailing
     * spaces count as matching.
     */
    private void verifyCodeLogin() {
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString().trim())) {
            AppUtil.showToast("请输入手机号码");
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
        if (!mEdtConfirmPwd.getText().toString().trim().equals(mEdtNewPwd.getText().toString().trim())) {
            AppUtil.showToast("密码不一致");
            return;
        }
        // Reached only when every field is filled and both passwords are equal.
        updateUserMobile();
    }

    /**
     * Both passwords are trimmed, get the same salt string appended and are MD5-hashed before
     * sending. Because verifyCodeLogin already required them to be equal, pwd and confirmPwd hold
     * the same hash.
     */
    private void updateUserMobile() {
        String pwd = AppUtil.md5(mEdtNewPwd.getText().toString().trim() + "YOUR_PASSWORD_SALT");

        String confirmPwd = AppUtil.md5(mEdtConfirmPwd.getText().toString().trim() + "YOUR_PASSWORD_SALT");

        // The token and user id come from preferences saved at login. They are sent together with
        // the code, the new number and both password hashes.
        RequestUtils.updateUserMobile(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                mEdtCaptcha.getText().toString().trim(),
                mEdtPhone.getText().toString().trim(),
                confirmPwd,
                pwd,
                new HttpCallBack<LoginBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, LoginBean result) {
                        // The server returns a full login result, so each stored session value,
                        // including the token, is overwritten before the screen closes.
                        // App.isSetPayPwd is refreshed from the same user object.
                        PreferencesHelper.save("token", result.getToken());
                        PreferencesHelper.save("userid", result.getUser().getUserId());
                        PreferencesHelper.save("usericon", result.getUser().getUserIcon());
                        PreferencesHelper.save("userName", result.getUser().getUserName());
                        PreferencesHelper.save("sex", result.getUser().getSex());
                        PreferencesHelper.save("mobile", result.getUser().getMobile());
                        PreferencesHelper.save("birth", result.getUser().getBirth());
                        PreferencesHelper.save("createTime", result.getUser().getCreateTime());
                        App.isSetPayPwd = result.getUser().isIsSetPayPwd();
                        AppUtil.showToast(mActivity, "绑定手机号成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int errorCode, String errorMsg) {
                        // On failure the screen stays open and the server message is shown, so the
                        // user can correct the input and retry.
                        AppUtil.showToast(mActivity, errorMsg);
                    }
                });
    }

    /**
     * Only the phone field is required here, and the request uses the BINDING SMS type. The
     * countdown starts only on success, so a failed request leaves the button enabled.
     */
    private void getCode() {
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString().trim())) {
            AppUtil.showToast("请手机号码");
            return;
        }
        RequestUtils.getSMSCode(mEdtPhone.getText().toString().trim(),
                SMSTypeEnum.BINDING.toString(),
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String content) {
                        timeCount.start();
                    }

                    @Override
                    protected void onEror(Call call, int errorCode, String errorMsg) {
                        // An error message that begins with the already-bound text opens a
                        // confirmation dialog instead of a toast. This branch depends on the exact
                        // wording of the server message.
                        if (errorMsg.startsWith("手机号已绑定用户")) {

                            // The dialog dims the background to 0.5, uses a margin of 50, fills
                            // the height and can be cancelled by touching outside it.
                            NiceDialog.init()
                                    .setLayoutId(R.layout.layout_common_notitle_dialog)
                                    .setConvertListener(new ViewConvertListener() {
                                        @Override
                                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                            holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Confirming opens the merge screen with the entered
                                                    // number and the stored user name, then closes both
                                                    // the dialog and this screen.
                                                    JudgeUtils.startMergePhoneActivity(mActivity,
                                                            mEdtPhone.getText().toString().trim(),
                                                            PreferencesHelper.find("userName", null)
                                                    );
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                            holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Tapping the lly_layout area dismisses the dialog,
                                            // the same as the cancel button.
                                            holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            TextView textView = holder.getView(R.id.tv_text);
                                            textView.setText("手机号已绑定用户，是否前往合并？");
                                        }
                                    })
                                    .setOutCancel(true)
                                    .setDimAmount(0.5f)
                                    .setMargin(50)
                                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .show(getSupportFragmentManager());

                        } else {
                            AppUtil.showToast(mActivity, errorMsg);
                        }
                    }
                });
    }

    //倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and re-enables the button so that a new code can be
            // requested.
            mTvCaptcha.setText("获取验证码");
            mTvCaptcha.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The button is disabled again on every tick, so it stays off for the whole countdown.
            // The seconds shown use integer division, so 59500 ms left displays as "59s".
            mTvCaptcha.setEnabled(false);
            mTvCaptcha.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
