/*
 * Binds each appointment to a list row, showing the car park name and arrival time, and picks
 * which status views appear from the appointment's status string. The status is compared with the
 * string form of an AppointStatusEnum constant. Cancelled, finished and overdue entries show a
 * fixed label in tv_status. A successful booking hides that label and shows tv_appoint together
 * with the tv_cancel button instead.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.AppointmentBean;
import com.obmevia.smartpark.enums.AppointStatusEnum;

import java.util.List;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentBean.AppointListBean, BaseViewHolder> {
    public AppointmentAdapter(int layoutResId, @Nullable List<AppointmentBean.AppointListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentBean.AppointListBean item) {
        helper.setText(R.id.tv_park_name, item.getCarParkName());
        helper.setText(R.id.tv_appointment_time, item.getArrivalTime());

        // Calling equals on the constant's string means a null status matches no branch instead of
        // throwing.
        if (AppointStatusEnum.APPOINT_CANCEL.toString().equals(item.getStatus())) {
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.tv_appoint, false);
            helper.setVisible(R.id.tv_cancel, false);
            helper.setText(R.id.tv_status, "已取消");
        } else if (AppointStatusEnum.APPOINT_FINISH.toString().equals(item.getStatus())) {
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.tv_appoint, false);
            helper.setVisible(R.id.tv_cancel, false);
            helper.setText(R.id.tv_status, "已完成");
        } else if (AppointStatusEnum.APPOINT_OVERDUE.toString().equals(item.getStatus())) {
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.tv_appoint, false);
            helper.setVisible(R.id.tv_cancel, false);
            helper.setText(R.id.tv_status, "逾期");
        } else if (AppointStatusEnum.APPOINT_SUCCESS.toString().equals(item.getStatus())) {
            helper.setVisible(R.id.tv_status, false);
            helper.setVisible(R.id.tv_appoint, true);
            helper.setVisible(R.id.tv_cancel, true);
            helper.setText(R.id.tv_appoint, "预约中");
        }

        // Registering tv_cancel sends taps on it to the item-child click listener that the hosting
        // screen sets on this adapter, together with the row position.
        helper.addOnClickListener(R.id.tv_cancel);
    }
}
