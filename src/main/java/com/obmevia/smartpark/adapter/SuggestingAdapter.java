/*
 * Binds feedback rows, where whether the reply text is empty decides everything shown: the status
 * text, a pending marker, or the reply block with its text and time. Dates are formatted by
 * AbStrUtil.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.SuggestingBean;
import com.obmevia.smartpark.utils.AbStrUtil;

import java.util.List;

public class SuggestingAdapter extends BaseQuickAdapter<SuggestingBean, BaseViewHolder> {

    public SuggestingAdapter(@LayoutRes int layoutResId, @Nullable List<SuggestingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestingBean item) {
        helper.setText(R.id.tv_status, TextUtils.isEmpty(item.getReplyDesc()) ? "状态：已提交" : "状态：已回复");
        helper.setText(R.id.tv_my_suggesting, item.getDescription());
        helper.setText(R.id.tv_time, AbStrUtil.dateToStr4(item.getCreateTime()));
        // setGone shows the view when its flag is true, so the pending marker and the reply block
        // are never visible together.
        helper.setGone(R.id.tv_deal_status, TextUtils.isEmpty(item.getReplyDesc()));
        helper.setGone(R.id.lly_reply, !TextUtils.isEmpty(item.getReplyDesc()));
        // Reply text and time are filled only when a reply exists; otherwise the block is hidden,
        // so old text from a recycled row stays out of sight.
        if (!TextUtils.isEmpty(item.getReplyDesc())) {
            helper.setText(R.id.tv_reply, item.getReplyDesc());
            helper.setText(R.id.tv_time_reply, AbStrUtil.dateToStr4(item.getReplyTime()));
        }
    }
}
