/*
 * Shows the user's completed parking orders as a paged list with pull-to-refresh and load-more. A
 * pull-to-refresh, becoming visible in the pager and onResume each reset mPage to 0 and call
 * initData. initData requests that page using the stored token and user id. Load-more advances
 * mPage before making the same call. The reply handler reads mPage to decide whether to replace
 * the list (page 0) or append to it. It then stops whichever indicator is running and sets the
 * no-more-data flag from the reported page count. Tapping a row opens the parking detail screen
 * for that order.
 */
package com.obmevia.smartpark.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ParkFinishAdapter;
import com.obmevia.smartpark.bean.ParkFinishBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.CircleRefreshHeader;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已完成
 */
public class ParkFinishFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private ParkFinishAdapter mParkFinishAdapter;
    /**
     * Zero-based number of the page last requested. It is shared by every reload path and read
     * again by the reply handler, so it decides whether a reply replaces or extends the list.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_park_finish;
    }

    @Override
    protected void initEventAndData() {
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(_mActivity));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                // Clears the no-more-data flag that a previous last page may have set, so
                // load-more works again after the refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and initData reads mPage when the reply
                // arrives, so the counter must not change while a request is pending; a failed
                // load-more takes it back.
                mPage++;
                initData();
            }
        });
        // The adapter is created here, and initData's success handler calls it, so this setup has
        // to be done before any reply arrives.
        initRecyclerView();
    }

    /**
     * Becoming visible in the pager reloads from the first page, as a refresh does; onResume also
     * reloads, so the first page can be requested twice in a row.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mPage = 0;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPage = 0;
        initData();
    }

    private void initData() {
        // The token and user id come from preferences with null as the fallback. Both handlers
        // check each indicator before finishing it because onResume and setUserVisibleHint also
        // call initData, when neither indicator may be running.
        RequestUtils.finishOrder(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), String.valueOf(mPage),
                new HttpCallBack<ParkFinishBean>(_mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, ParkFinishBean parkFinishBean) {
                        // Replacing on page 0 drops the rows of later pages. After scrolling
                        // through pages 0 to 2, a resume or a tab switch shows only page 0 again.
                        if (mPage == 0) {
                            mParkFinishAdapter.setNewData(parkFinishBean.getOrderList());
                        } else {
                            mParkFinishAdapter.addData(parkFinishBean.getOrderList());
                        }
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        // Page numbers are zero-based, so the last page is pageCount - 1; with
                        // pageCount 3, load-more stops once mPage reaches 2, and is on again
                        // after a reload of an earlier page.
                        mSmartRefreshLayout.setNoMoreData((parkFinishBean.getPageObject().getPageCount() - 1) <= mPage);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(_mActivity, message);
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (mSmartRefreshLayout.isLoading()) {
                            // Only a load-more moves the page forward, so only a failed load-more
                            // steps it back. A failed refresh leaves mPage at 0 and keeps the rows
                            // already shown.
                            mPage--;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // The adapter starts with no data and shows the full-size empty view set below until a
        // reply with orders fills it.
        mParkFinishAdapter = new ParkFinishAdapter(R.layout.item_park_finish, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(_mActivity, 10, true));
        mRecyclerView.setAdapter(mParkFinishAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.loading_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mParkFinishAdapter.setEmptyView(emptyView);
        mParkFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows come from getOrderList, so each adapter item is an OrderListBean and the
                // cast matches what the adapter was given.
                JudgeUtils.startParkingDetailActivity(_mActivity , (ParkFinishBean.OrderListBean) adapter.getData().get(position));
            }
        });
    }

    public static ParkFinishFragment getInstance(String title, String content) {
        // Stores title and content in the argument Bundle under param1 and param2.
        ParkFinishFragment fragment = new ParkFinishFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", content);
        fragment.setArguments(args);
        return fragment;
    }
}
