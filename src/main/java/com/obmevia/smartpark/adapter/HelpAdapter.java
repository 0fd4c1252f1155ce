/*
 * Binds each chat post to a row with its author, time, content, location, reply count and avatar.
 * A delete icon is shown only when the post's user id equals the id stored in preferences under
 * "userid". Taps on that icon are routed to the adapter's item-child click listener.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<ChatBean.ChatListBean, BaseViewHolder> {
    public HelpAdapter(int layoutResId, @Nullable List<ChatBean.ChatListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean.ChatListBean item) {
        // Checking getUserId for null first keeps equals from being called on null, and a missing
        // stored id never compares equal.
        if (item.getUserId() != null && item.getUserId().equals(PreferencesHelper.find("userid", null))) {
            helper.setVisible(R.id.iv_delete, true);
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }

        helper.setText(R.id.tv_name, item.getUserName());
        try {
            // convertTimeToString declares ParseException. On failure the time view is set to
            // empty, so a reused row does not keep an earlier post's time.
            helper.setText(R.id.tv_time, AbStrUtil.convertTimeToString(item.getChatTime()));
        } catch (ParseException e) {
            helper.setText(R.id.tv_time, "");
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_location, item.getAddress());
        helper.setText(R.id.tv_more_reply, "查看全部" + item.getSum() + "条回复>");
        CircleImageView ivHeader = helper.getView(R.id.iv_header);
        // Glide shows icon_header while the avatar loads and also when the load fails.
        Glide.with(mContext).load(item.getUserIcon()).apply(new RequestOptions().error(R.drawable.icon_header).placeholder(R.drawable.icon_header)).into(ivHeader);

        helper.addOnClickListener(R.id.iv_delete);
    }
}
