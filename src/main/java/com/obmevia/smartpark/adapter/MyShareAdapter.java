/*
 * Lists the user's shared parking spaces with a name, a submission time, and a status label. The
 * label is chosen by matching shareStatus against the ShareStatusEnum constants in turn, and each
 * status maps to one label. Only DO_BUSINESS_ENUM registers tv_status for item-child clicks, so
 * the label works as a cancel-publish control in that state.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.enums.ShareStatusEnum;
import com.obmevia.smartpark.utils.AbStrUtil;

import java.util.List;

public class MyShareAdapter extends BaseQuickAdapter<MyShareBean,BaseViewHolder> {
    public MyShareAdapter(int layoutResId, @Nullable List<MyShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShareBean item) {
        helper.setText(R.id.tv_park_name,item.getName());
        // The create time string is parsed by strToDate and reformatted by dateToStr3, then placed
        // after the 提交时间： prefix.
        helper.setText(R.id.tv_appointment_time,"提交时间："+ AbStrUtil.dateToStr3(AbStrUtil.strToDate(item.getCreateTime())));
        if (ShareStatusEnum.AUDIT_STATUS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"审核中");
        } else if (ShareStatusEnum.AUDIT_NO_PASS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"不通过");
        } else if (ShareStatusEnum.AUDIT_PASS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"审核通过");
        } else if (ShareStatusEnum.INSTLL_STATUS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"安装中");
        } else if (ShareStatusEnum.INSTLL_SUCCESS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"安装成功");
        } else if (ShareStatusEnum.PUBLISH_STATUS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"发布");
        } else if (ShareStatusEnum.DO_BUSINESS_ENUM.toString().equals(item.getShareStatus())) {
            helper.setText(R.id.tv_status,"取消发布");
            helper.addOnClickListener(R.id.tv_status);
        }
    }
}
