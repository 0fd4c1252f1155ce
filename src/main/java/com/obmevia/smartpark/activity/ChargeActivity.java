/*
 * Shows the charging screen, opens ScanActivity for a result when the scan control is tapped, and
 * reports the decoded text or a decode failure in a toast. The request code sent by doScan and the
 * result code returned by the scanner must both match the values checked in onActivityResult.
 * Leaving through the back control or finish plays a fade-left exit animation.
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.common.base.BaseActivity;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我要充电");
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish() so that it applies to the closing of this
        // activity.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == Constants.REQUEST_CODE_FOR_SCAN && resultCode == Constants.RESULT_CODE_FOR_SCAN) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 carries the decoded text in result_string, and a result_type
                // of 2 means decoding failed. Any other value, including a missing one, which
                // getInt reads as 0, shows no toast.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(mActivity, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @OnClick({R.id.back, R.id.fly_scan, R.id.fly_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fly_scan:
                doScan();
                break;
        }
    }

    private void doScan() {
        Intent intent = new Intent(mActivity, ScanActivity.class);
        // The request code must match the check in onActivityResult.
        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_SCAN);
    }

}
