/*
 * Binds wallet records: a fixed title, the creation time and amount formatted by AbStrUtil, and a
 * pay-type icon chosen by comparing the record's pay type string with PayTypeEnum names.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.RechargeBean;
import com.obmevia.smartpark.enums.PayTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.WalletListBean, BaseViewHolder> {

    public RechargeAdapter(@LayoutRes int layoutResId, @Nullable List<RechargeBean.WalletListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.WalletListBean item) {
        // The same title is used for every row, whatever the pay type.
        helper.setText(R.id.tv_name, "充值消费");
        helper.setText(R.id.tv_time, AbStrUtil.dateToStr3(item.getCreateTime()));
        helper.setText(R.id.tv_money, AbStrUtil.formatStringToDouble(item.getAmount()));
        // The constant is on the left of equals, so a null pay type matches no branch and no icon
        // is set for that row.
        if (PayTypeEnum.ALI_PAY.toString().equals(item.getPayType())) {
            helper.setImageResource(R.id.iv, R.drawable.icon_ali);
        } else if (PayTypeEnum.WECHAT_PAY.toString().equals(item.getPayType())) {
            helper.setImageResource(R.id.iv, R.drawable.icon_wechat);
        } else if (PayTypeEnum.WALLET_PAY.toString().equals(item.getPayType())) {
            helper.setImageResource(R.id.iv, R.drawable.icon_recharge);
        }
    }
}
