/*
 * Binds shared parks with name, free spaces and distance taken straight from the bean. Navigation
 * and appointment buttons are both registered for child clicks, and the host tells them apart by
 * view id.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ShareParkBean;

import java.util.List;

public class ShareParkAdapter extends BaseQuickAdapter<ShareParkBean, BaseViewHolder> {

    public ShareParkAdapter(@LayoutRes int layoutResId, @Nullable List<ShareParkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareParkBean item) {
        helper.setText(R.id.tv_latest_park, item.getName());
        helper.setText(R.id.tv_free, item.getSpaceCarPort());
        helper.setText(R.id.tv_distance, item.getDistance());
        // Without these registrations the host's child-click listener would not be called for the
        // two buttons.
        helper.addOnClickListener(R.id.tv_navigation);
        helper.addOnClickListener(R.id.tv_appointment);
    }
}
