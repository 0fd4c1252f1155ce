/*
 * Sends requests through one shared OkHttpClient. doRequest redirects the caller's Request with
 * toApi, optionally shows a loading dialog, and routes the outcome into the BaseCallBack, whose
 * sendSuccess and sendFailure move it to the main thread. The postAsyn overloads build a multipart
 * form and end in doRequest. asynDownloadFile skips doRequest and streams the body to a file
 * without a dialog. Showing and dismissing the dialog go through runOnMain, so they run on the UI
 * thread whichever thread calls them.
 */
package com.obmevia.smartpark.common.http;

import android.os.Handler;
import android.os.Looper;

import com.obmevia.smartpark.common.dialog.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（OkHttp，异步）。回调在主线程执行；isShowAlert 为 true 时请求期间显示加载框，
 * alertTitle 为加载框上的文字（null 为默认文字）。
 * 设置了系统属性 smartpark.api（如 http://127.0.0.1:8080/）时，所有请求改发到该地址：
 * 保留原地址的路径和查询参数，只替换协议、主机和端口。
 */
public class HttpHelper {
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Created lazily under the class lock in getInstance, so callers share one client, its
     * connection pool and its timeouts.
     */
    private static HttpHelper mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new HttpHelper();
        }
        return mInstance;
    }

    /**
     * Callbacks get code -1 for I/O errors and the HTTP status and reason for non-2xx replies;
     * only 2xx responses reach callBack.onResponse.
     */
    public void doRequest(Request request, final boolean isShowAlert, String alertTitle, final BaseCallBack callBack) {
        showAlert(isShowAlert, alertTitle);
        mOkHttpClient.newCall(toApi(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The dialog is dismissed before the callback is queued on both paths, so it
                // closes whether the call fails or gets an answer.
                dismissAlert(isShowAlert);
                callBack.sendFailure(call, -1, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissAlert(isShowAlert);
                try {
                    if (!response.isSuccessful()) {
                        callBack.sendFailure(call, response.code(), response.message());
                    } else {
                        // Reading the body inside callBack.onResponse may throw IOException, which
                        // is reported below as a network failure.
                        callBack.onResponse(call, response);
                    }
                } catch (IOException e) {
                    callBack.sendFailure(call, -1, "网络连接失败");
                } finally {
                    // Closed only after the callback has read the body, to release the connection;
                    // closing earlier would make reading the body fail.
                    response.close();
                }
            }
        });
    }

    /**
     * 上传单个文件，不带参数
     */
    public void postAsyn(String url, BaseCallBack callback, File file, String fileKey,
                         boolean isShowAlert, String alertTitle) throws IOException {
        // Passes an empty Param array, so the multipart loop adds only the file part.
        postAsyn(url, callback, new File[]{file}, new String[]{fileKey}, isShowAlert, alertTitle, new Param[0]);
    }

    /**
     * 上传单个文件，带参数
     */
    public void postAsyn(String url, BaseCallBack callback, File file, String fileKey,
                         boolean isShowAlert, String alertTitle, Param[] params) throws IOException {
        postAsyn(url, callback, new File[]{file}, new String[]{fileKey}, isShowAlert, alertTitle, params);
    }

    /**
     * 上传多个文件，带参数：第 i 个文件以 fileKeys[i] 为表单名，参数作为普通表单项
     */
    public void postAsyn(String url, BaseCallBack callback, File[] files, String[] fileKeys,
                         boolean isShowAlert, String alertTitle, Param[] params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            builder.addFormDataPart(param.key, param.value);
        }
        for (int i = 0; i < files.length; i++) {
            // fileKeys needs at least files.length entries; each file is read when OkHttp writes
            // the request, not here.
            builder.addFormDataPart(fileKeys[i], files[i].getName(), RequestBody.create(FILE_TYPE, files[i]));
        }
        // 没有文件也没有参数时发空的请求体（MultipartBody 至少要有一部分）
        RequestBody body = params.length + files.length == 0 ? RequestBody.create(null, new byte[0]) : builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        doRequest(request, isShowAlert, alertTitle, callback);
    }

    /**
     * 下载文件到 destFileDir，文件名取 url 的最后一段；onSuccess 收到文件的绝对路径
     */
    public void asynDownloadFile(String url, final String destFileDir, Request request, final BaseCallBack callBack) {
        // The url argument only names the file: a url whose last segment is app.apk saves app.apk.
        // A url ending in '/' gives an empty name, so the target is the directory itself; opening
        // it fails and is reported as "文件保存失败".
        final String fileName = url.substring(url.lastIndexOf('/') + 1);
        mOkHttpClient.newCall(toApi(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.sendFailure(call, -1, "网络连接失败");
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callBack.sendFailure(call, response.code(), response.message());
                        return;
                    }
                    File dir = new File(destFileDir);
                    // The return value is ignored; if the directory cannot be made,
                    // FileOutputStream throws and the failure path reports it.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // Only the file stream is closed here. The body stream is released by
                        // response.close() in the outer finally, which also runs on the early
                        // return for non-2xx replies.
                        out.close();
                    }
                    // The path String is delivered as T, so the callback's T should be String.
                    callBack.sendSuccess(call, response, file.getAbsolutePath());
                } catch (IOException e) {
                    callBack.sendFailure(call, -1, "文件保存失败");
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 设置了 smartpark.api 时把请求改发到该地址
     */
    private static Request toApi(Request request) {
        // Read on every call, so a change to the property applies to the next request. For
        // example, a request with path /a/b?x=1 on any host goes to the property's scheme, host
        // and port, still with /a/b?x=1.
        String api = System.getProperty("smartpark.api");
        if (api == null || api.isEmpty()) {
            return request;
        }
        HttpUrl base = HttpUrl.parse(api);
        // If the property URL has no port, HttpUrl supplies the default port of its scheme (80 or
        // 443), and that replaces the original port.
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    private void showAlert(final boolean isShowAlert, final String alertTitle) {
        if (!isShowAlert) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (alertTitle == null) {
                    ProgressDialog.showLoadDialog();
                } else {
                    ProgressDialog.showLoadDialog(alertTitle);
                }
            }
        });
    }

    private void dismissAlert(boolean isShowAlert) {
        if (!isShowAlert) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.dissmisLoadingdialog();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, so the dialog shows before the call is
        // enqueued; from OkHttp threads it is posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * 表单参数
     */
    public static class Param {
        /**
         * Read directly by postAsyn as the form field name and value.
         */
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
