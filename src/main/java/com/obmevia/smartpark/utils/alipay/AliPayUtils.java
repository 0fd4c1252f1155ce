/*
 * Runs an Alipay payment for a server-signed order string off the main thread, then posts the raw
 * result map back to the caller's Handler.
 */
package com.obmevia.smartpark.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：结果 Map 以消息 46 发给调用方的 Handler，用 PayResult 读取
 */
public class AliPayUtils {
    public static final int SDK_PAY_FLAG = 46;

    public static void doPay(final Activity activity, final Handler handler, final String orderString) {
        // payV2 会阻塞到用户支付结束，必须在子线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderString, true);
                // what tells this message apart from others the Handler receives, and obj carries
                // the Map for PayResult to read; the message is handled on the Handler's own
                // thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
