/*
 * Shows the message screen with a title and a back button; back closes it with the same fade-out
 * exit animation used by the other screens.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onViewCreated() {
        // The title is set in onViewCreated here, not in an initToolbar override.
        mTvTitle.setText("消息");
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the fade-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }


    @OnClick({R.id.back, R.id.tv_park, R.id.tv_charge_msg, R.id.tv_appointment_msg, R.id.tv_system_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
