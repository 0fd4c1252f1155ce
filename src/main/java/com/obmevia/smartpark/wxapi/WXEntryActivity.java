/*
 * Receives WeChat callbacks for sharing and login authorization. onCreate and onNewIntent both
 * hand the incoming Intent to the SDK, which calls back onReq or onResp. After a share, onResp
 * closes the activity. For an authorization, it exchanges the returned code with the server
 * through RequestUtils.wxLogin, then stores the user, notifies the rest of the app and closes.
 */
package com.obmevia.smartpark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.UTrack;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.common.eventbus.LoginEvent;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.LoginTypeEnum;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 处理微信登录授权及分享结果回调的类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册到微信
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The same id string goes to createWXAPI and registerApp. handleIntent must come after
        // wxAPI is built, because it reads the launching Intent and calls this activity's
        // callbacks.
        wxAPI.registerApp("YOUR_WX_APP_ID");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing activity is reused, setIntent makes getIntent return the newest
        // Intent, and handleIntent processes that Intent rather than the one from onCreate.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
        Log.i("WXEntryActivity", "WXEntryActivity onNewIntent");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //该回调方法暂不需要做处理
        Log.i("WXEntryActivity", "WXEntryActivity onReq:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // A response type other than share or auth matches neither branch, so the activity stays
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享操作
            Log.e("WXEntryActivity", "微信分享操作.....");
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//返回 auth 的结果
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // A denied or cancelled authorization carries no code to log in with.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                finish();
                return;
            }
            // The authorization code goes to the server, and the callback is built with this
            // activity as its context.
            RequestUtils.wxLogin(resp.code, new HttpCallBack<LoginBean>(this) {
                @Override
                protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                    // The user info and the isSetPayPwd flag are stored before the LoginEvent is
                    // posted below, so handlers of that event run after both are set.
                    App.saveUserInfo(loginBean);
                    App.isSetPayPwd = loginBean.getUser().isIsSetPayPwd();
                    // Binds the push alias to the user's id under the alias type "userId"; the
                    // result callback ignores the outcome.
                    App.getInstance().getPushAgent().setAlias(loginBean.getUser().getUserId(), "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                    Toast.makeText(WXEntryActivity.this, "授权登录成功", Toast.LENGTH_SHORT).show();
                    // Tells other screens that a WX-type login succeeded, just before this
                    // activity closes.
                    EventBus.getDefault().post(new LoginEvent(true, LoginTypeEnum.WX.toString()));
                    WXEntryActivity.this.finish();
                }

                @Override
                protected void onEror(Call call, int errno, String errmsg) {
                    // A failure shows the server's message and closes the activity without posting
                    // a LoginEvent.
                    Toast.makeText(WXEntryActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                    WXEntryActivity.this.finish();
                }
            });
        }

    }
}
