/*
 * Shows the neighbourhood help board as a paged list of posts. A tap on a post opens its replies,
 * and the delete icon removes a post after the user confirms. Two buttons open the user's help
 * messages or the publish screen, and both send a user who is not logged in to the login screen
 * instead. initView builds the adapter and its click handlers, and initEventAndData wires refresh
 * and load-more and makes the first load. onHiddenChanged reloads the list whenever the fragment
 * is shown again. Every load goes through getChatData, which replaces the list when mPage is 0 and
 * appends to it otherwise. mPage is shared: refresh and re-showing reset it, load-more raises it,
 * and a failed load-more lowers it.
 */
package com.obmevia.smartpark.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.HelpAdapter;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.dialog.CommonDialog;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邻里求助
 */
public class HelpEachFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private HelpAdapter mHelpAdapter;
    /**
     * Zero-based page index; 0 also tells getChatData to replace the list rather than append to
     * it.
     */
    private int mPage=0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_each;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created with no data; getChatData fills it.
        mHelpAdapter = new HelpAdapter(R.layout.item_help, null);
        mHelpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each element of the adapter's data is a ChatListBean, so the cast holds for any
                // row the adapter shows.
                JudgeUtils.startMoreReplyActivity(_mActivity, (ChatBean.ChatListBean) adapter.getData().get(position));
            }
        });
        mHelpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon is handled; clicks on any other child view of a row do
                // nothing.
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteChat((ChatBean.ChatListBean) adapter.getData().get(position), position);
                        break;
                    default:
                        break;
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(_mActivity));
        mRecyclerView.setAdapter(mHelpAdapter);
    }

    @Override
    protected void initEventAndData() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                mSmartRefreshLayout.setNoMoreData(false);
                // Pull actions pass false for isShowAlert; only the first load in initEventAndData
                // passes true.
                getChatData(false);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getChatData(false);
            }
        });

        // The first load starts at page 0, so its success replaces the empty list.
        getChatData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, the list reloads from page 0 as a refresh does,
            // so a page loaded earlier is not appended a second time.
            mPage = 0;
            mSmartRefreshLayout.setNoMoreData(false);
            getChatData(false);
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static HelpEachFragment getInstance(String param1, String param2) {
        HelpEachFragment fragment = new HelpEachFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both buttons check the login first; without a login, the login screen opens and the
     * requested screen does not.
     */
    @OnClick({R.id.fly_msg, R.id.tv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fly_msg:
                //我的求助消息列表
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                    return;
                }
                JudgeUtils.startHelpEachMsgActivity(_mActivity);
                break;
            case R.id.tv_help:
                if (!App.isLogin()) {
                    JudgeUtils.startLoginActivity(_mActivity);
                    return;
                }
                JudgeUtils.startPublishHelpActivity(_mActivity);
                break;
        }
    }

    /**
     * 获取聊天列表
     */
    private void getChatData(boolean isShowAlert) {
        RequestUtils.getChat(mPage, isShowAlert, new HttpCallBack<ChatBean>(_mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, ChatBean chatBean) {
                // Refresh and re-showing both set mPage to 0 before loading, so they replace the
                // list; a load-more with mPage 2 appends page 2 to what is shown.
                if (mPage == 0) {
                    mHelpAdapter.setNewData(chatBean.getChatList());
                } else {
                    mHelpAdapter.addData(chatBean.getChatList());
                }
                // Whichever indicator is running is finished after the data has been applied.
                if (mSmartRefreshLayout.isRefreshing())
                    mSmartRefreshLayout.finishRefresh();
                if (mSmartRefreshLayout.isLoading())
                    mSmartRefreshLayout.finishLoadMore();
                // With pageCount 2, loading page 1 gives 2 - 1 <= 1, so load-more is turned off.
                if (chatBean.getPageObject().getPageCount()-1<=mPage) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // The server reports an empty page as an error whose message is exactly "无数据".
                // During load-more this means the previous page was the last one, so no further
                // loads are offered. On page 0 (a refresh) the board is empty, and so is the list.
                if ("无数据".equals(message)) {
                    if (mSmartRefreshLayout.isLoading()) {
                        mSmartRefreshLayout.finishLoadMore();
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    // A refresh that finds no posts clears the rows still shown from earlier.
                    if (mPage == 0)
                        mHelpAdapter.setNewData(null);
                }
                // These checks run after the "无数据" branch. If that branch already finished
                // load-more, isLoading should be false by now, so nothing is finished twice.
                // Any other failed load-more rolls the page back, so the next one asks for it again.
                if (mSmartRefreshLayout.isRefreshing())
                    mSmartRefreshLayout.finishRefresh();
                if (mSmartRefreshLayout.isLoading()) {
                    mPage--;
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 删除聊天
     */
    private void deleteChat(ChatBean.ChatListBean chatListBean, int position) {
        // The delete request is sent only after the user confirms; cancelling the dialog leaves
        // the post in place.
        CommonDialog.show(_mActivity, "确定删除该求助信息", "取消", "确定", new CommonDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                // Sends the stored token and user id along with the post's id.
                RequestUtils.deleteChat(PreferencesHelper.find("token", null),
                        PreferencesHelper.find("userid", null), chatListBean.getId(),
                        new HttpCallBack<String>(_mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // The deleted post itself is removed once the server confirms, wherever
                        // it now is, even if the list changed while the dialog or request was open.
                        for (int i = mHelpAdapter.getData().size() - 1; i >= 0; i--) {
                            // Walking from the end means removing index i does not shift the
                            // indices still to be checked, so every row with this id is removed.
                            if (mHelpAdapter.getData().get(i).getId().equals(chatListBean.getId())) mHelpAdapter.remove(i);
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // On failure the message is shown and the list is left as it was.
                        AppUtil.showToast(_mActivity, message);
                    }
                });
            }
        });
    }
}
