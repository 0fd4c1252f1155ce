/*
 * Shows the user's wallet balance and opens the recharge screen on request. The balance is fetched
 * in onResume rather than at creation, so coming back from recharging shows the updated amount.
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
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("我的余额");
    }

    /**
     * Intentionally left empty, since loading is done in onResume on every return to this screen.
     */
    @Override
    protected void initEventAndData() {

    }

    @OnClick({R.id.back, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_recharge:
                JudgeUtils.startRechargeActivity(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no,R.anim.fade_left_out);
    }

    private void initData(){
        // Token and user id come from preferences with null as the fallback.
        RequestUtils.queryWallet(PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid",null),
                new HttpCallBack<WalletBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, WalletBean walletBean) {
                // The amount is shown after a fullwidth yen sign, as returned by the wallet
                // response.
                mTvBalance.setText("\uffe5"+walletBean.getAmount().getAmount());
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

            }
        });
    }
}
