/*
 * Binds each collected car park to a row with its name and address. It also sets a collect icon
 * whose taps are sent to the item-child click listener.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyCollectBean;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.CollectListBean, BaseViewHolder> {
    public MyCollectAdapter(int layoutResId, @Nullable List<MyCollectBean.CollectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.CollectListBean item) {
        helper.setText(R.id.tv_name,item.getCarParkName());
        helper.setText(R.id.tv_address,item.getAddress());
        // When isIsCancel is true the not-collected icon is shown, and when it is false the
        // collected one, so changing that flag and rebinding the row flips the icon.
        helper.setImageResource(R.id.iv_collect, item.isIsCancel() == true ? R.drawable.icon_home_not_collect : R.drawable.icon_home_already_collect);
        helper.addOnClickListener(R.id.iv_collect);
    }
}
