/*
 * Shows the user's parking statistics as a paged list, with a header that gives total spending and
 * total parking time. mPage is shared by the refresh and load-more handlers and by initData: a
 * pull resets it to 0 and clears the no-more-data flag, and a load-more increments it. Page 0
 * replaces the list and rewrites the totals, while later pages are only appended. Once the last
 * page has loaded, load-more is switched off until the next pull.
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

public class ParkCountActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_park_money)
    TextView mTvParkMoney;
    @BindView(R.id.tv_unit2)
    TextView mTvUnit2;
    @BindView(R.id.tv_park_time2)
    TextView mTvParkTime2;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_park_time)
    TextView mTvParkTime;

    private StatisticsAdapter mStatisticsAdapter;
    /**
     * Zero-based index of the last page requested, sent to the server as a string.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_count;
    }

    @Override
    protected void onViewCreated() {
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(mActivity));
        mStatisticsAdapter = new StatisticsAdapter(R.layout.item_statistics, null, CountTypeEnum.PARK.toString());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStatisticsAdapter);


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page before the request is what makes initData treat the response
                // as a fresh first page and refresh the totals.
                mPage = 0;
                // Clears the end-of-data flag set by an earlier last page, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                initData();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request and is rolled back if the request
                // fails, so the next load-more asks for the same page again.
                mPage++;
                initData();
            }
        });
        mStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the PARK type along with the tapped row's bean to the detail screen.
                JudgeUtils.startCountDetailActivity(mActivity, CountTypeEnum.PARK.toString(), (StatisticsBean.ListBean) adapter.getData().get(position));
            }
        });
        View emptyView = this.getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_nothing);
        textView.setText("暂无停车记录");
        mStatisticsAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("停车统计");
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

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends the current mPage. When the response is null the list is cleared (showing the empty
     * view), both totals read 0, and both spinners are stopped.
     */
    private void initData() {
        RequestUtils.statisticsPark(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                String.valueOf(mPage),
                new HttpCallBack<StatisticsBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, StatisticsBean statisticsBean) {
                        if (statisticsBean == null) {
                            mStatisticsAdapter.setNewData(null);
                            mTvParkTime2.setText("0");
                            mTvParkMoney.setText("0");
                            if (mSmartRefreshLayout.isRefreshing()) {
                                mSmartRefreshLayout.finishRefresh();
                            }
                            if (mSmartRefreshLayout.isLoading()) {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            if (mPage == 0) {
                                // Only the first page carries the totals into the header, and
                                // later pages leave them as they are.
                                mStatisticsAdapter.setNewData(statisticsBean.getList());
                                mTvParkMoney.setText("" + statisticsBean.getSum().getSum_amount());
                                // sum_time is read as milliseconds. It is divided by 60,000 into
                                // whole minutes, and the remainder after whole hours is shown.
                                // Example: 9,000,000 ms is 150 minutes, and 150 mod 60 gives 30.
                                mTvParkTime2.setText("" + statisticsBean.getSum().getSum_time().divide(BigInteger.valueOf(1000 * 60)).mod(BigInteger.valueOf(60)));
                                // The hour fields appear from 60 minutes on and are hidden again
                                // below that. Example: 90 minutes shows 1 hour and 30 minutes;
                                // exactly 60 minutes shows 1 hour and 0 minutes.
                                if (statisticsBean.getSum().getSum_time().divide(BigInteger.valueOf(1000 * 60)).compareTo(new BigInteger("60")) >= 0) {
                                    mTvParkTime.setVisibility(View.VISIBLE);
                                    mTvUnit.setVisibility(View.VISIBLE);
                                    // BigInteger division truncates, so whole hours come from
                                    // dividing by 3,600,000. Example: 9,000,000 ms gives 2; with
                                    // the 30 above, the header reads 2 hours 30 minutes.
                                    mTvParkTime.setText("" + statisticsBean.getSum().getSum_time().divide(BigInteger.valueOf(1000 * 60 * 60)));
                                } else {
                                    mTvParkTime.setVisibility(View.GONE);
                                    mTvUnit.setVisibility(View.GONE);
                                }
                            } else {
                                mStatisticsAdapter.addData(statisticsBean.getList());
                            }
                            if (mSmartRefreshLayout.isRefreshing()) {
                                mSmartRefreshLayout.finishRefresh();
                            }
                            if (mSmartRefreshLayout.isLoading()) {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                            // Pages are zero-based, so the last index is pageCount - 1. Example:
                            // with pageCount 3, loading mPage 2 switches load-more off, and a
                            // pageCount of 0 or 1 switches it off already at page 0.
                            if (statisticsBean.getPageObject().getPageCount() - 1 <= mPage) {
                                //数据加载完毕
                                mSmartRefreshLayout.setNoMoreData(true);
                            }
                        }


                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {
                        // On failure the spinners are stopped and a failed load-more takes its
                        // page back.
                        AppUtil.showToast(mActivity, msg);
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (mSmartRefreshLayout.isLoading()) {
                            // Only a load-more failure rolls the page back, because a pull always
                            // restarts from 0.
                            mPage--;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
