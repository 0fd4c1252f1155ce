/*
 * Fills each expense row from an order with a label chosen from the order body, the payment time,
 * the amount followed by 元, and an icon for the payment method. The body is matched against the
 * string forms of the month, season and year card constants and one literal for parking charges.
 * The pay type is matched against PayTypeEnum constants in the same way.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ExpendBean;
import com.obmevia.smartpark.enums.CardTypeEnum;
import com.obmevia.smartpark.enums.PayTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;

import java.util.List;

public class ExpendAdapter extends BaseQuickAdapter<ExpendBean.OrderListBean, BaseViewHolder> {
    public ExpendAdapter(int layoutResId, @Nullable List<ExpendBean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpendBean.OrderListBean item) {
        // The constants are the receivers of equals, so a null body matches no branch instead of
        // throwing.
        if (CardTypeEnum.MONTH_CARD.toString().equals(item.getBody())) {
            helper.setText(R.id.tv_name, "购买月卡");
        } else if (CardTypeEnum.SEASON_CARD.toString().equals(item.getBody())) {
            helper.setText(R.id.tv_name, "购买季卡");
        } else if (CardTypeEnum.YEAR_CARD.toString().equals(item.getBody())) {
            helper.setText(R.id.tv_name, "购买年卡");
        } else if ("停车费用".equals(item.getBody())) {
            helper.setText(R.id.tv_name, "停车消费");
        }
        helper.setText(R.id.tv_time, AbStrUtil.dateToStr3(item.getPayTime()));
        helper.setText(R.id.tv_money, AbStrUtil.formatStringToDouble(item.getTotalAmount()) + "元");
        // Each known pay type picks one drawable; a pay type matching none of these leaves the
        // image view as it is.
        if (PayTypeEnum.ALI_PAY.toString().equals(item.getPayType())) {
            helper.setImageResource(R.id.iv, R.drawable.icon_ali);
        } else if (PayTypeEnum.WECHAT_PAY.toString().equals(item.getPayType())) {
            helper.setImageResource(R.id.iv, R.drawable.icon_wechat);
        } else if (PayTypeEnum.WALLET_PAY.toString().equals(item.getPayType())) {
            helper.setImageResource(R.id.iv, R.drawable.icon_recharge);
        }
    }
}
