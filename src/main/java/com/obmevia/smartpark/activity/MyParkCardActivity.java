/*
 * Lists the user's park cards, fetched with the stored token and user id. initEventAndData sets up
 * the adapter with an empty list, a linear layout, item padding and an empty view saying no card
 * has been bought, then loads once. The reply replaces the adapter data, so an empty reply shows
 * the empty view; errors only toast. The right title entry opens the purchase screen. The list is
 * not reloaded on return, since initData runs only from initEventAndData.
 */
package com.obmevia.smartpark.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.MyCardAdapter;
import com.obmevia.smartpark.bean.MyCardBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists the user's electronic park cards; the title bar's right entry opens the card purchase.
 */
public class MyParkCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MyCardAdapter mMyCardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_park_card;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的电子卡");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("购买");
    }

    @Override
    protected void initEventAndData() {
        // Starts with an empty list so the RecyclerView has an adapter before the reply arrives.
        mMyCardAdapter = new MyCardAdapter(R.layout.item_my_card, new ArrayList<MyCardBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, 10, true));
        mRecyclerView.setAdapter(mMyCardAdapter);
        // The empty view is inflated with no parent, so explicit MATCH_PARENT params are set to
        // make it fill the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) emptyView.findViewById(R.id.tv_nothing)).setText("尚未购买电子卡");
        mMyCardAdapter.setEmptyView(emptyView);
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                JudgeUtils.startBuyParkCardActivity(mActivity);
                break;
        }
    }

    private void initData() {
        RequestUtils.queryMyCard(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), new HttpCallBack<List<MyCardBean>>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, List<MyCardBean> myCardBeans) {
                        // replaceData swaps in the whole list instead of appending, so loading
                        // again does not duplicate cards.
                        mMyCardAdapter.replaceData(myCardBeans);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }
}
