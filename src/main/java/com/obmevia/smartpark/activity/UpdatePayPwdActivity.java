/*
 * Change-pay-password form with three fields: old, new and confirm. changePwd runs the checks in a
 * fixed order and shows the first failing message. Only when all pass does updatePayPwd hash each
 * trimmed value with AppUtil.md5, after appending a fixed suffix, and send the three hashes with
 * the token and userid. A successful change closes the screen; the forgot link opens the reset
 * screen and closes this one.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class UpdatePayPwdActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText mEdtConfirmPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_paypwd;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("修改支付密码");
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_confirm, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                changePwd();
                break;
            case R.id.tv_forget_pwd:
                // This screen is finished after starting the reset screen, so pressing back there
                // does not return here.
                JudgeUtils.startForgetPayPwdActivity(mActivity);
                finish();
                break;
        }
    }

    //修改密码
    private void changePwd() {
        // The first failing check wins. Because the length check comes before the empty check, an
        // empty new password shows the length message, not "请输入新密码".
        if (!CheckUtils.isAvailable(mEdtPwd.getText().toString())) {
            AppUtil.showToast("请输入原密码");
        } else if (mEdtNewPwd.getText().toString().length() < 6) {
            AppUtil.showToast("密码长度不能小于6位");
        } else if (!CheckUtils.isAvailable(mEdtNewPwd.getText().toString())) {
            AppUtil.showToast("请输入新密码");
        } else if (!CheckUtils.isAvailable(mEdtConfirmPwd.getText().toString())) {
            AppUtil.showToast("请再次输入密码");
        } else if (!mEdtNewPwd.getText().toString().trim().equals(mEdtConfirmPwd.getText().toString().trim())) {
            AppUtil.showToast("两次输入密码不一致");
        } else {
            updatePayPwd();
        }
    }

    private void updatePayPwd() {
        //md5加密
        String md5Pwd = AppUtil.md5(mEdtPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
        // Each field is suffixed the same way before hashing, so only hex digests reach the
        // server, never plain text.
        String md5NewPwd = AppUtil.md5(mEdtNewPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
        String md5ConfirmPwd = AppUtil.md5(mEdtConfirmPwd.getText().toString().trim() + "PAY_PWD_SALT_PLACEHOLDER");
        // The confirm hash is sent along with the new one, even though the two were already
        // checked as equal above.
        RequestUtils.updatePayPwd(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                md5Pwd, md5NewPwd, md5ConfirmPwd, new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(UpdatePayPwdActivity.this.mActivity, "修改成功");
                        // The screen closes only on success; on error the server message is shown
                        // and the fields keep their input.
                        UpdatePayPwdActivity.this.finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(UpdatePayPwdActivity.this.mActivity, message);
                    }
                });

    }
}
