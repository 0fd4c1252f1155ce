/*
 * Lists the user's charging records one page at a time, with the total charging time and amount
 * above the list. Each load calls RequestUtils.statisticsCharging with the stored token and userid
 * and the page index in mPage. The refresh and load-more listeners and the response callback all
 * share mPage. Pull-to-refresh resets it to 0, which replaces the list and the totals. Load-more
 * increments it, which appends rows. Tapping a row opens the record's detail screen with the
 * CHARGING type.
 */
package com.obmevia.smartpark.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.StatisticsAdapter;
import com.obmevia.smartpark.bean.StatisticsBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.CountTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.CircleRefreshHeader;

import java.math.BigInteger;

import okhttp3.Call;
import okhttp3.Response;

public class ChargeCountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_charge_time2)
    TextView mTvChargeTime2;
    @BindView(R.id.tv_charge_money)
    TextView mTvChargeMoney;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private StatisticsAdapter mStatisticsAdapter;
    @BindView(R.id.tv_charge_time)
    TextView mTvChargeTime;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    /**
     * Zero-based page index, sent as a string. Page 0 means replace the list and recompute the
     * totals. Any higher page appends rows.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_count;
    }

    @Override
    protected void onViewCreated() {
        //设置刷新头为圆形样式
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(mActivity));

        // The adapter starts with no data and is tagged with the CHARGING type string. initData
        // writes into it, so it has to exist before the first load.
        mStatisticsAdapter = new StatisticsAdapter(R.layout.item_statistics, null, CountTypeEnum.CHARGING.toString());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStatisticsAdapter);

        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the no-more-data flag lets load-more work again after an earlier load
                // reached the last page.
                mPage = 0;
                mSmartRefreshLayout.setNoMoreData(false);
                initData();
            }
        });
        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request and rolled back on error, so a failed
                // load-more asks for that page again next time.
                mPage = mPage + 1;
                initData();
            }
        });
        // The clicked row's ListBean, cast from the adapter data, is passed with the CHARGING type
        // to open its detail screen.
        mStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到列表详情
                JudgeUtils.startCountDetailActivity(mActivity, CountTypeEnum.CHARGING.toString(), (StatisticsBean.ListBean) adapter.getData().get(position));
            }
        });

        // The view is inflated with no parent, so the layout params are set by hand to make the
        // empty view fill the list area.
        View view = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvNothing = view.findViewById(R.id.tv_nothing);
        tvNothing.setText("暂无充电记录");
        mStatisticsAdapter.setEmptyView(view);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("充电统计");
    }

    @Override
    protected void initEventAndData() {
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    private void initData() {
        // Either value is null when nothing is stored under its key, and it is then passed to the
        // request as null.
        String token = PreferencesHelper.find("token", null);
        String uid = PreferencesHelper.find("userid", null);
        RequestUtils.statisticsCharging(token, uid, String.valueOf(mPage), new HttpCallBack<StatisticsBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, StatisticsBean statisticsBean) {
                if (statisticsBean == null) {
                    // A null body clears the list, zeroes the totals and finishes the refresh or
                    // load-more indicator.
                    mStatisticsAdapter.setNewData(null);
                    mTvChargeTime2.setText("0");
                    mTvChargeMoney.setText("0");
                    if (mSmartRefreshLayout.isRefreshing()) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                    if (mSmartRefreshLayout.isLoading()) {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // The last zero-based page index is pageCount - 1. With pageCount 3 and mPage
                    // 2, 2 <= 2 turns off load-more. With pageCount 0, -1 <= 0 turns it off on the
                    // first page.
                    if ((statisticsBean.getPageObject().getPageCount() - 1) <= mPage) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    if (mPage == 0) {
                        mStatisticsAdapter.setNewData(statisticsBean.getList());
                        // sum_time is in milliseconds. Dividing by 60,000 gives the total minutes,
                        // and mod 60 keeps the minutes past the hour. For 5,400,000 ms that is 90
                        // minutes, shown as 30.
                        mTvChargeTime2.setText(statisticsBean.getSum().getSum_time().divide(BigInteger.valueOf(60 * 1000)).mod(BigInteger.valueOf(60)) + "");
                        mTvChargeMoney.setText(statisticsBean.getSum().getSum_amount() + "");
                        //当时间达到60分钟时显示小时数
                        if (statisticsBean.getSum().getSum_time().divide(BigInteger.valueOf(60 * 1000)).compareTo(new BigInteger("60")) >= 0) {
                            mTvChargeTime.setVisibility(View.VISIBLE);
                            mTvUnit.setVisibility(View.VISIBLE);
                            mTvChargeTime.setText(statisticsBean.getSum().getSum_time().divide(BigInteger.valueOf(60 * 60 * 1000)) + "");
                        }

                    } else {
                        // Later pages only append rows. The totals stay as they were set by page
                        // 0.
                        mStatisticsAdapter.addData(statisticsBean.getList());
                    }

                    // Only the indicator that started this load is running, so whichever one is
                    // active gets finished.
                    if (mSmartRefreshLayout.isRefreshing()) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                    if (mSmartRefreshLayout.isLoading()) {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
                // A failed refresh keeps the current rows and totals. mPage was already reset to
                // 0.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (mSmartRefreshLayout.isLoading()) {
                    mPage--;
                    mSmartRefreshLayout.finishLoadMore();
                }

            }
        });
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
