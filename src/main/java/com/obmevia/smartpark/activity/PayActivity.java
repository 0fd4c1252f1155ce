/*
 * Shows a parking order passed in through the intent and lets the user pay it from the wallet
 * balance, Alipay or WeChat Pay. Setup fills in the order views and selects the wallet, and each
 * resume queries the balance and switches to Alipay when the balance is below the order total.
 * Confirming first asks the server whether the order is unchanged, and only then starts the chosen
 * payment. Wallet payment goes through a password dialog, Alipay reports back through mHandler,
 * and the WeChat path closes the screen when a "finish_WxPay" EventBus message arrives.
 */
package com.obmevia.smartpark.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.AlipayBean;
import com.obmevia.smartpark.bean.EndStopCarBean;
import com.obmevia.smartpark.bean.WalletBean;
import com.obmevia.smartpark.bean.WxPayInfoBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.eventbus.MsgEvent;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.LogUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.utils.alipay.AliPayUtils;
import com.obmevia.smartpark.utils.alipay.PayResult;
import com.obmevia.smartpark.view.KeyWordView;
import com.obmevia.smartpark.wxapi.WXUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.iv_park_time1)
    ImageView mIvParkTime1;
    @BindView(R.id.tv_park_time)
    TextView mTvParkTime;
    @BindView(R.id.iv_park_room)
    ImageView mIvParkRoom;
    @BindView(R.id.tv_park_money)
    TextView mTvParkMoney;
    @BindView(R.id.tv_unit1)
    TextView mTvUnit1;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.iv_wallet)
    ImageView mIvWallet;
    @BindView(R.id.wallet)
    ImageView mWallet;
    @BindView(R.id.aliPay)
    ImageView mAliPay;
    @BindView(R.id.wxPay)
    ImageView mWxPay;
    @BindView(R.id.tv_confirm)
    RoundTextView mTvConfirm;
    @BindView(R.id.rly_wallet)
    RelativeLayout mRlyWallet;

    private int payType = 0;// 0-余额支付 1-支付宝支付 2-微信支付
    /**
     * Order read from the "EndStopCarBean" intent extra; its pay number, body and total amount
     * feed every payment request, and its total is compared with the wallet balance.
     */
    private EndStopCarBean mEndStopCarBean;
    /**
     * Kept so that a successful wallet payment can dismiss the password dialog after the server
     * answers.
     */
    private BaseNiceDialog mWalletPayDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("确认支付");
    }

    @Override
    protected void initEventAndData() {
        // Wallet is the default choice; initData then loads mEndStopCarBean, which the balance
        // callback in onResume reads for the order total.
        choosePayType(0);
        initData();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the balance label and the wallet option are refreshed after the
        // user returns from another screen.
        super.onResume();
        //查询钱包
        String token = PreferencesHelper.find("token", null);
        String userId = PreferencesHelper.find("userid", null);
        RequestUtils.queryWallet(token, userId, new HttpCallBack<WalletBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, WalletBean contentBean) {
                mTvWallet.setText("余额支付 （" + AbStrUtil.formatStringToDouble(contentBean.getAmount().getAmount()) + "元）");
                // Amounts are compared as BigDecimal built from the strings, so decimal values are
                // not rounded as doubles would be.
                BigDecimal amount = new BigDecimal(contentBean.getAmount().getAmount());
                BigDecimal total = new BigDecimal(mEndStopCarBean.getTotalAmount());
                // BigDecimal.compareTo returns -1 when the balance is smaller; e.g. balance "5.00"
                // against total "8.50" greys the label, selects Alipay, hides the wallet icon and
                // disables the wallet row so its click no longer fires.
                if (amount.compareTo(total) == -1) {//金额不足
                    mTvWallet.setTextColor(getResources().getColor(R.color.color_text_unselect));
                    choosePayType(1);
                    mWallet.setVisibility(View.GONE);
                    mRlyWallet.setEnabled(false);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

            }
        });
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(MsgEvent msgEvent) {
        // Only the exact message "finish_WxPay" closes this screen; any other event is ignored.
        if (msgEvent.getMsg().equals("finish_WxPay")) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every exit path, including back and successful payments, goes through here, so each one
        // plays the same fade-out animation.
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.rly_wallet, R.id.rly_ali, R.id.rly_wx, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The three payment rows only change payType; no request is sent until the confirm button
        // is pressed.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_wallet:
                choosePayType(0);
                break;
            case R.id.rly_ali:
                choosePayType(1);
                break;
            case R.id.rly_wx:
                choosePayType(2);
                break;
            case R.id.tv_confirm:
                doPay();
                break;
        }
    }

    /**
     * 确认订单状态是否有变化
     */
    private void doPay() {
        String token = PreferencesHelper.find("token", null);
        String userId = PreferencesHelper.find("userid", null);
        String payId = mEndStopCarBean.getPayNo();
        // Payment starts only if the server accepts the pay number as unchanged; on an error the
        // screen closes and the user has to end parking again.
        RequestUtils.orderChange(token, userId, payId, new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String contentBean) {
                toPay();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, "订单状态发生变化，请重新结束停车！");
                finish();
            }
        });
    }

    private void toPay() {
        // Any payType other than 0, 1 or 2 does nothing; choosePayType only ever sets those three
        // values.
        switch (payType) {
            case 0://余额支付
                showWalletPayDialog();
                break;
            case 1://支付宝支付
                String token1 = PreferencesHelper.find("token", null);
                String userId1 = PreferencesHelper.find("userid", null);
                String orderNo = mEndStopCarBean.getPayNo();
                String carNo = mEndStopCarBean.getBody();
                String money = mEndStopCarBean.getTotalAmount();

                // The server returns a signed order string, which AliPayUtils hands to the Alipay
                // SDK; the result arrives later as an SDK_PAY_FLAG message on mHandler.
                RequestUtils.alipay(token1, userId1, orderNo, carNo, money, new HttpCallBack<AlipayBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, AlipayBean contentBean) {
                        AliPayUtils.doPay(mActivity, mHandler, contentBean.getOrderString());
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
                break;
            case 2://微信支付
                String token2 = PreferencesHelper.find("token", null);
                String userId2 = PreferencesHelper.find("userid", null);
                String orderNo2 = mEndStopCarBean.getPayNo();
                String carNo2 = mEndStopCarBean.getBody();
                String money2 = mEndStopCarBean.getTotalAmount();

                // The server returns the WeChat payment parameters; this screen is closed through
                // the "finish_WxPay" event handled in onMainThead rather than here.
                RequestUtils.wechatPay(token2, userId2, orderNo2, carNo2, money2, new HttpCallBack<WxPayInfoBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, WxPayInfoBean contentBean) {
                        WXUtils.doPay(mActivity, contentBean, "app_wxpay");
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
                break;
        }
    }

    //显示钱包支付弹框
    private void showWalletPayDialog() {
        // The dialog fills the screen height, dims the background to half, and can be closed by a
        // touch outside, the back area or the outer layout.
        mWalletPayDialog = NiceDialog.init()
                .setLayoutId(R.layout.layout_walletpay_dialog)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        //返回
                        holder.setOnClickListener(R.id.fly_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        //忘记密码
                        holder.setOnClickListener(R.id.tv_forget_pwd, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JudgeUtils.startForgetPayPwdActivity(mActivity);
                                dialog.dismiss();
                            }
                        });

                        //外布点击
                        holder.setOnClickListener(R.id.fly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        TextView tvWallet = holder.getView(R.id.tv_wallet);
                        // Copies the label text from the main screen, so the dialog shows the same
                        // balance figure that onResume set.
                        tvWallet.setText(mTvWallet.getText().toString().trim());
                        TextView tvMoney = holder.getView(R.id.tv_money);
                        tvMoney.setText("￥ " + AbStrUtil.formatStringToDouble(mEndStopCarBean.getTotalAmount()));

                        KeyWordView keyWordView = holder.getView(R.id.keyWordView);
                        // Once the password view is full, the payment is sent at once, with no
                        // separate confirm step.
                        keyWordView.setPasswordFullListener(new KeyWordView.IPasswordFullListener() {
                            @Override
                            public void full(String keyWord) {
                                //密码输入完成
                                toWalletPay(keyWord);
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(38)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    /**
     * 钱包支付
     */
    private void toWalletPay(String password) {
        // Only an MD5 hash of the password followed by a fixed suffix is sent, never the plain
        // digits.
        String md5Pwd = AppUtil.md5(password + "PAY_PWD_SALT_PLACEHOLDER");
        String token = PreferencesHelper.find("token", null);
        String userId = PreferencesHelper.find("userid", null);
        String merchantOrderNo = mEndStopCarBean.getPayNo();
        String carNo = mEndStopCarBean.getBody();
        String money = mEndStopCarBean.getTotalAmount();

        // On an error only a toast is shown and the dialog stays open, so the user can try the
        // password again.
        RequestUtils.toWalletPay(token, userId, md5Pwd, merchantOrderNo, carNo, money, new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String contentBean) {
                AppUtil.showToast(mActivity, "支付成功");
                finish();
                if (mWalletPayDialog != null) {
                    mWalletPayDialog.dismiss();
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    private void initData() {
        // The intent must carry this extra; every later step reads the order from it.
        mEndStopCarBean = (EndStopCarBean) getIntent().getSerializableExtra("EndStopCarBean");
        mTvCarNumber.setText(mEndStopCarBean.getCarNo());
        mTvParkTime.setText("停车时长：" + AbStrUtil.parseString(mEndStopCarBean.getStopTime()));
        // The shown amount comes from getStopCarAmount, while every payment request sends
        // getTotalAmount.
        mTvParkMoney.setText(mEndStopCarBean.getStopCarAmount() + "");
    }

    private void choosePayType(int type) {
        // The chosen option's icon is disabled and the other two are enabled, so the icon's
        // enabled state marks the selection; any other type leaves payType and the icons
        // unchanged.
        switch (type) {
            case 0://余额支付
                payType = 0;
                mWallet.setEnabled(false);
                mAliPay.setEnabled(true);
                mWxPay.setEnabled(true);
                break;
            case 1://支付宝支付
                payType = 1;
                mWallet.setEnabled(true);
                mAliPay.setEnabled(false);
                mWxPay.setEnabled(true);
                break;
            case 2://微信支付
                payType = 2;
                mWallet.setEnabled(true);
                mAliPay.setEnabled(true);
                mWxPay.setEnabled(false);
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, so Alipay results are handled there and can
     * touch views and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AliPayUtils.SDK_PAY_FLAG://支付宝支付结果
                    // The Alipay result arrives as a map in msg.obj; PayResult reads resultStatus
                    // from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtil.e("alipay", "handleMessage支付宝: [" + msg.obj.toString() + "]");
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // Success shows a toast and closes the screen; every other status shows
                        // "支付失败" and keeps the screen open, so the user can pay again.
                        case "9000":
                            Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        default:
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds and pads each to two digits; e.g.
     * 3723000 gives 1 h, 123000 % 3600000 / 60000 = 2 min and 3723000 % 60000 / 1000 = 3 s, so
     * "01:02:03". A value of 100 hours or more gives a three-digit hour.
     */
    private String parseString(int time) {
        int hour = time / (1000 * 60 * 60);
        int minute = time % (1000 * 60 * 60) / (1000 * 60);
        int second = time % (1000 * 60) / 1000;

        String h = hour < 10 ? "0" + hour : hour + "";
        String m = minute < 10 ? "0" + minute : minute + "";
        String s = second < 10 ? "0" + second : second + "";
        return h + ":" + m + ":" + s;
    }
}
