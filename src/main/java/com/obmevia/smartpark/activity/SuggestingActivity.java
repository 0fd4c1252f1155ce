/*
 * Feedback form that checks the entered text, sends it with the user's token and userid through
 * RequestUtils.proposedDesc, and closes on success. A server error is shown as a toast and the
 * screen stays open, so the text can be sent again.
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
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class SuggestingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_idea)
    EditText mEdtIdea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggesting;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("建议描述");
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                feedBack();
                break;
        }
    }

    //反馈建议
    private void feedBack() {
        // Checks are made on trimmed text, so input of only spaces counts as empty.
        if (!CheckUtils.isAvailable(mEdtIdea.getText().toString().trim())) {
            AppUtil.showToast("请输入您的反馈意见");
        } else if (mEdtIdea.getText().toString().trim().length() < 6) {
            AppUtil.showToast("反馈意见不能少于6个字");
        } else {
            // The text is trimmed again here, so leading and trailing spaces are never sent.
            RequestUtils.proposedDesc(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null)
                    , mEdtIdea.getText().toString().trim(), new HttpCallBack<String>(mActivity) {
                        @Override
                        protected void onSuccess(Call call, Response response, String s) {
                            AppUtil.showToast(SuggestingActivity.this.mActivity, "反馈成功，感谢您的宝贵意见");
                            // Uses the outer finish() so the fade-out animation runs after a
                            // successful submit.
                            SuggestingActivity.this.finish();
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(SuggestingActivity.this.mActivity, message);
                        }
                    });
        }
    }
}
