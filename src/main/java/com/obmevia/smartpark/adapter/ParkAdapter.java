/*
 * Binds each nearby car park to a row with its name, free spaces, distance, and a charger icon
 * that is visible only when isChargerPile is true. The navigation and appointment buttons are
 * registered so that their taps reach the item-child click listener.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ParkBean;

import java.util.List;

public class ParkAdapter extends BaseQuickAdapter<ParkBean.CarParkListBean,BaseViewHolder> {
    public ParkAdapter(int layoutResId, @Nullable List<ParkBean.CarParkListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkBean.CarParkListBean item) {
        helper.setText(R.id.tv_latest_park, item.getName());
        helper.setText(R.id.tv_free, item.getSpaceCarPort());
        helper.setVisible(R.id.iv_charger, item.isChargerPile());
        helper.setText(R.id.tv_distance, item.getDistance());

        helper.addOnClickListener(R.id.tv_navigation);
        helper.addOnClickListener(R.id.tv_appointment);
    }
}
