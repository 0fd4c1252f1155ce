/*
 * Static helpers that turn a URL and parameters into an OkHttp request and pass it to the
 * HttpHelper singleton, together with the loading-alert flag, its title and the callback. Form,
 * JSON, GET and DELETE requests are built here with buildRequest or buildJsonRequest, then sent
 * through doRequest. Uploads instead convert the parameter map to a HttpHelper.Param array and
 * call postAsyn; an IOException there is reported through callback.sendFailure with code -1.
 * Downloads reuse the GET builder and go to asynDownloadFile.
 */
package com.obmevia.smartpark.common.http;

import com.obmevia.smartpark.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求的工具类
 */
public class RequestHelper {
    /**
     * Media type for the raw JSON body built in buildJsonRequest.
     */
    public static final MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * get请求
     * @param url   url
     * @param isShowAlert   弹出框
     * @param alertTitle    弹出框上面的文字
     * @param callBack
     */
    public static void getRequest(String url, boolean isShowAlert, String alertTitle, BaseCallBack callBack) {
        // The GET branch of buildRequest reads no parameters and attaches no body, so any query
        // must already be part of url.
        Request request = RequestHelper.buildRequest(url, null, HttpMethodType.GET);
        HttpHelper.getInstance().doRequest(request, isShowAlert, alertTitle, callBack);
    }

    public static void getRequest(String url, Map<String, String> params, boolean isShowAlert, String alertTitle, BaseCallBack callBack) {
        Request request = RequestHelper.buildRequest(url, params, HttpMethodType.GET);
        HttpHelper.getInstance().doRequest(request, isShowAlert, alertTitle, callBack);
    }

    public static void postRequest(String url, Map<String, String> params, boolean isShowAlert, String alertTitle, BaseCallBack callBack) {
        Request request = RequestHelper.buildRequest(url, params, HttpMethodType.POST);
        HttpHelper.getInstance().doRequest(request, isShowAlert, alertTitle, callBack);
    }

    /**
     * The JSON string is sent unchanged as the body with JSONTYPE, rather than as form fields.
     */
    public static void postRequest(String url, String json, boolean isShowAlert, String alertTitle, BaseCallBack callBack) {
        Request request = RequestHelper.buildJsonRequest(url, json, HttpMethodType.POST);
        HttpHelper.getInstance().doRequest(request, isShowAlert, alertTitle, callBack);
    }

    public static void putRequest(String url, Map<String, String> params, boolean isShowAlert, String alertTitle, BaseCallBack callBack) {
        Request request = RequestHelper.buildRequest(url, params, HttpMethodType.PUT);
        HttpHelper.getInstance().doRequest(request, isShowAlert, alertTitle, callBack);
    }

    public static void deleteRequest(String url, Map<String, String> params, boolean isShowAlert, String alertTitle, BaseCallBack callBack) {
        Request request = RequestHelper.buildRequest(url, params, HttpMethodType.DELETE);
        HttpHelper.getInstance().doRequest(request, isShowAlert, alertTitle, callBack);
    }

    // 上传文件，不带参数
    public static void postUploadSingleImageNoParams(String url, File file, String fileKey,
                                                     boolean isShowAlert, String alertTitle, BaseCallBack callback) {

        // postAsyn may throw IOException before the request is queued; the caller then gets
        // sendFailure with a null first argument, code -1 and a network-failure message, instead
        // of an exception.
        try {
            HttpHelper.getInstance().postAsyn(url, callback, file, fileKey, isShowAlert, alertTitle);
        } catch (IOException e) {
            callback.sendFailure(null, -1, "网络连接失败");
        }
    }

    //上传单个文件,带参数
    public static void postUploadSingleImage(String url, File file, String fileKey, Map<String, String> params,
                                             boolean isShowAlert, String alertTitle, BaseCallBack callback) {
        // A null map becomes an empty array, so the multipart body then carries only the file
        // part.
        HttpHelper.Param[] paramsArr = RequestHelper.fromMapToParams(params);
        try {
            HttpHelper.getInstance().postAsyn(url, callback, file, fileKey, isShowAlert, alertTitle, paramsArr);
        } catch (IOException e) {
            callback.sendFailure(null, -1, "网络连接失败");
        }
    }

    //上传多个文件,带参数
    public static void postUploadMoreImages(String url, File[] files, String[] fileKeys, Map<String, String> params,
                                            boolean isShowAlert, String alertTitle, BaseCallBack callback) {
        HttpHelper.Param[] paramsArr = RequestHelper.fromMapToParams(params);
        try {
            // files and fileKeys are passed as they are, so the key for each file is matched to it
            // by index.
            HttpHelper.getInstance().postAsyn(url, callback, files, fileKeys, isShowAlert, alertTitle, paramsArr);
        } catch (IOException e) {
            callback.sendFailure(null, -1, "网络连接失败");
        }
    }

    /**
     * 下载文件
     *
     * @param url        下载地址
     * @param destFileDir   下载到本地目录
     * @param callBack      callback
     */
    public static void downLoadFile(String url, String destFileDir, BaseCallBack callBack) {
        // The URL goes to HttpHelper both inside the built GET request and as a separate argument.
        Request request = buildRequest(url, null, HttpMethodType.GET);
        HttpHelper.getInstance().asynDownloadFile(url, destFileDir, request, callBack);
    }

    /**
     * Chooses the body by method: GET has none, POST and PUT always send a form body (an empty one
     * when params is null), and DELETE sends the form only when there are parameters. The URL is
     * logged on every call.
     */
    private static Request buildRequest(String url, Map<String, String> params, HttpMethodType methodType) {
        LogUtil.e("urlString:" + url);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (methodType == HttpMethodType.GET) {
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            RequestBody requestBody = buildFormData(params);
            builder.post(requestBody);
        } else if (methodType == HttpMethodType.DELETE) {
            RequestBody requestBody = buildFormData(params);
            // A DELETE with null or zero parameters uses delete() with no body; for example, an
            // empty map gives a body-less DELETE, not an empty form.
            if (params == null || params.size() == 0) {
                builder.delete();
            } else {
                builder.delete(requestBody);
            }
        } else if (methodType == HttpMethodType.PUT) {
            RequestBody requestBody = buildFormData(params);
            builder.put(requestBody);
        }
        return builder.build();
    }

    /**
     * Only the POST JSON helper calls this here; for GET the json argument is ignored.
     */
    private static Request buildJsonRequest(String url, String json, HttpMethodType methodType) {
        LogUtil.e("urlString:" + url);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (methodType == HttpMethodType.GET) {
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            RequestBody requestBody = RequestBody.create(JSONTYPE, json);
            builder.post(requestBody);
        } else if (methodType == HttpMethodType.DELETE) {
            RequestBody requestBody = RequestBody.create(JSONTYPE, json);
            builder.delete(requestBody);
        } else if (methodType == HttpMethodType.PUT) {
            RequestBody requestBody = RequestBody.create(JSONTYPE, json);
            builder.put(requestBody);
        }
        return builder.build();
    }

    private static RequestBody buildFormData(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map yields an empty FormBody instead of failing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Copies the map into an array of exactly params.size() in entrySet iteration order; for
     * example, a map with a=1 and b=2, in that iteration order, becomes [Param(a,1), Param(b,2)],
     * and null becomes a zero-length array.
     */
    private static HttpHelper.Param[] fromMapToParams(Map<String, String> params) {
        HttpHelper.Param[] res;
        if (params == null) {
            res = new HttpHelper.Param[0];
        } else {
            int size = params.size();
            res = new HttpHelper.Param[size];
            Set<Map.Entry<String, String>> entries = params.entrySet();
            int i = 0;
            for (Map.Entry<String, String> entry : entries) {
                res[i++] = new HttpHelper.Param(entry.getKey(), entry.getValue());
            }
        }
        return res;
    }

    /**
     * Package-private selector for the branch taken in buildRequest and buildJsonRequest.
     */
    enum HttpMethodType {
        GET,
        POST,
        DELETE,
        PUT
    }
}
