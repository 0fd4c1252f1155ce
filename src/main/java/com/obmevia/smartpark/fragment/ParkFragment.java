/*
 * Hosts the parking-order screen: two tabs, entered and completed, each backed by a fragment in a
 * ViewPager. The tab bar and the pager are kept in step in both directions. initEventAndData
 * builds the fragment and tab lists, then the pager adapter from that fragment list, and then the
 * tab listener. On every resume the screen shows either the login prompt or the order content,
 * depending on whether the user is logged in.
 */
package com.obmevia.smartpark.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ParkFragmentPagerAdapter;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.TabEntity;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.utils.JudgeUtils;

import java.util.ArrayList;

/**
 * 停车订单界面
 */
public class ParkFragment extends BaseFragment {
    @BindView(R.id.commonTabLayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.llytLogin)
    LinearLayout mLlytLogin;
    @BindView(R.id.cly_content)
    CoordinatorLayout mClyContent;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;

    private ParkFragmentPagerAdapter mParkFragmentPagerAdapter;
    private ArrayList<Fragment> mFragments;
    private ArrayList<CustomTabEntity> mTabEntitys;
    private ParkEnterFragment mParkEnterFragment;
    private ParkFinishFragment mParkFinishFragment;
    private int mLastFgIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_park;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initEventAndData() {
        // The order matters: initViewPager hands mFragments to the adapter, so initFragmentsAndTab
        // must fill the list first.
        initFragmentsAndTab();
        initViewPager();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on each resume, so coming back from the login screen that tvLogin opens
        // switches to the orders without recreating this fragment.
        if (App.isLogin()) {
            mLlytLogin.setVisibility(View.GONE);
            mClyContent.setVisibility(View.VISIBLE);
        } else {
            mLlytLogin.setVisibility(View.VISIBLE);
            mClyContent.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvLogin)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                JudgeUtils.startLoginActivity(_mActivity);
                break;
            default:
                break;
        }
    }

    private void initEvent() {
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions and page positions match only because the tab list and the
                // fragment list are filled in the same order in initFragmentsAndTab.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on tab 0, the entered orders.
        mCommonTabLayout.setCurrentTab(0);
    }

    private void initViewPager() {
        //给ViewPager添加适配器
        mParkFragmentPagerAdapter = new ParkFragmentPagerAdapter(_mActivity.getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mParkFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages rather than tapping
                // a tab.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragmentsAndTab() {
        mFragments = new ArrayList<>();
        mTabEntitys = new ArrayList<>();
        // Tab order must match the order in which the fragments are added below: index 0 is
        // entered and index 1 is completed.
        mTabEntitys.add(new TabEntity("已进场", R.drawable.icon_enter_park, R.drawable.icon_enter_park));
        mTabEntitys.add(new TabEntity("已完成", R.drawable.icon_complete, R.drawable.icon_complete));
        mParkEnterFragment = ParkEnterFragment.getInstance(null, null);
        mParkFinishFragment = ParkFinishFragment.getInstance(null, null);
        mFragments.add(mParkEnterFragment);
        mFragments.add(mParkFinishFragment);
        mCommonTabLayout.setTabData(mTabEntitys);
    }

    public static ParkFragment getInstance(String title, String content) {
        // Stores title and content in the argument Bundle under param1 and param2.
        ParkFragment fragment = new ParkFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", content);
        fragment.setArguments(args);
        return fragment;
    }
}
