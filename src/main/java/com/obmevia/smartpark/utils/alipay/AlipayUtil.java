/*
 * Starts an Alipay payment and reports its outcome as a toast. getInstance must run first, because
 * it stores the Activity that pay and the result handler read from static fields. pay then calls
 * the SDK on a new thread and hands the result map to mHandler in a message, and handleMessage
 * maps the status to a toast.
 */
package com.obmevia.smartpark.utils.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obmevia.smartpark.utils.AppUtil;

import java.util.Map;

public class AlipayUtil {

    private static AlipayUtil instance;
    /**
     * These fields are static, so the latest getInstance call decides which Activity every later
     * payment and toast uses.
     */
    private static Context mContext;
    private static Activity mActivity;

    static final int SDK_PAY_FLAG = 1001;
    /**
     * It is built with no looper argument, so it handles messages on the looper of the thread that
     * first initializes this class. The payment thread only sends messages to it.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, and only messages whose what equals
                    // SDK_PAY_FLAG are read as results.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtil.showToast(mActivity, "支付成功");
                    } else {
                        // 6001 代表取消支付，其余视为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            AppUtil.showToast(mActivity, "取消支付");
                        } else {
                            AppUtil.showToast(mActivity, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static AlipayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayUtil();
        }
        mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) mContext;
        return instance;
    }


    public static void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment flow ends, which is why it runs on payThread and
                // not on the caller's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
