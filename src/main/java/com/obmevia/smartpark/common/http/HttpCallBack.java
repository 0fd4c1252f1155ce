/*
 * Turns the server's JSON envelope into a typed result on the network thread. The result then goes
 * to the main thread through BaseCallBack.sendSuccess or sendFailure. The constructor captures T
 * once from the anonymous subclass. onResponse parses the body, checks code, and deserializes data
 * with GsonUtil using that captured type.
 */
package com.obmevia.smartpark.common.http;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.obmevia.smartpark.utils.GsonUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接口回调。服务器总是以 HTTP 200 返回 {"code":0,"message":"…","data":…}：
 * code 为 0 时 onSuccess 收到 data 按 T 解析的结果（data 为 null 时收到 null），
 * T 为 String 时收到整个应答正文；code 不为 0 时 onEror 收到该 code 和原样的 message。
 * T 取自匿名子类的泛型参数，例如 new HttpCallBack<List<BannerBean>>(mActivity) {…}。
 */
public abstract class HttpCallBack<T> extends BaseCallBack<T> {
    private final Type mType;

    public HttpCallBack(Activity activity) {
        // Needs a direct subclass with a concrete type argument: a raw subclass has a plain Class
        // as its generic superclass, and this cast throws.
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    @SuppressWarnings("unchecked")
    void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        JsonObject json;
        try {
            json = new JsonParser().parse(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            sendFailure(call, -1, "数据解析失败");
            return;
        }
        JsonElement code = json.get("code");
        if (code == null || code.isJsonNull() || code.getAsInt() != 0) {
            JsonElement message = json.get("message");
            // For example, {"code":3} with no message gives onEror(call, 3, ""), and a body
            // without code gives code -1.
            sendFailure(call, code == null || code.isJsonNull() ? -1 : code.getAsInt(),
                    message == null || message.isJsonNull() ? "" : message.getAsString());
            return;
        }
        if (mType == String.class) {
            sendSuccess(call, response, (T) body);
            return;
        }
        JsonElement data = json.get("data");
        T t = data == null || data.isJsonNull() ? null : GsonUtil.<T>parseGson(data.toString(), mType);
        sendSuccess(call, response, t);
    }
}
