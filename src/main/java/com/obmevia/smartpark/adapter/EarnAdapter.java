/*
 * Renders earnings rows of two kinds, chosen by isIsTitle. A title row puts the name and value
 * together in the centre view, with the name styled by titleTextColor. A plain row shows the value
 * on the left and the name on the right. Each branch blanks the views that the other kind uses.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ParkDetailBean;

import java.util.List;

public class EarnAdapter extends BaseQuickAdapter<ParkDetailBean.CarParkBean.EarnBean, BaseViewHolder> {
    public EarnAdapter(int layoutResId, @Nullable List<ParkDetailBean.CarParkBean.EarnBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkDetailBean.CarParkBean.EarnBean item) {
        if (item.isIsTitle()) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(item.getName() + " " + item.getValue());
            // The span runs from 0 to the name's length, so only the name is styled. For example,
            // with name "Total" and value "12", only the first five characters of "Total 12" take
            // the title style.
            stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.titleTextColor), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_center, stringBuilder);
            // A recycled row may still hold the other kind's texts.
            helper.setText(R.id.tv_left, "");
            helper.setText(R.id.tv_right, "");
        } else {
            helper.setText(R.id.tv_left, item.getValue());
            helper.setText(R.id.tv_right, item.getName());
            helper.setText(R.id.tv_center, "");
        }
    }
}
