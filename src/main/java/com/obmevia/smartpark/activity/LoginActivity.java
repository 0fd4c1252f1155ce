/*
 * Handles sign-in by phone number and password or through WeChat. Neither path closes the screen
 * directly; both end in a LoginEvent that onMainThead receives on the main thread. For WeChat
 * logins with no mobile number stored locally, it first opens the phone-binding screen and waits
 * for the result in onActivityResult. Only if binding fails or is cancelled does it drop the
 * account through App.exitAccount().
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.message.UTrack;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.eventbus.LoginEvent;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.LoginTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.wxapi.WXUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    /**
     * Tags the phone-binding request so onActivityResult can tell that result apart from any
     * other.
     */
    private static final int REQUEST_CODE = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_bottom_out);
    }

    /**
     * A WeChat login closes the screen only when a mobile number is already stored; without one,
     * the binding screen opens. Any other login type closes the screen directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(LoginEvent loginEvent) {
        //微信登陆
        if (LoginTypeEnum.WX.toString().equals(loginEvent.getLoginType())) {
            //本地验证手机号
            if (AbStrUtil.isEmpty(PreferencesHelper.find("mobile", null))) {
                //跳转-绑定手机号
                JudgeUtils.startBindingPhoneActivity(mActivity, REQUEST_CODE);
            } else {
                finish();
            }

        } else {
            //密码登陆
            finish();
        }
    }

    /**
     * Results with any other request code are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //1.绑定手机号返回此页面
            //a.绑定手机号成功了:已经不是游客了
            if (!TextUtils.isEmpty(PreferencesHelper.find("mobile", null))) {
                finish();
            } else {
                //b.绑定手机号取消或失败了:游客还是游客
                App.exitAccount();
            }
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_register, R.id.iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_forget_pwd:
                JudgeUtils.startForgetPwdActivity(mActivity);
                break;
            case R.id.tv_register:
                JudgeUtils.startRegisterActivity(mActivity);
                break;
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.iv:
                WXUtils.login(this);
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Checks stop at the first failure: the phone must be non-empty and exactly 11 characters
        // long, counted without trimming, so "13800000000" passes but the same digits with a
        // trailing space (12 characters) fail.
        if (!CheckUtils.isAvailable(mEdtPhone.getText().toString())) {
            AppUtil.showToast(mActivity, "请输入手机号");
        } else if (!(mEdtPhone.getText().toString().length() == 11)) {
            AppUtil.showToast(mActivity, "手机号码格式不对");
        } else if (!CheckUtils.isAvailable(mEdtPwd.getText().toString())) {
            AppUtil.showToast(mActivity, "请输入密码");
        } else {
            // Only the password is trimmed before the fixed suffix is appended and the result
            // hashed with AppUtil.md5; the phone number is sent exactly as typed.
            String md5Pwd = AppUtil.md5(mEdtPwd.getText().toString().trim() + "YOUR_PASSWORD_SALT");
            RequestUtils.login(mEdtPhone.getText().toString(), md5Pwd, new HttpCallBack<LoginBean>(this) {
                @Override
                protected void onSuccess(Call call, Response response, LoginBean result) {
                    // User info is saved and the pay-password flag is set before the event is
                    // posted, so anything handling LoginEvent sees the new account.
                    App.saveUserInfo(result);
                    App.isSetPayPwd = result.getUser().isIsSetPayPwd();
                    /**
                     * 添加别名
                     */
                    App.getInstance().getPushAgent().setAlias(result.getUser().getUserId(), "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                    AppUtil.showToast(mActivity, "登录成功");
                    // Posting the event, not calling finish here, is what closes this screen,
                    // through onMainThead.
                    EventBus.getDefault().post(new LoginEvent(true));
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    // The server's message is shown and the screen stays open for another try.
                    AppUtil.showToast(mActivity, message);
                }
            });
        }
    }


}
