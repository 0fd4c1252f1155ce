/*
 * Shows the user's own help posts and replies as two swipeable tabs. initTab runs when the views
 * are created and gives the tab bar two titles and two fragments, matched by position.
 */
package com.obmevia.smartpark.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.fragment.MyPublicHelpFragment;
import com.obmevia.smartpark.fragment.MyReplyHelpFragment;

import java.util.ArrayList;

/**
 * 我的发布-回复
 */

public class HelpEachMsgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String[] mTitles;
    private ArrayList<Fragment> mFagments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的发布回复");
        initTab();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    /**
     * Titles and fragments are paired by index, so "我的发布" shows MyPublicHelpFragment and "我的回复"
     * shows MyReplyHelpFragment; reordering one list means reordering the other.
     */
    private void initTab() {
        mTitles = new String[]{"我的发布", "我的回复"};
        mFagments = new ArrayList<>();
        // Both fragments are created with null arguments.
        mFagments.add(MyPublicHelpFragment.getInstance(null, null));
        mFagments.add(MyReplyHelpFragment.getInstance(null, null));
        mSlidingTab.setViewPager(mViewPager, mTitles, this, mFagments);
    }

    /**
     * The back button is the only click bound here; it closes the screen through the overridden
     * finish, which plays the fade-out animation.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
