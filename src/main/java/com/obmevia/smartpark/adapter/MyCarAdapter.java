/*
 * Binds each saved car to a row showing the plate number, the brand and type joined into one name,
 * a car image, and whether an electronic card is bound. Taps on the delete and modify icons are
 * registered as item-child clicks, so the host can tell which car they belong to.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyCarBean;
import com.obmevia.smartpark.utils.GlideUtil;

import java.util.List;

public class MyCarAdapter extends BaseQuickAdapter<MyCarBean, BaseViewHolder> {
    public MyCarAdapter(int layoutResId, @Nullable List<MyCarBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCarBean item) {
        helper.setText(R.id.tv_car_number,item.getCarNo());
        // A null brand or type becomes an empty string, so brand "X" with no type shows "X" rather
        // than "Xnull".
        helper.setText(R.id.tv_car_name,(item.getCarBrand() == null?"" : item.getCarBrand())+(item.getCarType() == null?"" : item.getCarType()));
        GlideUtil.showImageView(mContext,item.getImgUrl(),(ImageView) helper.getView(R.id.iv_car));
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_modify);
        if (item.isIsPayCard()) {
            helper.setText(R.id.tv_card, "已绑定电子卡");
        } else {
            helper.setText(R.id.tv_card, "未绑定电子卡");
        }
    }
}
