// Stand-in for the Alipay SDK's PayTask (the pay service). The served SDK
// (com.alipay.sdk:alipaysdk-android) contacts Alipay's servers on the internet when it runs
// under Robolectric, which this machine may not reach; so here the payment is never made:
// payV2 answers at once, unpaid, as Alipay does when it cannot be reached.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Always answers 6002, unpaid; Alipay's real payV2 can pay.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("memo", "网络连接出错");
        result.put("result", "");
        return result;
    }
}
