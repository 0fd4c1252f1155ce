/*
 * Shows the user's consumption records as a paged list with pull-to-refresh and load-more.
 * initEventAndData builds the adapter and its empty view, wires the refresh and load-more
 * listeners, then requests the first page. Every request goes through consumeRecord, which sends
 * the stored token, user id and mPage. Its callback decides whether to replace or append rows by
 * asking the refresh layout whether it is refreshing or loading. mPage is the state they share:
 * refresh resets it to 0, load-more raises it before the request, and a failed load-more lowers it
 * again.
 */
package com.obmevia.smartpark.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ExpendAdapter;
import com.obmevia.smartpark.bean.ExpendBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.CircleRefreshHeader;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消费明细
 */

public class ExpendDetailFragment extends BaseFragment{
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ExpendAdapter mExpendAdapter;
    /**
     * Zero-based index of the last page requested; it is sent to the server as a string.
     */
    private int mPage=0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expend_detail;
    }

    @Override
    protected void initEventAndData() {
        // The adapter starts with no data; rows arrive only through setNewData or addData in the
        // request callback.
        mExpendAdapter = new ExpendAdapter(R.layout.item_expend_detail, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mExpendAdapter);

        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(_mActivity));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 0 and clears the no-more-data flag set in
                // onSuccess, so load-more works again.
                mPage=0;
                mSmartRefreshLayout.setNoMoreData(false);
                consumeRecord();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent, so onEror must lower it again if
                // this load fails.
                mPage++;
                consumeRecord();
            }
        });

        // The adapter shows this view whenever its list is empty. It is inflated without a parent,
        // so its layout params are set by hand to make it fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_nothing);
        textView.setText("无消费记录");
        mExpendAdapter.setEmptyView(emptyView);
        // The first load runs while the layout is neither refreshing nor loading, so onSuccess
        // takes its last branch and replaces the list.
        consumeRecord();
    }

    private void consumeRecord() {
        RequestUtils.consumeRecord(PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid",null),String.valueOf(mPage),
                new HttpCallBack<ExpendBean>(_mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, ExpendBean expendBean) {
                        // With pageCount 3, pages 0 to 2 exist; once mPage is 2, 3 - 1 <= 2 holds
                        // and load-more is turned off. A pageCount of 0 also turns it off on page
                        // 0.
                        if (expendBean.getPageObject().getPageCount() - 1 <= mPage) {
                            mSmartRefreshLayout.setNoMoreData(true);
                        }
                        // Whether rows are replaced or appended depends on the layout's current
                        // state, not on mPage.
                        if (mSmartRefreshLayout.isRefreshing()){
                            mExpendAdapter.setNewData(expendBean.getOrderList());
                            mSmartRefreshLayout.finishRefresh();
                        }else if (mSmartRefreshLayout.isLoading()){
                            mExpendAdapter.addData(expendBean.getOrderList());
                            mSmartRefreshLayout.finishLoadMore();
                        }else {
                            mExpendAdapter.setNewData(expendBean.getOrderList());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(_mActivity,message);
                        // A failed first load is neither refreshing nor loading, so it only shows
                        // the toast and leaves mPage at 0.
                        if (mSmartRefreshLayout.isRefreshing())
                            mSmartRefreshLayout.finishRefresh();
                        else if(mSmartRefreshLayout.isLoading()) {
                            mPage--;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport(){
        // Back closes the whole hosting activity, and returning true marks the press as handled.
        _mActivity.finish();
        return true;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Builds the fragment with the two strings placed in its argument bundle under param1 and
     * param2.
     */
    public static ExpendDetailFragment getInstance(String param1, String param2) {
        ExpendDetailFragment fragment = new ExpendDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
