package com.obmevia.smartpark.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the parking-order screen, shown in the order of the given list (entered, then
 * finished).
 */
public class ParkFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as given, not copied. getCount follows its size, so after changing the list
     * the adapter needs notifyDataSetChanged.
     */
    private List<Fragment> mFragments;

    public ParkFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
