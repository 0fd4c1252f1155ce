/*
 * Presents a short swipeable introduction, then opens the main screen. The pager builds one
 * centred TextView per entry of mPages on demand and removes it when it pages out. A page listener
 * shows the enter button once the last page is selected. Tapping the button starts the main
 * activity and finishes this one, so Back does not return to the introduction.
 */
package com.obmevia.smartpark.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.utils.JudgeUtils;

/**
 * First-run introduction: a few pages to swipe through; the button on the last page goes on to
 * the main screen. SplashActivity has already finished and marked the first run as done.
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;

    /**
     * The page count follows this array's length. Adding a line adds a page and moves the enter
     * button to the new last page.
     */
    private final String[] mPages = {"附近停车场，一查便知", "提前预约车位，到场即停", "闲置车位共享，互帮互助"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the views themselves, because instantiateItem returns the added
                // TextView, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(mActivity);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(mPages[position]);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The enter button shows only on the last page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 shows the button and positions 0 and 1 hide it. The
                // listener fires only on a page change, so the button's first state comes from the
                // layout.
                mTvEnter.setVisibility(position == mPages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.tv_enter)
    public void onViewClicked(View view) {
        JudgeUtils.startMainActivity(mActivity);
        finish();
    }
}
