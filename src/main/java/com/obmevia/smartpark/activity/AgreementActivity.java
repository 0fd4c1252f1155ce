/*
 * Shows a fixed agreement text. onViewCreated sets the title and initEventAndData fills the
 * content from a string resource, with no network request. The back button closes the screen
 * without the custom exit animation the other screens play.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;

/**
 * Shows the user agreement (the string resource user_agreement) linked from the register screen.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("用户协议");
    }

    @Override
    protected void initEventAndData() {
        mTvContent.setText(R.string.user_agreement);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
