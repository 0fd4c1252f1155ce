/*
 * Base of the HTTP callbacks. HttpHelper calls onResponse, sendSuccess or sendFailure on an OkHttp
 * thread. Each result is posted through one shared main-thread Handler to onSuccess or onEror.
 * Subclasses may override onResponse to turn the body into T before they call sendSuccess.
 */
package com.obmevia.smartpark.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * HttpHelper 的回调基类。onSuccess 与 onEror 都在主线程调用，可以直接操作控件。
 */
public abstract class BaseCallBack<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected abstract void onSuccess(Call call, Response response, T t);

    /**
     * @param code 服务器返回的 code；HTTP 出错时为 HTTP 状态码；网络出错时为 -1
     * @param msg  提示信息，不为 null
     */
    protected abstract void onEror(Call call, int code, String msg);

    /**
     * 在网络线程收到 HTTP 200 的应答；默认把应答正文原样交给 onSuccess
     */
    @SuppressWarnings("unchecked")
    void onResponse(Call call, Response response) throws IOException {
        // The cast is unchecked, so T receives the body String whatever T is declared as;
        // HttpCallBack overrides this method to parse the body instead.
        sendSuccess(call, response, (T) response.body().string());
    }

    void sendSuccess(final Call call, final Response response, final T t) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(call, response, t);
            }
        });
    }

    void sendFailure(final Call call, final int code, final String msg) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onEror(call, code, msg);
            }
        });
    }
}
