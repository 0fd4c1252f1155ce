/*
 * Binds finished parking orders: type label, park name, plate, the stop time and amount formatted
 * by AbStrUtil, and a status text. The row layout is chosen by the caller through the constructor.
 * Only the final currency character of the amount takes the extra text style.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ParkFinishBean;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;

import java.util.List;

public class ParkFinishAdapter extends BaseQuickAdapter<ParkFinishBean.OrderListBean, BaseViewHolder> {

    public ParkFinishAdapter(@LayoutRes int layoutResId, @Nullable List<ParkFinishBean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkFinishBean.OrderListBean item) {
        helper.setGone(R.id.tv_park_type, true);
        if (ParkTypeEnum.ZNTCK.toString().equals(item.getCarParkType())) {
            helper.setText(R.id.tv_park_type, "智");
        } else if (ParkTypeEnum.GXTCW.toString().equals(item.getCarParkType())) {
            helper.setText(R.id.tv_park_type, "共");
        } else {
            // For an unknown park type, the label is hidden; it is shown again above, as a recycled
            // row may have hidden it.
            helper.setGone(R.id.tv_park_type, false);
        }
        helper.setText(R.id.tv_park_name, item.getCarParkName());
        helper.setText(R.id.tv_car_number, item.getCarNo());
        helper.setText(R.id.tv_park_time, AbStrUtil.parseString(item.getStopTime()));
        String money = AbStrUtil.formatStringToDouble(item.getStopCarAmount()) + "元";
        SpannableStringBuilder builder = new SpannableStringBuilder(money);
        // The span covers only the last character, the "元" suffix, e.g. "12.50元" (length 6) styles
        // index 5 to 6.
        builder.setSpan(new TextAppearanceSpan(mContext, R.style.normalTextColor), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_park_money, builder);
        // Status codes 6, 7 and 8 each map to a status text; other codes set no text here.
        if (item.getStopCarStatus() == 6) {
            helper.setText(R.id.tv_status, "未出场");
        } else if (item.getStopCarStatus() == 7) {
            helper.setText(R.id.tv_status, "已出场");
        } else if (item.getStopCarStatus() == 8) {
            helper.setText(R.id.tv_status, "出场已超时");
        }
    }
}
