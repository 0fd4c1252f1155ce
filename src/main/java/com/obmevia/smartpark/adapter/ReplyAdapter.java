/*
 * Binds reply rows with author name, formatted reply time, content, address and a circular avatar
 * loaded by Glide. The delete icon is shown only on replies whose user id equals the "userid"
 * stored in preferences. Taps on it go to the host through the child-click listener.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ReplyBean;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {

    public ReplyAdapter(@LayoutRes int layoutResId, @Nullable List<ReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // The null check guards the equals call; a reply without a user id never shows the delete
        // icon.
        if (item.getUserId() != null && item.getUserId().equals(PreferencesHelper.find("userid", null))) {
            helper.setVisible(R.id.iv_delete, true);
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }
        helper.setText(R.id.tv_name, item.getUserName());
        try {
            helper.setText(R.id.tv_time, AbStrUtil.convertTimeToString(item.getReplyTime()));
        } catch (ParseException e) {
            // On a parse failure the time is set to empty, so a recycled row does not keep another
            // reply's time.
            helper.setText(R.id.tv_time, "");
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_location, item.getAddress());
        CircleImageView ivHead = helper.getView(R.id.iv_header);
        // The same default header image is used as placeholder while loading and when the load
        // fails.
        Glide.with(mContext).load(item.getUserIcon()).apply(new RequestOptions().error(R.drawable.icon_header).placeholder(R.drawable.icon_header)).into(ivHead);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
