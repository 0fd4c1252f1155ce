/*
 * Shows the signed-in user's parking-space shares in a pull-to-refresh list and lets the user open
 * or withdraw each one. The list is fetched on every resume and on each pull, and each result
 * replaces the adapter's data in full. Tapping a row sends published and in-business shares to the
 * publish screen and every other status to the audit detail screen. A child-view tap on an
 * in-business row opens a confirmation dialog, and confirming sends the cancel request; on success
 * this screen closes.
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
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.MyShareAdapter;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.ShareStatusEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyShareActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private List<MyShareBean> mMyShareBeans;
    private MyShareAdapter mMyShareAdapter;
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的共享");
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryMyShare();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryMyShare();
            }
        });
        // The adapter is built with no data and is filled only by queryMyShare, so until the first
        // response arrives the list is empty.
        mMyShareAdapter = new MyShareAdapter(R.layout.item_my_share, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyShareAdapter);

        // The status constant's string is the receiver of equals, so a row whose status is null
        // fails both checks and falls through to the audit detail screen.
        mMyShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyShareBean myShareBean = (MyShareBean) adapter.getData().get(position);
                if (ShareStatusEnum.PUBLISH_STATUS_ENUM.toString().equals(myShareBean.getShareStatus())) {
                    JudgeUtils.startPublishParkActivity(mActivity, myShareBean);
                } else if (ShareStatusEnum.DO_BUSINESS_ENUM.toString().equals(myShareBean.getShareStatus())) {
                    JudgeUtils.startPublishParkActivity(mActivity, myShareBean);
                } else {
                    JudgeUtils.startAuditDetailActivity(mActivity, myShareBean);
                }
            }
        });
        // Only rows in the in-business status react to a child tap; for every other status the tap
        // does nothing.
        mMyShareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyShareBean myShareBean = (MyShareBean) adapter.getData().get(position);
                if (ShareStatusEnum.DO_BUSINESS_ENUM.toString().equals(myShareBean.getShareStatus())) {
                    cancelPublicPark(myShareBean);
                }
            }
        });

        // The empty view fills the whole list area and appears whenever setNewData receives an
        // empty list.
        View emptyView = this.getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_nothing);
        textView.setText("请先申请共享");
        mMyShareAdapter.setEmptyView(emptyView);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    /**
     * 取消发布停车场
     */
    private void cancelPublicPark(final MyShareBean myShareBean) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The request is sent before the dismiss, and the dialog keeps a
                                // reference to this row's bean, so the id sent is the one of the
                                // row that was tapped.
                                cancelShare(myShareBean);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        TextView textView = holder.getView(R.id.tv_text);
                        textView.setText("确定取消发布");

                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());

    }

    /**
     * 取消发布停车场
     */
    private void cancelShare(MyShareBean  myShareBean) {
        RequestUtils.cancelShare(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                myShareBean.getId(),
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "取消发布成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {
                        AppUtil.showToast(mActivity, msg);
                    }
                });
    }

    /**
     * Called from onResume and from pull-to-refresh, so the list is reloaded each time the user
     * comes back from the publish or audit screens. The spinner is stopped in both callbacks, but
     * only if a pull started it, because a load triggered by onResume has no spinner running.
     */
    private void queryMyShare() {
        RequestUtils.myShare(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                new HttpCallBack<List<MyShareBean>>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, List<MyShareBean> myShareBeans) {
                        if (mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // setNewData replaces all rows rather than appending, so each query shows
                        // the server's full current list.
                        mMyShareAdapter.setNewData(myShareBeans);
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
