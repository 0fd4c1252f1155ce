/*
 * Binds statistics rows in one of two modes, fixed at construction by countType: charging records
 * or parking records. Each mode shows park name, end time, and amount with a duration. The
 * duration is turned from milliseconds into whole minutes, or into hours plus minutes when it
 * exceeds 60 minutes.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.StatisticsBean;
import com.obmevia.smartpark.enums.CountTypeEnum;

import java.math.BigInteger;
import java.util.List;

public class StatisticsAdapter extends BaseQuickAdapter<StatisticsBean.ListBean, BaseViewHolder> {

    /**
     * Compared with CountTypeEnum names; a value matching neither sets no text on any row.
     */
    private String countType;

    public StatisticsAdapter(@LayoutRes int layoutResId, @Nullable List<StatisticsBean.ListBean> data, String countType) {
        super(layoutResId, data);
        this.countType = countType;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsBean.ListBean item) {
        if (CountTypeEnum.CHARGING.toString().equals(countType)) {
            helper.setText(R.id.tv_name, item.getCarParkName());
            helper.setText(R.id.tv_time, item.getChargingEndTime());
            // Only durations of more than 60 whole minutes switch to hours plus minutes, e.g.
            // 5,400,000 ms is 90 minutes and shows "1小时30分钟", while 3,600,000 ms is exactly 60 and
            // shows "60分钟".
            if (item.getChargingTime().divide(BigInteger.valueOf(1000 * 60)).compareTo(new BigInteger("60")) == 1) {
                helper.setText(R.id.tv_money_time, item.getChargingAmount() + "元/" + item.getChargingTime().divide(BigInteger.valueOf(1000 * 60 * 60)) + "小时"
                        + item.getChargingTime().divide(BigInteger.valueOf(1000 * 60)).mod(BigInteger.valueOf(60)) + "分钟");
            } else {
                // Integer division drops partial minutes, e.g. 59,999 ms shows "0分钟".
                helper.setText(R.id.tv_money_time, item.getChargingAmount() + "元/" + item.getChargingTime().divide(BigInteger.valueOf(1000 * 60)) + "分钟");
            }
        } else if (CountTypeEnum.PARK.toString().equals(countType)) {
            helper.setText(R.id.tv_name, item.getCarParkName());
            helper.setText(R.id.tv_time, item.getEndTime());
            // Same threshold and formatting as the charging branch, applied to the stop time and
            // stop amount.
            if (item.getStopTime().divide(BigInteger.valueOf(1000 * 60)).compareTo(new BigInteger("60")) == 1) {
                helper.setText(R.id.tv_money_time, item.getStopCarAmount() + "元/" + item.getStopTime().divide(BigInteger.valueOf(1000 * 60 * 60)) + "小时"
                        + item.getStopTime().divide(BigInteger.valueOf(1000 * 60)).mod(BigInteger.valueOf(60)) + "分钟");
            } else {
                helper.setText(R.id.tv_money_time, item.getStopCarAmount() + "元/" + item.getStopTime().divide(BigInteger.valueOf(1000 * 60)) + "分钟");
            }
        }
    }
}
