/*
 * Binds each of the user's replies to a row with the author, time, reply text, location, the
 * original post's content and the avatar. The delete icon appears only when the reply's user id
 * equals the id stored under "userid". Taps on it are registered as item-child clicks.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyReplyBean;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

public class MyReplyAdapter extends BaseQuickAdapter<MyReplyBean.ChatReplyListBean, BaseViewHolder> {
    public MyReplyAdapter(int layoutResId, @Nullable List<MyReplyBean.ChatReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReplyBean.ChatReplyListBean item) {
        // The null check on getUserId guards the equals call, and a null stored id never matches.
        if (item.getUserId() != null && item.getUserId().equals(PreferencesHelper.find("userid", null))) {
            helper.setVisible(R.id.iv_delete, true);
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }
        helper.setText(R.id.tv_name, item.getUserName());
        try {
            // If the reply time cannot be parsed, the time view is emptied instead of keeping text
            // from a reused row.
            helper.setText(R.id.tv_time, AbStrUtil.convertTimeToString(item.getReplyTime()));
        } catch (ParseException e) {
            helper.setText(R.id.tv_time, "");
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_location, item.getAddress());
        // The original post's content is shown after the label 原贴：.
        helper.setText(R.id.tv_release,"原贴："+item.getChatContent());
        CircleImageView ivHeader = helper.getView(R.id.iv_header);
        Glide.with(mContext).load(item.getUserIcon()).apply(new RequestOptions().error(R.drawable.icon_header).placeholder(R.drawable.icon_header)).into(ivHeader);

        helper.addOnClickListener(R.id.iv_delete);
    }
}
