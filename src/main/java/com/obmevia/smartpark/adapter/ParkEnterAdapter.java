/*
 * Binds rows for cars that are currently parked: park name, plate, a type label, the distance from
 * a stored origin, a running parking-time clock, and an action button whose text and enabled state
 * follow the stop status. The host keeps the clock moving by calling notifyParkTimeData with a
 * count of seconds. That call sends a payload change for every row, so onBindViewHolder rewrites
 * only the time text, as stopCarMsec plus that offset. changeLocation replaces the origin used for
 * distances, and setNewData clears the offset so a new list starts from its own base times.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.CarIOBean;
import com.obmevia.smartpark.enums.ParkTypeEnum;
import com.obmevia.smartpark.utils.AddressUtil;
import com.obmevia.smartpark.utils.GlideUtil;

import java.math.BigInteger;
import java.util.List;

public class ParkEnterAdapter extends BaseQuickAdapter<CarIOBean, BaseViewHolder> {

    /**
     * Origin for every row's distance, 0 until changeLocation sets it.
     */
    private double lng;
    private double lat;
    /**
     * Seconds added to every row's stopCarMsec; the same offset is shared by all rows, not tracked
     * per item.
     */
    private int count = 0;

    public ParkEnterAdapter(List<CarIOBean> data) {
        super(R.layout.item_park_enter2, data);
    }

    @Override
    public void setNewData(@Nullable List<CarIOBean> data) {
        // Cleared before super so the rebinds that the new data triggers already use offset zero.
        count = 0;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIOBean item) {
        helper.setText(R.id.tv_park_name, item.getCarParkName());
        helper.setText(R.id.tv_car_number, item.getCarNo());
        // Shown again first, as a recycled row may have hidden it for an unknown type.
        helper.setGone(R.id.tv_park_type, true);
        if (ParkTypeEnum.ZNTCK.toString().equals(item.getCarParkType())) {
            helper.setText(R.id.tv_park_type, "智");
        } else if (ParkTypeEnum.GXTCW.toString().equals(item.getCarParkType())) {
            helper.setText(R.id.tv_park_type, "共");
        } else {
            helper.setGone(R.id.tv_park_type, false);
        }
        String distance = "车库距离" + AddressUtil.calDistance(lng, lat, item.getLng(), item.getLat()) + "km";
        SpannableStringBuilder builder = new SpannableStringBuilder(distance);
        // Colours only the number: the span starts after the four-character prefix and ends before
        // "km", e.g. for "车库距离1.5km" (length 9) it covers indexes 4 to 7, "1.5".
        builder.setSpan(new TextAppearanceSpan(mContext, R.style.normalBlueTextColor), 4, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_distance, builder);

        //包含了之前的停车时间与当前的时间差
        helper.setText(R.id.tv_park_time, parseString(item.getStopCarMsec().add(BigInteger.valueOf(count * 1000))));
        GlideUtil.showImageView(mContext, item.getCarParkUrl(), R.drawable.park, (ImageView) helper.getView(R.id.iv_park));
        if (item.getStopCarStatus() == 1) {
            helper.getView(R.id.tv_finish).setEnabled(true);
            helper.setText(R.id.tv_finish, "确认停车");
        } else if (item.getStopCarStatus() == 2) {
            helper.getView(R.id.tv_finish).setEnabled(false);
            helper.setText(R.id.tv_finish, "正在停车中");
        } else if (item.getStopCarStatus() == 3) {
            helper.getView(R.id.tv_finish).setEnabled(true);
            helper.setText(R.id.tv_finish, "结束停车");
        }
        // Registered whatever the status, so the host's child-click listener receives every tap on
        // the button.
        helper.addOnClickListener(R.id.tv_finish);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind through convert; any payload, as sent by
        // notifyParkTimeData, refreshes only the time and skips the image load and other fields.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.setText(R.id.tv_park_time, parseString(getData().get(position).getStopCarMsec().add(BigInteger.valueOf(count * 1000))));
        }
    }

    /**
     * With isNotify false the origin is only stored and is picked up by the next bind.
     */
    public void changeLocation(double lng, double lat, boolean isNotify) {
        this.lng = lng;
        this.lat = lat;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void notifyParkTimeData(int count) {
        this.count = count;
        // One notifyItemChanged per row with a payload makes the list do partial binds that reach
        // the else branch of onBindViewHolder, rather than full rebinds through convert.
        for (int i = 0; i < mData.size(); i++) {
            notifyItemChanged(i, "payload");
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, e.g. 3,725,000 gives hour 1, remainder
     * 125,000 gives minute 2, remainder 5,000 gives second 5, so "01:02:05"; hours are not wrapped
     * at 24.
     */
    private String parseString(BigInteger stopTime) {
        BigInteger hour = stopTime.divide(BigInteger.valueOf(1000 * 60 * 60));
        BigInteger minus = stopTime.remainder(BigInteger.valueOf(1000 * 60 * 60)).divide(BigInteger.valueOf(1000 * 60));
        BigInteger second = stopTime.remainder(BigInteger.valueOf(1000 * 60)).divide(BigInteger.valueOf(1000));

        // Values below 10 get a leading zero; larger hours such as 100 print in full.
        String hourStr = hour.compareTo(BigInteger.valueOf(10)) == -1 ? "0" + hour : hour + "";
        String minusStr = minus.compareTo(BigInteger.valueOf(10)) == -1 ? "0" + minus : minus + "";
        String secondStr = second.compareTo(BigInteger.valueOf(10)) == -1 ? "0" + second : second + "";
        return hourStr + ":" + minusStr + ":" + secondStr;
    }
}
