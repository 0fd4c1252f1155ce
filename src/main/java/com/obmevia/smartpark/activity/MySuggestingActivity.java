/*
 * Shows the suggestions the signed-in user has submitted, in a single non-paged list. The list is
 * loaded once when the screen is set up and again on each pull-to-refresh, and each response
 * replaces everything shown. An empty result shows a full-size placeholder, and a failure shows
 * the server's message as a toast.
 */
package com.obmevia.smartpark.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.SuggestingAdapter;
import com.obmevia.smartpark.bean.SuggestingBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MySuggestingActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private SuggestingAdapter mSuggestingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_suggesting;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的建议");
    }

    @Override
    protected void initEventAndData() {

        // The server returns the whole list in one response, so only pull-to-refresh is enabled.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryMyDesc();
            }
        });
        // The adapter starts with no data and is filled by queryMyDesc.
        mSuggestingAdapter = new SuggestingAdapter(R.layout.item_my_suggesting, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, 12, true));
        mRecyclerView.setAdapter(mSuggestingAdapter);
        //设置emptyview
        View emptyView = this.getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_nothing);
        textView.setText("暂无反馈建议");
        mSuggestingAdapter.setEmptyView(emptyView);

        // The first query is sent only after the adapter and empty view are attached, because its
        // callback writes into mSuggestingAdapter.
        queryMyDesc();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends the stored token and user id. Both callbacks stop the refresh spinner only when a pull
     * started it, because the first load has no spinner running.
     */
    private void queryMyDesc() {
        RequestUtils.queryMyDesc(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                new HttpCallBack<List<SuggestingBean>>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, List<SuggestingBean> suggestingBeans) {
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // Replaces the whole list; an empty list brings up the empty view set
                        // above.
                        mSuggestingAdapter.setNewData(suggestingBeans);
                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        AppUtil.showToast(mActivity, msg);
                    }
                });
    }
}
