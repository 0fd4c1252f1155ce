/*
 * Receives the WeChat payment result and shows it. initEventAndData creates the API object and
 * handles the launching Intent, and onNewIntent repeats that handling for later Intents with the
 * same object. onResp turns the error code into a toast, and only a successful payment also posts
 * a finish_WxPay MsgEvent.
 */
package com.obmevia.smartpark.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.eventbus.MsgEvent;
import com.obmevia.smartpark.utils.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果等操作的回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        // Unlike the login entry activity, this one does not call registerApp; it only creates the
        // API and dispatches the Intent to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // This reads api, which initEventAndData sets, so that method must have run before a new
        // Intent arrives.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.e(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // 0 means success, -1 failure and -2 cancellation. Any other code matches no case, so it
        // shows no toast and leaves the activity open.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this.mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MsgEvent("finish_WxPay"));
                finish();
                break;
            case -1:
                Toast.makeText(this.mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case -2:
                Toast.makeText(this.mActivity, "取消支付", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
