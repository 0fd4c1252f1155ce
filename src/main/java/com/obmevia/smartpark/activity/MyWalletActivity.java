/*
 * Shows the user's wallet balance and links to the park-card, recharge and balance-detail screens.
 * The balance is requested in onResume rather than at setup, so it is fetched again whenever the
 * user comes back, for example after recharging.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.WalletBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_day)
    TextView mTvDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的钱包");
        // The right-hand title-bar text is hidden by default in the layout and is made visible
        // here; tapping it opens the balance detail screen.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("明细");
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.rly_card1, R.id.rly_card2, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_card1:
                JudgeUtils.startMyParkCardActivity(mActivity);
                break;
            case R.id.rly_card2:
                JudgeUtils.startRechargeActivity(mActivity);
                break;
            case R.id.tv_right:
                JudgeUtils.startBalanceDetailActivity(mActivity);
                break;

        }
    }

    /**
     * Sends the stored token and user id. On success the nested amount is wrapped in a BigDecimal,
     * formatted by AbStrUtil, and framed with a currency sign and a unit suffix. A failed query
     * leaves the balance text already on screen unchanged.
     */
    private void initData() {
        RequestUtils.queryWallet(
                PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                new HttpCallBack<WalletBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, WalletBean walletBean) {
                        mTvBalance.setText("￥ "+AbStrUtil.formatBigDecimalToString(new BigDecimal(walletBean.getAmount().getAmount()))+"元");
                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {

                    }
                });
    }
}
