/*
 * Runs the wallet top-up screen: the user picks a preset amount or types one, picks Alipay or
 * WeChat, and taps recharge. If the global pay-password flag is unset, a dialog offers the
 * password-setup screen instead of paying. Otherwise doPay first creates a wallet order on the
 * server, then asks the server for provider-specific payment data using that order's trade number,
 * body and fee, and hands it to the provider SDK. The Alipay result comes back through mHandler;
 * the screen also closes when a "finish_WxPay" MsgEvent is delivered on the main thread.
 */
package com.obmevia.smartpark.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.AlipayBean;
import com.obmevia.smartpark.bean.PayBean;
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
import com.obmevia.smartpark.wxapi.WXUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.iv_ali)
    ImageView mIvAli;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    /**
     * Amount sent to the server as a string. Preset buttons and the text watcher overwrite it; the
     * default "100" matches the first preset.
     */
    private String money = "100";
    private int payType = 0;//0表示支付宝，1表示微信

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("充值");
        // A disabled payment icon marks the chosen method, so Alipay starts disabled to match the
        // default payType of 0.
        mIvAli.setEnabled(false);
    }

    @Override
    protected void initEventAndData() {
        // Typing a custom amount clears the preset highlight and replaces money through this
        // watcher.
        mEdtMoney.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the watcher added in initEventAndData; the null check covers a view that was
        // never bound.
        if (mEdtMoney != null) {
            mEdtMoney.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Receives bus events on the main thread so finish() and its animation run on the UI thread;
     * any message other than "finish_WxPay" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(MsgEvent msg) {
        if (msg.getMsg().equals("finish_WxPay")) {
            finish();
        }
    }

    /**
     * Every exit path (back button, Alipay success, the WeChat event) goes through here, so each
     * one gets the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    /**
     * 处理支付结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AliPayUtils.SDK_PAY_FLAG: {
                    // msg.obj is expected to be the result map posted by AliPayUtils with
                    // SDK_PAY_FLAG; PayResult reads the status code from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtil.e("alipay", "handleMessage支付宝: [" + msg.obj.toString() + "]");
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        Toast.makeText(RechargeActivity.this,
                                "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On any other status the screen stays open, so the user can retry with
                        // the same amount and method.
                        Toast.makeText(RechargeActivity.this,
                                "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 监听当前输入框中的金额
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including the setText("") calls inside choose, first re-enables all four
            // presets, so no preset stays marked while a custom amount is shown.
            choose(4);
            // An empty field maps to "0", which doPay then rejects as an invalid amount.
            if (s.length() == 0) {
                money = "0";
            } else {
                money = s.toString().trim();
            }
        }
    };

    /**
     * Both the icon and its surrounding row select a payment method, so either tap area gives the
     * same result.
     */
    @OnClick({R.id.back, R.id.iv_ali, R.id.iv_wechat, R.id.tv_one, R.id.tv_two, R.id.tv_three,
            R.id.tv_four, R.id.tv_recharge, R.id.rly_ali, R.id.rly_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_ali:
            case R.id.rly_ali:
                payType = 0;
                // The two icons are kept in opposite enabled states so exactly one looks selected.
                mIvAli.setEnabled(false);
                mIvWechat.setEnabled(true);
                break;
            case R.id.iv_wechat:
            case R.id.rly_wx:
                payType = 1;
                mIvAli.setEnabled(true);
                mIvWechat.setEnabled(false);
                break;
            case R.id.tv_one:
                choose(0);
                break;
            case R.id.tv_two:
                choose(1);
                break;
            case R.id.tv_three:
                choose(2);
                break;
            case R.id.tv_four:
                choose(3);
                break;
            // App.isSetPayPwd is a global flag; while it is false, tapping recharge only opens the
            // setup dialog and no order is created.
            case R.id.tv_recharge:
                //1.启动时判断当前用户是否有设置支付密码
                //2.如果支付密码未设置，则提示点击跳转，进入支付密码的设置页面
                if (!App.isSetPayPwd) {
                    showSetPayPwdDialog();
                } else {
                    doPay();
                }
                break;
        }
    }

    /**
     * 显示是否设置支付密码对话框
     */
    private void showSetPayPwdDialog() {
        // Builds a confirm dialog from a shared layout; OK opens the pay-password setup screen,
        // while cancel, the outer layout and touches outside the dialog just close it.
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The setup screen is started before the dialog is dismissed; this
                                // screen stays underneath, so the user returns here afterwards and
                                // must tap recharge again.
                                JudgeUtils.startSetPayPwdActivity(mActivity);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        TextView textView = holder.getView(R.id.tv_text);
                        textView.setText("暂未设置支付密码，请立即前往设置");
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    /**
     * Positions 0 to 3 select preset amounts 100, 50, 30 and 10 and disable only the chosen
     * button; position 4 is the custom-input state and only re-enables all of them.
     */
    private void choose(int position) {
        switch (position) {
            case 0:
                // Clearing the field must come before setting money: setText("") fires the
                // watcher, which sets money to "0" and re-enables every button. This code then
                // overwrites money with "100" and disables the chosen button again. Reversing the
                // order would leave money at "0".
                mEdtMoney.setText("");
                money = "100";
                mTvOne.setEnabled(false);
                mTvTwo.setEnabled(true);
                mTvThree.setEnabled(true);
                mTvFour.setEnabled(true);
                break;
            case 1:
                mEdtMoney.setText("");
                money = "50";
                mTvOne.setEnabled(true);
                mTvTwo.setEnabled(false);
                mTvThree.setEnabled(true);
                mTvFour.setEnabled(true);
                break;
            case 2:
                mEdtMoney.setText("");
                money = "30";
                mTvOne.setEnabled(true);
                mTvTwo.setEnabled(true);
                mTvThree.setEnabled(false);
                mTvFour.setEnabled(true);
                break;
            case 3:
                mEdtMoney.setText("");
                money = "10";
                mTvOne.setEnabled(true);
                mTvTwo.setEnabled(true);
                mTvThree.setEnabled(true);
                mTvFour.setEnabled(false);
                break;
            // This case leaves money alone because the watcher assigns it straight after calling
            // choose(4).
            case 4:
                mTvOne.setEnabled(true);
                mTvTwo.setEnabled(true);
                mTvThree.setEnabled(true);
                mTvFour.setEnabled(true);
        }
    }

    private void doPay() {
        // Rejects amounts failing AbStrUtil.limitMoney plus the literal zero spellings "0", "0.0"
        // and "0.00"; for example an empty field gives "0" and is stopped here.
        if (!AbStrUtil.limitMoney(money) || "0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
            AppUtil.showToast(mActivity, "请输入正确金额");
            return;
        }
        // Step one creates the wallet order from the typed amount; its outTradeNo, body and
        // totalFee feed the provider request in step two.
        RequestUtils.walletPay(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), money,
                new HttpCallBack<PayBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, PayBean payBean) {
                        // payType is read when the first response arrives, not when recharge was
                        // tapped, so switching method during the request changes which provider is
                        // used.
                        if (payType == 0) {
                            //【支付宝】
                            RequestUtils.alipay(PreferencesHelper.find("token", null),
                                    PreferencesHelper.find("userid", null),
                                    payBean.getOutTradeNo(), payBean.getBody(),
                                    String.valueOf(payBean.getTotalFee()),
                                    new HttpCallBack<AlipayBean>(mActivity) {
                                        @Override
                                        protected void onSuccess(Call call, Response response, AlipayBean alipayBean) {
                                            // The SDK result is delivered asynchronously to
                                            // mHandler rather than returned here.
                                            AliPayUtils.doPay(mActivity, mHandler, alipayBean.getOrderString());
                                        }

                                        @Override
                                        protected void onEror(Call call, int code, String msg) {
                                            AppUtil.showToast(mActivity, msg);
                                        }
                                    });
                        }
                        // A separate if rather than else; the two values are exclusive, so at most
                        // one provider request is sent.
                        if (payType == 1) {
                            //【微信】
                            RequestUtils.wechatPay(PreferencesHelper.find("token", null),
                                    PreferencesHelper.find("userid", null),
                                    payBean.getOutTradeNo(), payBean.getBody(),
                                    String.valueOf(payBean.getTotalFee()),
                                    new HttpCallBack<WxPayInfoBean>(mActivity) {
                                        @Override
                                        protected void onSuccess(Call call, Response response, WxPayInfoBean wxPayInfoBean) {
                                            // Launches WeChat Pay with the server-signed data;
                                            // this screen closes only when the "finish_WxPay"
                                            // event arrives.
                                            WXUtils.doPay(mActivity, wxPayInfoBean, "app_wxpay");
                                        }

                                        @Override
                                        protected void onEror(Call call, int code, String msg) {
                                            AppUtil.showToast(mActivity, msg);
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onEror(Call call, int code, String msg) {
                    }
                });
    }
}
