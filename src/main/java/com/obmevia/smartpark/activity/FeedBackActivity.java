/*
 * Shows the feedback entry screen. Its two actions open the list of the user's past suggestions or
 * the new-suggestion form through JudgeUtils, and back closes the screen with a fade-left exit
 * animation.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.utils.JudgeUtils;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("意见反馈");
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Both navigation targets are launched through JudgeUtils with this activity as the context.
     * The screen keeps no state of its own.
     */
    @OnClick({R.id.back, R.id.rly_my_suggesting, R.id.tv_suggesting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_my_suggesting:
                JudgeUtils.startMySuggestingActivity(mActivity);
                break;
            case R.id.tv_suggesting:
                JudgeUtils.startSuggestingActivity(mActivity);
                break;
        }
    }
}
