// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs (icon over title). The current tab shows
// its selected icon and colour. With setTabData(tabs, activity, containerId, fragments) it also adds the
// fragments to the container and shows only the current tab's fragment (hide/show).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    /**
     * These colours are fixed here, while the library takes tab text colours from its
     * tl_textSelectColor and tl_textUnselectColor attributes.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#2B8CF3");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // The attributes go only to LinearLayout, so no indicator, underline or divider is drawn,
        // unlike the library.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list builds an empty row here, while the library throws IllegalStateException for a
     * null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntitys.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= tabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        setTabData(tabEntitys);
        mFragmentManager = activity.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerViewId, fragments.get(i));
            if (i != mCurrentTab) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        showFragment();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }

    private void showFragment() {
        if (mFragments == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == mCurrentTab) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }
}
