/*
 * Lists the user's appointments page by page with pull-to-refresh and load-more, and lets each one
 * be opened or cancelled. mPage is the shared page cursor: refresh and a successful cancel reset
 * it to 0, and load-more advances it. initData sends the current page and, when it answers, uses
 * the refresh layout's state to choose between replacing the list (refreshing, or neither
 * refreshing nor loading) and appending to it (loading). When the response shows the last page,
 * further load-more is switched off until the next reset.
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
import com.obmevia.smartpark.adapter.AppointmentAdapter;
import com.obmevia.smartpark.bean.AppointmentBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import okhttp3.Call;
import okhttp3.Response;

public class MyAppointmentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private AppointmentAdapter mAppointmentAdapter;
    /**
     * Zero-based page index; 0 is the first page.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appointment;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的预约");
    }

    @Override
    protected void initEventAndData() {
        // The adapter starts with no data; the empty view set below covers the time before the
        // first response.
        mAppointmentAdapter = new AppointmentAdapter(R.layout.item_my_appointment, null);
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, 5));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAppointmentAdapter);
        mAppointmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到预约记录详情页
                JudgeUtils.startAppointmentActivity(
                        mActivity,
                        (AppointmentBean.AppointListBean) adapter.getData().get(position)
                );
            }
        });
        mAppointmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the cancel button inside a row is handled, and it cancels immediately
                // without a confirmation step.
                switch (view.getId()){
                    case R.id.tv_cancel:
                        //取消预约
                        cancelAppoint(((AppointmentBean.AppointListBean) adapter.getData().get(position)).getAppointId());
                        break;
                    default:
                        break;
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                // Clearing the no-more flag turns load-more back on after an earlier response
                // reached the last page.
                mSmartRefreshLayout.setNoMoreData(false);
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back if it fails, so a later
                // load-more asks for the failed page again.
                mPage++;
                initData();
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView)emptyView.findViewById(R.id.tv_nothing)).setText("无预约记录");
        mAppointmentAdapter.setEmptyView(emptyView);
        // The first load runs with mPage 0 while neither refreshing nor loading, so the response
        // takes the replacing else branch.
        initData();
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no,R.anim.fade_left_out);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void cancelAppoint(String appointId){
        RequestUtils.cancelAppoint(
                PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid",null),
                appointId,new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity,"取消预约成功");
                        // This reloads from page 0 with no refresh or load state active, so the
                        // else branch replaces the list with the first page, as a refresh does.
                        mPage = 0;
                        mSmartRefreshLayout.setNoMoreData(false);
                        initData();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity,message);
                    }
                });
    }

    private void initData(){
        // Token and user id come from preferences with null as the fallback, and the page index is
        // sent as a string.
        RequestUtils.myAppoint(
                PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid",null),
                String.valueOf(mPage),
                new HttpCallBack<AppointmentBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, AppointmentBean appointmentBean) {
                        // With a page count of 3 the last index is 2, so reaching mPage 2 disables
                        // load-more; a page count of 0 gives -1, which disables it on page 0 as
                        // well.
                        if (appointmentBean.getPageObject().getPageCount()-1 <= mPage){
                            mSmartRefreshLayout.setNoMoreData(true);
                        }
                        if (mSmartRefreshLayout.isRefreshing()){
                            mAppointmentAdapter.setNewData(appointmentBean.getAppointList());
                            mSmartRefreshLayout.finishRefresh();
                        }else if (mSmartRefreshLayout.isLoading()){
                            mAppointmentAdapter.addData(appointmentBean.getAppointList());
                            mSmartRefreshLayout.finishLoadMore();
                        }else {
                            mAppointmentAdapter.setNewData(appointmentBean.getAppointList());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity,message);
                        // A failed refresh only stops the spinner, and a failed load-more also
                        // steps mPage back; a failure on the initial or post-cancel load just
                        // shows the message.
                        if (mSmartRefreshLayout.isRefreshing()){
                            mSmartRefreshLayout.finishRefresh();
                        }else if (mSmartRefreshLayout.isLoading()){
                            mPage--;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
