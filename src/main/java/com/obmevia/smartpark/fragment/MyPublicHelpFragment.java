/*
 * Lists the current user's published help posts page by page, with pull-to-refresh and load-more,
 * and lets the user open or delete a post. mPage is the shared cursor: refresh resets it to 0,
 * load-more advances it, and myRelease sends it with the cached token and userid. A reply either
 * replaces the list (page 0) or appends to it, and the server's page count decides whether more
 * pages remain. Deleting asks for confirmation, calls the server, and changes the adapter only
 * after success.
 */
package com.obmevia.smartpark.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.HelpAdapter;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.dialog.CommonDialog;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.CircleRefreshHeader;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import okhttp3.Call;
import okhttp3.Response;

public class MyPublicHelpFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HelpAdapter mHelpAdapter;
    /**
     * A zero-based page index sent to the server. It is advanced before a load-more request and
     * reset by refresh, so it always names the page being requested.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initEventAndData() {
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(_mActivity));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 0 and clearing the no-more-data flag lets load-more work
                // again after an earlier last page.
                mPage = 0;
                mSmartRefreshLayout.setNoMoreData(false);
                myRelease();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the reply handler compares against
                // the page it actually asked for.
                mPage++;
                myRelease();
            }
        });
        // The adapter starts with no data, and the first myRelease call fills it.
        mHelpAdapter = new HelpAdapter(R.layout.item_help, null);
        mHelpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped post object itself is passed to the reply screen.
                JudgeUtils.startMoreReplyActivity(_mActivity, (ChatBean.ChatListBean) adapter.getData().get(position));
            }
        });
        mHelpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside an item is handled here.
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteChat((ChatBean.ChatListBean) adapter.getData().get(position), position);
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(_mActivity,10,true));
        mRecyclerView.setAdapter(mHelpAdapter);
        // The adapter shows this view whenever its data is empty, including after a page-0 "无数据"
        // reply clears the list. It is inflated with no parent, so its MATCH_PARENT layout params
        // are set by hand.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_nothing);
        textView.setText("暂无发布记录");
        mHelpAdapter.setEmptyView(emptyView);
        // This is the first load at page 0. No gesture started it, so the isRefreshing and
        // isLoading guards in the callbacks skip finishing states that never began.
        myRelease();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the whole host activity instead of returning to an earlier fragment;
        // returning true marks the press as handled.
        _mActivity.finish();
        return true;
    }

    /**
     * 我发布的求助
     */
    private void myRelease() {
        // Sends the cached token and userid with the page number as a string.
        RequestUtils.myRelease(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), String.valueOf(mPage), new HttpCallBack<ChatBean>(_mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, ChatBean chatBean) {
                        // pageCount counts pages from 1 while mPage starts at 0. With 3 pages,
                        // page 2 gives 3 - 1 <= 2, so load-more is switched off once the last page
                        // arrives.
                        if (chatBean.getPageObject().getPageCount() - 1 <= mPage) {
                            mSmartRefreshLayout.setNoMoreData(true);
                        }
                        // Page 0 replaces the whole list, so a refresh drops the old rows; later
                        // pages are appended after the existing ones.
                        if (mPage == 0) {
                            mHelpAdapter.setNewData(chatBean.getChatList());
                        } else {
                            mHelpAdapter.addData(chatBean.getChatList());
                        }
                        //结束刷新/加载状态
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        if (mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // The server signals an empty page with the message "无数据"; during
                        // load-more that marks the list as complete instead of showing an error,
                        // and on page 0 (a refresh) it empties the list.
                        if ("无数据".equals(message)) {//无更多数据
                            if (mSmartRefreshLayout.isLoading()) {
                                mSmartRefreshLayout.finishLoadMore();
                                mSmartRefreshLayout.setNoMoreData(true);
                            }
                            if (mPage == 0) {
                                mHelpAdapter.setNewData(null);
                            }
                        }
                        //结束刷新/加载状态
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // Any other failed load-more rolls the page back, so the next one asks for it again.
                        if (mSmartRefreshLayout.isLoading()) {
                            mPage--;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * The confirmation dialog comes first. The request runs only on confirm, and the list changes
     * only when the server reports success.
     */
    private void deleteChat(final ChatBean.ChatListBean chatListBean, final int position) {
        CommonDialog.show(_mActivity, "确定删除该求助信息", "取消", "确定", new CommonDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                RequestUtils.deleteChat(PreferencesHelper.find("token", null),
                        PreferencesHelper.find("userid", null), chatListBean.getId(), new HttpCallBack<String>(_mActivity) {
                            @Override
                            protected void onSuccess(Call call, Response response, String s) {
                                // Removes the deleted post itself, wherever it now is, even if the
                                // list changed before the request returned.
                                for (int i = mHelpAdapter.getData().size() - 1; i >= 0; i--) {
                                    // Walking backwards keeps the indices still to be visited
                                    // valid after a removal, so every entry with this id is
                                    // removed and none is skipped.
                                    if (mHelpAdapter.getData().get(i).getId().equals(chatListBean.getId())) mHelpAdapter.remove(i);
                                }
                            }

                            @Override
                            protected void onEror(Call call, int statusCode, String message) {
                                // On failure the server's message is shown and the list is left
                                // unchanged.
                                AppUtil.showToast(_mActivity,message);
                            }
                        });
            }
        });
    }

    /**
     * Factory that stores both strings in the arguments bundle under "param1" and "param2".
     */
    public static MyPublicHelpFragment getInstance(final String param1, final String param2) {
        MyPublicHelpFragment fragment = new MyPublicHelpFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
