/*
 * A pull-to-refresh header built in code, with a small progress spinner and a label side by side
 * and centered. The refresh layout takes the view through getView and switches the label text
 * through onRefreshing.
 */
package com.obmevia.smartpark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新头部：转圈的进度条加一行提示文字。
 */
public class CircleRefreshHeader extends LinearLayout implements RefreshHeader {

    private TextView mTvTitle;

    public CircleRefreshHeader(Context context) {
        this(context, null);
    }

    public CircleRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are dp times screen density, truncated: at density 3, the padding is 36 px and the
        // spinner is 60 px square. The label gets half the padding on its left.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setPadding(padding / 2, 0, 0, 0);
        mTvTitle.setText("下拉刷新");
        addView(mTvTitle);
    }

    @Override
    public View getView() {
        // Returning this makes the header itself the view that the refresh layout places.
        return this;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        mTvTitle.setText(refreshing ? "正在刷新..." : "下拉刷新");
    }
}
