/*
 * Shows the review progress of one submitted share record passed in the launching Intent: its
 * name, its submission time and a step tracker made of lines, circles and labels. initEventAndData
 * reads the MyShareBean extra and then calls initView to fill the views. initView matches the
 * record's share status string against ShareStatusEnum values, and each later status lights one
 * more step through changeStatus. When the extra is missing, a toast is shown and the tracker
 * keeps its layout colors.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundFrameLayout;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.enums.ShareStatusEnum;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;

public class AuditDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.fly_circle1)
    RoundFrameLayout mFlyCircle1;
    @BindView(R.id.tv_status1)
    TextView mTvStatus1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.fly_circle2)
    RoundFrameLayout mFlyCircle2;
    @BindView(R.id.tv_status2)
    TextView mTvStatus2;
    @BindView(R.id.line3)
    View mLine3;
    @BindView(R.id.fly_circle3)
    RoundFrameLayout mFlyCircle3;
    @BindView(R.id.tv_status3)
    TextView mTvStatus3;
    @BindView(R.id.line4)
    View mLine4;
    @BindView(R.id.fly_circle4)
    RoundFrameLayout mFlyCircle4;
    @BindView(R.id.tv_status4)
    TextView mTvStatus4;
    @BindView(R.id.line5)
    View mLine5;
    @BindView(R.id.fly_circle5)
    RoundFrameLayout mFlyCircle5;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.edt_phone)
    TextView mEdtPhone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Record read from the "myShareBean" Intent extra. It is null when the extra is absent, and
     * initView checks for that before any use.
     */
    private MyShareBean mMyShareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_detail;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("审核详情");
    }

    @Override
    protected void initEventAndData() {
        // This must run before initView, which reads the field. The cast expects the extra to have
        // been put as a MyShareBean.
        mMyShareBean = (MyShareBean) getIntent().getSerializableExtra("myShareBean");
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Steps light up cumulatively by status. For example, AUDIT_PASS_ENUM lights steps 1 and 2,
     * and INSTLL_SUCCESS_ENUM lights steps 1 to 4. A status that matches none of the four leaves
     * every step unchanged, and this method never touches step 5 (mLine5, mFlyCircle5).
     */
    private void initView() {
        if (mMyShareBean == null) {
            AppUtil.showToast(mActivity, "数据异常");
            return;
        }
        mTvName.setText(mMyShareBean.getName());
        // The stored creation time string is parsed with strToDate and then reformatted with
        // dateToStr3 before the label prefix is added.
        mTvTime.setText("提交时间：" + AbStrUtil.dateToStr3(AbStrUtil.strToDate(mMyShareBean.getCreateTime())));

        // Each comparison calls equals on the enum string, so a null share status falls through
        // every branch instead of throwing.
        if (ShareStatusEnum.AUDIT_STATUS_ENUM.toString().equals(mMyShareBean.getShareStatus())) {
            changeStatus(mLine1, mFlyCircle1, mTvStatus1);
        } else if (ShareStatusEnum.AUDIT_PASS_ENUM.toString().equals(mMyShareBean.getShareStatus())) {
            changeStatus(mLine1, mFlyCircle1, mTvStatus1);
            changeStatus(mLine2, mFlyCircle2, mTvStatus2);
        } else if (ShareStatusEnum.INSTLL_STATUS_ENUM.toString().equals(mMyShareBean.getShareStatus())) {
            changeStatus(mLine1, mFlyCircle1, mTvStatus1);
            changeStatus(mLine2, mFlyCircle2, mTvStatus2);
            changeStatus(mLine3, mFlyCircle3, mTvStatus3);
        } else if (ShareStatusEnum.INSTLL_SUCCESS_ENUM.toString().equals(mMyShareBean.getShareStatus())) {
            changeStatus(mLine1, mFlyCircle1, mTvStatus1);
            changeStatus(mLine2, mFlyCircle2, mTvStatus2);
            changeStatus(mLine3, mFlyCircle3, mTvStatus3);
            changeStatus(mLine4, mFlyCircle4, mTvStatus4);
        }

    }

    /**
     * Marks one step as reached: the line and circle turn light blue and the label turns normal
     * black. The circle's color is set through the RoundFrameLayout delegate, not through the
     * view's own setBackgroundColor.
     */
    private void changeStatus(View line, RoundFrameLayout flyCircle, TextView statusText) {
        line.setBackgroundColor(getResources().getColor(R.color.color_light_blue));
        flyCircle.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_light_blue));
        statusText.setTextColor(getResources().getColor(R.color.normal_black));
    }

}
