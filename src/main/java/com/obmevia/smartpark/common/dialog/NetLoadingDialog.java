/*
 * Builds its content in code with no layout resource: a vertical, centred column holding a spinner
 * above one line of text.
 */
package com.obmevia.smartpark.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框：一个转圈和一行文字，标题即这行文字
 */
public class NetLoadingDialog extends BaseDialog {
    private TextView mTvTitle;

    public NetLoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels, truncated by the cast; for example density 2.0 gives 32, and
        // density 1.33 gives 21.28, which becomes 21.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText("加载中...");
        layout.addView(mTvTitle);
        setContentView(layout);
    }

    /**
     * 标题显示在转圈下方，代替"加载中..."
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }
}
