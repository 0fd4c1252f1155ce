/*
 * Binds share records, showing either a "none" label or the earned amount with its label,
 * depending on whether money is zero.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ShareRecordBean;

import java.util.List;

public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordBean, BaseViewHolder> {

    public ShareRecordAdapter(@LayoutRes int layoutResId, @Nullable List<ShareRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRecordBean item) {
        // Both branches set all three visibilities, so a recycled row never keeps the other
        // branch's layout.
        if (item.getMoney() == 0) {
            helper.getView(R.id.tv_none).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_money).setVisibility(View.GONE);
            helper.getView(R.id.tv_have).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_none).setVisibility(View.GONE);
            helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_have).setVisibility(View.VISIBLE);
            // Amount is printed as the bean returns it, followed by the "元" suffix; the text is
            // set only when the amount is shown.
            helper.setText(R.id.tv_money, item.getMoney() + "元");
        }
    }
}
