package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.common.base.BaseActivity;

/**
 * QR scan (request 101). Returns result 102 with int "result_type" (1 decoded, 2 failed) and
 * String "result_string" (the decoded text).
 */
public class ScanActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("扫一扫");
    }

    @Override
    protected void initEventAndData() {
        // The scan runs as soon as the screen is set up, and the screen closes right away. A null
        // or empty result counts as a failed scan, with result_type 2.
        String result = readCamera();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(result)) {
            intent.putExtra("result_type", 2);
            intent.putExtra("result_string", "");
        } else {
            intent.putExtra("result_type", 1);
            intent.putExtra("result_string", result);
        }
        // The result is set before finish() so the caller receives it in onActivityResult.
        setResult(Constants.RESULT_CODE_FOR_SCAN, intent);
        finish();
    }

    /**
     * Stand-in for the QR camera, a device not rebuilt here: it sees the text of the setting
     * smartpark.scan. Unset, it sees no code and the scan fails.
     */
    private String readCamera() {
        return System.getProperty("smartpark.scan");
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
