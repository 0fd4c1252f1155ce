/*
 * Share-income record screen: a SmartRefreshLayout with a circle header wraps a RecyclerView that
 * lists ShareRecordBean items through ShareRecordAdapter. The list is built in code from fixed
 * values, not from a request, and the back button closes the screen with a fade animation.
 */
package com.obmevia.smartpark.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ShareRecordAdapter;
import com.obmevia.smartpark.bean.ShareRecordBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.view.CircleRefreshHeader;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShareRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ShareRecordAdapter mShareRecordAdapter;
    private List<ShareRecordBean> mShareRecordBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_record;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("共享收益记录");
    }

    @Override
    protected void initEventAndData() {
        // The header must be set before the user pulls, because it supplies the refresh animation.
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(mActivity));
        mShareRecordBeans = new ArrayList<>();
        // Each bean is built from a single int; four entries are added in this order, and the
        // adapter shows them in the same order.
        mShareRecordBeans.add(new ShareRecordBean(200));
        mShareRecordBeans.add(new ShareRecordBean(0));
        mShareRecordBeans.add(new ShareRecordBean(198));
        mShareRecordBeans.add(new ShareRecordBean(0));
        // The adapter keeps this list and inflates item_share_record for each entry.
        mShareRecordAdapter = new ShareRecordAdapter(R.layout.item_share_record,mShareRecordBeans);
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, 10,true));
        // LinearLayoutManager defaults to a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mShareRecordAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the exit transition uses these animations instead
        // of the default.
        overridePendingTransition(R.anim.fade_anim_no,R.anim.fade_left_out);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
