/*
 * Shows the user's collected parking lots as a paged list with pull-to-refresh and load-more.
 * mPage is the shared page index: refresh sets it to 0, load-more increments it, and
 * getCollectByUser sends it and reads it again in the callback to decide whether to replace or
 * append rows. The collect icon on each row toggles between cancelling and restoring a collection
 * through two separate requests. The callbacks also stop the refresh and load-more spinners and
 * set the no-more-data flag from the server's page count.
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
import com.obmevia.smartpark.adapter.MyCollectAdapter;
import com.obmevia.smartpark.bean.CollectBean;
import com.obmevia.smartpark.bean.MyCollectBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import okhttp3.Call;
import okhttp3.Response;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView           mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView       mRecyclerView;
    /**
     * Zero-based page index. The callbacks read it when the response arrives, not when the request
     * is sent.
     */
    private int                 mPage = 0;
    private MyCollectAdapter    mMyCollectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void onViewCreated() {
        // The adapter starts with no data; the first getCollectByUser response fills it with
        // setNewData.
        mMyCollectAdapter = new MyCollectAdapter(R.layout.item_my_collect, null);
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity,1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyCollectAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                // Clears a no-more-data flag set on an earlier last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                getCollectByUser();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request and rolled back if the load-more fails,
                // so the next attempt asks for the failed page again.
                mPage++;
                getCollectByUser();
            }
        });
        mMyCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyCollectBean.CollectListBean collectListBean = (MyCollectBean.CollectListBean) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.iv_collect:
                        collect(position,collectListBean);
                        break;
                }
            }
        });
        //数据为空的时候，也显示你需要的布局
        View      emptyView  = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView)emptyView.findViewById(R.id.tv_nothing)).setText("无收藏停车场");
        mMyCollectAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The title is set after super.initToolbar so that it is not overwritten by whatever the
        // base class sets up.
        mTvTitle.setText("我的收藏");
    }

    @Override
    protected void initEventAndData() {
        // First load: mPage is still 0, so the response replaces the adapter's data instead of
        // appending to it.
        getCollectByUser();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void collect(int position, MyCollectBean.CollectListBean collectListBean) {
        // The flag picks the action: an item not marked cancelled is un-collected and dropped from
        // the list (the item itself, wherever it now is). A cancelled one is collected again, and
        // its flag and icon are updated.
        if (!collectListBean.isIsCancel()) {
            RequestUtils.cancelCollect(PreferencesHelper.find("token", null),
                    PreferencesHelper.find("userid", null),collectListBean.getId(),new HttpCallBack<String>(mActivity) {
                @Override
                protected void onSuccess(Call call, Response response, String s) {
                    AppUtil.showToast(mActivity,"取消收藏成功");
                    // Walks backwards so that remove(i) cannot shift the rows still to be checked,
                    // and removes every row carrying this id, not just the first one.
                    for (int i = mMyCollectAdapter.getData().size() - 1; i >= 0; i--) {
                        if (mMyCollectAdapter.getData().get(i).getId().equals(collectListBean.getId())) mMyCollectAdapter.remove(i);
                    }
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    AppUtil.showToast(mActivity, message);
                }
            });
        } else {
            RequestUtils.addCollect(PreferencesHelper.find("token", null),
                    PreferencesHelper.find("userid", null),collectListBean.getId(),new HttpCallBack<CollectBean>(mActivity) {
                @Override
                protected void onSuccess(Call call, Response response, CollectBean collectBean) {
                    AppUtil.showToast(mActivity,"收藏成功");
                    // The row stays in the list with its flag cleared, so the next tap on its icon
                    // cancels the collection again.
                    collectListBean.setIsCancel(false);
                    mMyCollectAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    AppUtil.showToast(mActivity, message);
                }
            });
        }
    }

    private void getCollectByUser() {
        RequestUtils.getCollectByUser(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),String.valueOf(mPage),new HttpCallBack<MyCollectBean>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, MyCollectBean myCollectBean) {
                // Page 0, from the first load or a refresh, replaces the list; any later page is
                // appended after the rows already shown.
                if (mPage == 0) {
                    mMyCollectAdapter.setNewData(myCollectBean.getCollectList());
                } else {
                    mMyCollectAdapter.addData(myCollectBean.getCollectList());
                }

                // Both checks are needed because the same method serves the refresh and the
                // load-more listeners as well as the first load.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                // Page counts are one-based and mPage is zero-based. With 3 pages, loading page 2
                // gives 3 - 1 = 2 <= 2, so load-more is turned off. A page count of 0 turns it off
                // at page 0.
                if (myCollectBean.getPageObject().getPageCount() - 1 <= mPage) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity,message);
                // On error the spinners are still stopped, so the layout does not stay stuck in a
                // refreshing or loading state, and a failed load-more rolls the page back.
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
}
