/*
 * Shows the signed-in user's own reply records in a pull-to-refresh, paged list, and lets the user
 * open a reply or delete one after confirming. Refresh and load-more both go through myReply,
 * which requests page mPage with the token and user id stored in preferences. Its callback reads
 * mPage again to choose between replacing and appending rows, and it stops paging once the last
 * page has arrived. mPage is the only paging state shared between the listeners and the callbacks.
 * Deleting goes from a confirmation dialog to a request, and then to removing the matching row
 * locally.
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
import com.obmevia.smartpark.adapter.MyReplyAdapter;
import com.obmevia.smartpark.bean.MyReplyBean;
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

public class MyReplyHelpFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Counts from 0, and 0 is the first page; the reply callback treats 0 as "replace the list",
     * so any other value appends.
     */
    private int mPage = 0; //分页页码

    private MyReplyAdapter mMyReplyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initEventAndData() {

        //设置刷新动画
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(_mActivity));

        //设置刷新监听器
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 0 and reopens paging that an earlier last page
                // closed, so load-more works again afterwards.
                mPage = 0;
                mSmartRefreshLayout.setNoMoreData(false);
                myReply();
            }
        });

        //设置加载更多监听器
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request (and rolled back if a load-more fails),
                // and myReply reads mPage again when the reply arrives to decide between replace
                // and append.
                mPage++;
                myReply();
            }
        });

        // The adapter starts with no rows; the myReply call at the end of this method fills it.
        mMyReplyAdapter = new MyReplyAdapter(R.layout.item_my_reply,null);

        //设置点击事件的监听器
        mMyReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // Opens the full thread for the tapped reply, passing the bean taken from the
                // adapter's current list at that position.
                JudgeUtils.startMoreReplyActivity(_mActivity,(MyReplyBean.ChatReplyListBean) adapter.getData().get(position));
            }
        });

        //设置点击子控件的监听
        mMyReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, android.view.View view, final int position) {
                switch (view.getId()){

                    case R.id.iv_delete: //点击删除
                        // The position is passed along, but the row is later removed by matching
                        // the id, because the list can change while the dialog and request are
                        // pending.
                        deleteChatReply((MyReplyBean.ChatReplyListBean) adapter.getData().get(position),position);
                        break;
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        //设置item间水平和垂直间距
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(_mActivity,10,true));
        mRecyclerView.setAdapter(mMyReplyAdapter);

        //设置无数据时展示的视图
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView)emptyView.findViewById(R.id.tv_nothing)).setText("暂无回复记录");

        mMyReplyAdapter.setEmptyView(emptyView);
        // The first load runs without a refresh animation, so neither spinner is running and the
        // callback has none to finish.
        myReply();
    }

    /**
     * 删除回复记录
     * @param position
     */
    private void deleteChatReply(final MyReplyBean.ChatReplyListBean chatReplyListBean, final int position){
        // Nothing is sent until the user confirms; cancelling leaves the list untouched.
        CommonDialog.show(_mActivity, "确定删除该回复信息", "取消", "确定", new CommonDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                RequestUtils.deleteChatReply(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                        chatReplyListBean.getId(), new HttpCallBack<String>(_mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // Removes the deleted reply itself, wherever it now is; the list is not
                        // reloaded after a successful delete.
                        for (int i = mMyReplyAdapter.getData().size() - 1; i >= 0; i--) {
                            // Scans from the end so that removing index i doesn't shift rows not
                            // yet checked; every row with an equal id is removed.
                            if (mMyReplyAdapter.getData().get(i).getId().equals(chatReplyListBean.getId())) mMyReplyAdapter.remove(i);
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // On failure the row stays in the list and only the server's message is
                        // shown.
                        AppUtil.showToast(_mActivity, message);
                    }
                });
            }
        });
    }

    /**
     * 我的回复记录
     */
    private void myReply(){
        RequestUtils.myReply(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                String.valueOf(mPage), new HttpCallBack<MyReplyBean>(_mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, MyReplyBean myReplyBean) {
                // Pages are numbered from 0, so with a page count of 3 the last page is 2: at
                // mPage 2 the test 3-1 <= 2 holds and load-more stops. A page count of 0 also
                // closes paging at page 0.
                if (myReplyBean.getPageObject().getPageCount() - 1 <= mPage) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                // Page 0 comes from the first load or a refresh, so the old rows are replaced
                // instead of being kept.
                if (mPage == 0) {
                    //设置新的数据
                    mMyReplyAdapter.setNewData(myReplyBean.getChatReplyList());
                } else {
                    //添加新的数据
                    mMyReplyAdapter.addData(myReplyBean.getChatReplyList());
                }
                // Only the spinner that is actually running is finished, which also covers the
                // first load, where neither is running.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }

                if (mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // The server reports an empty page as an error with this message; on load-more
                // that means the end was passed, so paging is closed as well as finished; on page 0
                // (a refresh) there are no replies left, so the list is emptied.
                if ("无数据".equals(message) && mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                // This also applies to the first load, which has no refresh running, so the empty
                // view is shown.
                if ("无数据".equals(message) && mPage == 0) {
                    mMyReplyAdapter.setNewData(null);
                }
                // The refresh spinner is ended for any error, whatever its message.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();

                }

                // Any other failed load-more rolls the page back, so the next one asks for it again.
                if (mSmartRefreshLayout.isLoading()) {
                    // With mPage at 1, load-more raises it to 2; if that request fails, it goes
                    // back to 1.
                    mPage--;
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back press finishes the host activity instead of popping this fragment; returning true
        // marks the event as handled.
        _mActivity.finish();
        return true;
    }

    /**
     * Stores the two strings in the argument Bundle under the keys param1 and param2.
     */
    public static MyReplyHelpFragment getInstance(String param1, String param2) {
        MyReplyHelpFragment fragment = new MyReplyHelpFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
