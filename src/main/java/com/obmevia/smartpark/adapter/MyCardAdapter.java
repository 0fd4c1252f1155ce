/*
 * Shows each parking card the user owns, choosing the header background and the type labels from
 * the card's name. The name is compared with the string forms of the month, season and year
 * constants of CardTypeEnum. Each branch sets the same group of views and differs only in the
 * drawable and the label text. Begin and end times arrive as strings and are parsed, then
 * reformatted for display, through AbStrUtil.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyCardBean;
import com.obmevia.smartpark.enums.CardTypeEnum;
import com.obmevia.smartpark.utils.AbStrUtil;

import java.util.List;

public class MyCardAdapter extends BaseQuickAdapter<MyCardBean,BaseViewHolder> {
    public MyCardAdapter(int layoutResId, @Nullable List<MyCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCardBean item) {
        if (CardTypeEnum.MONTH_CARD.toString().equals(item.getName())) {
            // The background drawable is set on the rly layout every time, so a reused row takes
            // the colour of its current card type.
            RelativeLayout relativeLayout = helper.getView(R.id.rly);
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_top_blue_shape));
            helper.setText(R.id.tv_card_type1,"月卡");
            // A card with no bound car shows an empty plate instead of the text "null".
            helper.setText(R.id.tv_band_carno,item.getCarNo() == null?"" : item.getCarNo());
            helper.setText(R.id.tv_card_type2,"月");
            // The remaining days are appended as given, so getDay of 12 produces 月卡剩余12天.
            helper.setText(R.id.tv_day,"月卡剩余"+item.getDay()+"天");
            // strToDate parses the stored string, and dateToStr3 turns the result back into the
            // display format.
            helper.setText(R.id.tv_start, AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getBeginTime())));
            helper.setText(R.id.tv_end, AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getEndTime())));
        } else if (CardTypeEnum.SEASON_CARD.toString().equals(item.getName())) {
            RelativeLayout relativeLayout = helper.getView(R.id.rly);
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_top_yellow_shape));
            helper.setText(R.id.tv_card_type1,"季卡");
            helper.setText(R.id.tv_band_carno,item.getCarNo() == null?"" : item.getCarNo());
            helper.setText(R.id.tv_card_type2,"季");
            helper.setText(R.id.tv_day,"季卡剩余"+item.getDay()+"天");
            helper.setText(R.id.tv_start, AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getBeginTime())));
            helper.setText(R.id.tv_end, AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getEndTime())));
        } else if (CardTypeEnum.YEAR_CARD.toString().equals(item.getName())) {
            RelativeLayout relativeLayout = helper.getView(R.id.rly);
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_top_red_shape));
            helper.setText(R.id.tv_card_type1,"年卡");
            helper.setText(R.id.tv_band_carno,item.getCarNo() == null?"" : item.getCarNo());
            helper.setText(R.id.tv_card_type2,"年");
            helper.setText(R.id.tv_day,"年卡剩余"+item.getDay()+"天");
            helper.setText(R.id.tv_start, AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getBeginTime())));
            helper.setText(R.id.tv_end, AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getEndTime())));
        }
    }
}
