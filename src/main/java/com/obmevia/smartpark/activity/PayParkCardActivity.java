/*
 * Takes a parking-card purchase already chosen on another screen (amount, card id, plate and card
 * type from the intent), shows it, and lets the user pay by wallet balance, Alipay or WeChat Pay.
 * On confirm, an electronic-card order is created on the server first. The order data it returns
 * (trade number, body, total fee) is then handed to whichever method payType holds. Wallet payment
 * goes through a password dialog and a second request, Alipay reports back through mHandler, and
 * WeChat Pay completion arrives as an event-bus MsgEvent. Each success path opens the user's
 * park-card page and closes this screen.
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

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.AlipayBean;
import com.obmevia.smartpark.bean.WalletBean;
import com.obmevia.smartpark.bean.WxPayInfoBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.eventbus.MsgEvent;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.CardTypeEnum;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付停车卡费用
 */
public class PayParkCardActivity extends BaseActivity {
    @BindView(R.id.rly_wallet)
    RelativeLayout mRlyWallet;
    @BindView(R.id.wallet)
    ImageView mWallet;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.aliPay)
    ImageView mAliPay;
    @BindView(R.id.wxPay)
    ImageView mWxPay;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    /**
     * Card price as passed in the intent; it is shown and compared with the wallet balance, but
     * the fee actually sent for payment is the totalFee the server returns with the order.
     */
    private double mAmount;
    private String mElectronicCardId;
    /**
     * Kept so the wallet password dialog can be dismissed once the wallet payment request
     * succeeds.
     */
    private BaseNiceDialog mWalletPayDialog;
    private String mCarNo;
    private String mCardType;
    //    0-钱包支付 1-支付宝 2-微信
    private int payType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_parkcard;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("确认支付");
    }

    @Override
    protected void initEventAndData() {

        // All four values come from the intent extras, so the launching screen must supply an
        // extras bundle or getExtras() returns null and this line throws.
        mAmount = getIntent().getExtras().getDouble("amount");
        mElectronicCardId = getIntent().getExtras().getString("electronicCardId");
        mCarNo = getIntent().getExtras().getString("carNo");
        mCardType = getIntent().getExtras().getString("cardType");

        mTvCarNumber.setText(mCarNo);
        // The amount is formatted by AbStrUtil and prefixed with a fullwidth currency sign and a
        // space.
        mTvMoney.setText("\uFFE5 " + AbStrUtil.formatDoubleToString(mAmount));
        // Card type strings are matched against the enum names; any other value leaves the
        // card-type label as the layout set it.
        if (CardTypeEnum.MONTH_CARD.toString().equals(mCardType)) {
            mTvCardType.setText("月卡");
        } else if (CardTypeEnum.SEASON_CARD.toString().equals(mCardType)) {
            mTvCardType.setText("季卡");
        } else if (CardTypeEnum.YEAR_CARD.toString().equals(mCardType)) {
            mTvCardType.setText("年卡");
        }

        // Fetches the wallet balance, both to label the wallet option and to decide whether it can
        // be used at all.
        RequestUtils.queryWallet(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), new HttpCallBack<WalletBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, WalletBean walletBean) {
                        mTvWallet.setText("余额支付 （" + AbStrUtil.formatStringToDouble(walletBean.getAmount().getAmount()) + "元）");

                        // The balance string is parsed as given, while mAmount goes through
                        // String.valueOf so BigDecimal gets the double's short decimal text (30.0
                        // becomes "30.0") rather than its exact binary value.
                        BigDecimal availableAmount = new BigDecimal(walletBean.getAmount().getAmount());
                        BigDecimal payAmount = new BigDecimal(String.valueOf(mAmount));

                        // Example: a balance of "20.00" against an amount of 30.0 gives compareTo
                        // -1, so the wallet label is greyed, its icon hidden, the row made
                        // unclickable and Alipay selected; a balance of "30.00" gives 0 and keeps
                        // the wallet usable.
                        if (availableAmount.compareTo(payAmount) == -1) {//总金额小于支付金额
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
        // Selects wallet as the initial method.
        choosePayType(0);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Completes the WeChat Pay route: a MsgEvent carrying "finish_WxPay" opens the park-card page
     * and closes this screen, and any other message is ignored; it runs on the main thread because
     * it touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(MsgEvent msg) {
        if (msg.getMsg().equals("finish_WxPay")) {
            JudgeUtils.startMyParkCardActivity(mActivity);
            finish();
        }
    }

    @Override
    public void finish() {
        // Every close, including those after a successful payment, uses this exit animation pair.
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.rly_wallet, R.id.rly_ali, R.id.rly_wx, R.id.tv_confirm})
    public void onViewClicked(View view) {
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
     * 电子卡下单
     */
    private void doPay() {

        // Creates the electronic-card order for this plate and card id; the response's "data"
        // field holds the order as a JSON string that toPay parses again, and a body that is not
        // JSON or lacks "data" ends here with a failure toast.
        RequestUtils.electronicCard(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), mCarNo, mElectronicCardId,
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            toPay(jsonObject.getString("data"));
                        } catch (JSONException e) {
                            AppUtil.showToast(mActivity, "支付失败，请联系管理员");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    /**
     * @param data 支付数据
     */
    private void toPay(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // payType is read at this point, so the method selected last before confirm decides
            // the route; choosePayType only ever sets it to 0, 1 or 2.
            switch (payType) {
                case 0:
                    showWalletPayDialog(jsonObject.getString("outTradeNo"),
                            jsonObject.getString("body"), jsonObject.getString("totalFee"));
                    break;
                case 1:
                    // Asks the server to sign an Alipay order for the same trade number, body and
                    // fee, then launches the Alipay SDK with the signed order string; the SDK's
                    // result is delivered to mHandler.
                    RequestUtils.alipay(PreferencesHelper.find("token", null),
                            PreferencesHelper.find("userid", null), jsonObject.getString("outTradeNo"),
                            jsonObject.getString("body"), jsonObject.getString("totalFee"), new HttpCallBack<AlipayBean>(mActivity) {
                                @Override
                                protected void onSuccess(Call call, Response response, AlipayBean alipayBean) {
                                    AliPayUtils.doPay(mActivity, mHandler, alipayBean.getOrderString());
                                }

                                @Override
                                protected void onEror(Call call, int statusCode, String message) {
                                    AppUtil.showToast(mActivity, message);
                                }
                            });
                    break;

                case 2:
                    // Asks the server for WeChat Pay parameters and starts the payment through
                    // WXUtils; this screen closes only when the finish_WxPay event reaches
                    // onMainThead.
                    RequestUtils.wechatPay(PreferencesHelper.find("token", null),
                            PreferencesHelper.find("userid", null), jsonObject.getString("outTradeNo"),
                            jsonObject.getString("body"), jsonObject.getString("totalFee"), new HttpCallBack<WxPayInfoBean>(mActivity) {
                                @Override
                                protected void onSuccess(Call call, Response response, WxPayInfoBean wxPayInfoBean) {
                                    WXUtils.doPay(mActivity, wxPayInfoBean, "app_wxpay");
                                }

                                @Override
                                protected void onEror(Call call, int statusCode, String message) {
                                    AppUtil.showToast(mActivity, message);
                                }
                            });
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 弹出余额支付弹窗
     */
    private void showWalletPayDialog(final String outTradeNo, final String body, final String totalFee) {
        // The dialog fills the screen height, dims the background by half and can be closed by
        // tapping outside; the three close handlers below only dismiss it.
        mWalletPayDialog = NiceDialog.init()
                .setLayoutId(R.layout.layout_walletpay_dialog)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        //            取消支付
                        holder.setOnClickListener(R.id.fly_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        //            忘记密码
                        holder.setOnClickListener(R.id.tv_forget_pwd, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JudgeUtils.startForgetPayPwdActivity(mActivity);
                                dialog.dismiss();
                            }
                        });

                        //            点击空白处关闭
                        holder.setOnClickListener(R.id.fly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        final TextView tvWallet = holder.getView(R.id.tv_wallet);
                        // Copies the balance label from the screen, so the dialog shows the same
                        // text the balance query produced.
                        tvWallet.setText(mTvWallet.getText().toString().trim());

                        final TextView tvMoney = holder.getView(R.id.tv_money);
                        // Shows the server's totalFee rather than mAmount, since that is the fee
                        // toWalletPay sends.
                        tvMoney.setText("\uFFE5 " + AbStrUtil.formatStringToDouble(totalFee));

                        KeyWordView keyWordView = holder.getView(R.id.keyWordView);
                        // Payment is sent as soon as the password view reports a full password;
                        // there is no separate confirm button.
                        keyWordView.setPasswordFullListener(new KeyWordView.IPasswordFullListener() {
                            @Override
                            public void full(String password) {
                                toWalletPay(password, outTradeNo, body, totalFee);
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
     *
     * @param password 支付密码
     * @param outTradeNo 订单号
     * @param totalFee 支付金额
     */
    private void toWalletPay(String password, String outTradeNo, String body, String totalFee) {
        // The password is not sent as typed: a fixed suffix is appended and the MD5 of the result
        // is sent along with the order's trade number, body and fee.
        RequestUtils.toWalletPay(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                AppUtil.md5(password + "PAY_PWD_SALT_PLACEHOLDER"), outTradeNo, body, totalFee, new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // On success the dialog is dismissed after finish() has been called; on
                        // failure only a toast shows and the dialog stays open for another
                        // attempt.
                        AppUtil.showToast(mActivity, "支付成功");
                        JudgeUtils.startMyParkCardActivity(mActivity);
                        finish();
                        if (null != mWalletPayDialog) {
                            mWalletPayDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }

    /**
     * @param type 选择支付类型
     */
    private void choosePayType(int type) {
        // The chosen method's icon is set disabled and the other two enabled, so exactly one icon
        // is disabled and it marks payType; a type outside 0 to 2 changes nothing.
        switch (type) {
            case 0:
                payType = 0;
                mWallet.setEnabled(false);
                mAliPay.setEnabled(true);
                mWxPay.setEnabled(true);
                break;
            case 1:
                payType = 1;
                mWallet.setEnabled(true);
                mAliPay.setEnabled(false);
                mWxPay.setEnabled(true);
                break;
            case 2:
                payType = 2;
                mWallet.setEnabled(true);
                mAliPay.setEnabled(true);
                mWxPay.setEnabled(false);
                break;
        }
    }

    /**
     * Receives the Alipay SDK result posted by AliPayUtils.doPay; msg.obj is cast unchecked to the
     * string map that PayResult reads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AliPayUtils.SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    LogUtil.e("alipay", "handleMessage支付宝: [" + msg.obj.toString() + "]");
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // Only this status leads to the park-card page; any other status shows a
                        // failure toast and leaves the screen open so the user can pay again.
                        case "9000":
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Toast.makeText(PayParkCardActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            JudgeUtils.startMyParkCardActivity(mActivity);
                            PayParkCardActivity.this.finish();
                            break;
                        default:
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Toast.makeText(PayParkCardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                }
            }
        }
    };
}
