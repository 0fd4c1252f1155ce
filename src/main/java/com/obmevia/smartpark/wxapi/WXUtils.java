/*
 * Sends WeChat login and payment requests through the open SDK. Both public methods go through
 * createApi, which registers the app id and stops with a toast when WeChat is missing. The answers
 * arrive later in separate activities rather than as return values.
 */
package com.obmevia.smartpark.wxapi;

import android.app.Activity;

import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.bean.WxPayInfoBean;
import com.obmevia.smartpark.utils.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与微信支付。结果由微信回调到 WXEntryActivity（登录）和 WXPayEntryActivity（支付）。
 */
public class WXUtils {

    /**
     * 请求微信授权登录
     */
    public static void login(Activity activity) {
        IWXAPI api = createApi(activity);
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for an authorization code tied to the user's profile, and state is
        // returned unchanged in the response.
        req.scope = "snsapi_userinfo";
        req.state = "smartpark_login";
        api.sendReq(req);
    }

    /**
     * 用服务器生成的预支付参数调起微信支付
     */
    public static void doPay(Activity activity, WxPayInfoBean wxPayInfoBean, String extData) {
        IWXAPI api = createApi(activity);
        if (api == null) {
            return;
        }
        PayReq req = new PayReq();
        // Every field comes from the server's prepay answer and is passed to WeChat unchanged.
        req.appId = wxPayInfoBean.getAppid();
        req.partnerId = wxPayInfoBean.getPartnerid();
        req.prepayId = wxPayInfoBean.getPrepayid();
        req.packageValue = wxPayInfoBean.getPackageValue();
        req.nonceStr = wxPayInfoBean.getNoncestr();
        req.timeStamp = wxPayInfoBean.getTimestamp();
        req.sign = wxPayInfoBean.getSign();
        // extData travels with the request and comes back in the pay response.
        req.extData = extData;
        api.sendReq(req);
    }

    /**
     * 没有安装微信时提示用户并返回 null
     */
    private static IWXAPI createApi(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WX_APPID, true);
        // Registration runs on every call, before any request is sent.
        api.registerApp(Constants.WX_APPID);
        if (!api.isWXAppInstalled()) {
            AppUtil.showToast(activity, "您还没有安装微信客户端");
            return null;
        }
        return api;
    }
}
