/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more.
 * initEventAndData sets up the adapter, listeners and empty view, then loads page 0 once. A
 * refresh resets mPage to 0, and a load-more advances it, before calling rechargeRecord. The reply
 * is placed according to which indicator is running, not by page number: a refresh or the first
 * load replaces the list, and a load-more appends to it. The back key closes the hosting activity.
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
import com.obmevia.smartpark.adapter.RechargeAdapter;
import com.obmevia.smartpark.bean.RechargeBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.CircleRefreshHeader;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充值明细
 */
public class RechargeDetailFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private RechargeAdapter mRechargeAdapter;
    /**
     * Zero-based number of the page last requested. It moves forward only on load-more and back
     * only when a load-more fails.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_detail;
    }

    @Override
    protected void initEventAndData() {
        mRechargeAdapter = new RechargeAdapter(R.layout.item_recharge_detail, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mRechargeAdapter);
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(_mActivity));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 0 and re-enables load-more, and the reply replaces
                // the list because the refresh indicator is running.
                mPage = 0;
                mSmartRefreshLayout.setNoMoreData(false);
                rechargeRecord();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the appended reply is for the next
                // page; a failed request takes it back.
                mPage++;
                rechargeRecord();
            }
        });
        // Shown by the adapter while its list is empty, with text saying there are no recharge
        // records.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView)emptyView.findViewById(R.id.tv_nothing)).setText("无充值记录");
        mRechargeAdapter.setEmptyView(emptyView);
        // The first load runs with neither indicator active, so its reply falls to the final
        // replace branch in rechargeRecord.
        rechargeRecord();
    }

    private void rechargeRecord() {
        RequestUtils.rechargeRecord(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), String.valueOf(mPage), new HttpCallBack<RechargeBean>(_mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, RechargeBean rechargeBean) {
                        // With zero-based pages and pageCount 1, page 0 is already the last.
                        if ((rechargeBean.getPageObject().getPageCount() - 1) <= mPage) {
                            mSmartRefreshLayout.setNoMoreData(true);
                        }
                        // Refresh is checked before load-more, so a reply that arrives while both
                        // are active replaces the list.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mRechargeAdapter.setNewData(rechargeBean.getWalletList());
                            mSmartRefreshLayout.finishRefresh();
                        } else if (mSmartRefreshLayout.isLoading()) {
                            mRechargeAdapter.addData(rechargeBean.getWalletList());
                            mSmartRefreshLayout.finishLoadMore();
                        } else {
                            mRechargeAdapter.setNewData(rechargeBean.getWalletList());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(_mActivity, message);
                        // A failed first load runs neither branch: it only shows the toast and
                        // leaves the list as it was.
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        } else if (mSmartRefreshLayout.isLoading()) {
                            mPage--;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Finishes the hosting activity instead of just leaving this fragment, and returns true to
        // report the back press as handled.
        _mActivity.finish();
        return true;
    }

    public static RechargeDetailFragment getInstance(String title, String content) {
        // Stores title and content in the argument Bundle under param1 and param2.
        RechargeDetailFragment fragment = new RechargeDetailFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", content);
        fragment.setArguments(args);
        return fragment;
    }
}
