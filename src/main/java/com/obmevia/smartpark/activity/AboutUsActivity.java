/*
 * Displays profile text fetched from the server on an about screen. BaseActivity runs the steps in
 * order: getLayoutId supplies the layout, onViewCreated sets the title, and initEventAndData
 * requests the profile. On success the reply fills the content view; on failure the error message
 * is toasted. Leaving by the back button goes through finish, which plays a fade-out animation.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.AboutUsBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关于我们: shows the company profile the server provides.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("关于我们");
    }

    @Override
    protected void initEventAndData() {
        // The reply arrives through an HttpCallBack tied to this activity. Only getContent of the
        // parsed bean is shown, so the content view stays empty until the request succeeds.
        RequestUtils.getProfile(new HttpCallBack<AboutUsBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, AboutUsBean aboutUsBean) {
                mTvContent.setText(aboutUsBean.getContent());
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the exit animation replaces the default one.
        // fade_anim_no is the enter animation for the screen revealed underneath.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
