/*
 * Each public method only builds its request and hands it to send. send adds the headers and
 * enqueues the request on the shared client. On every path of the callback, exactly one answer is
 * posted. answer then calls either onSuccess or onError, followed by closeRefresh.
 */
package com.sysaza.project.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
 * The HTTP client. getData sends the params as a query, postData as a JSON body (a List value
 * becomes a JSON array), postMyDataForm as a multipart form that carries File values as files.
 * Every request carries the saved token and the app's version in its headers. The reply is parsed
 * into the given class and handed to the listener on the main thread.
 */
public class Controller2 {
    /**
     * One shared client, so every request reuses its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so that answer runs listener code on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static <T> void getData(Context context, String url, Map<String, Object> params, Class<T> cls, RetrofitListener<T> listener) {
        // HttpUrl.parse returns null for a malformed url, and newBuilder then throws before any
        // request is made.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null". For example, {page=1}
                // becomes ?page=1, with each pair escaped.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(context, new Request.Builder().url(builder.build()), cls, listener);
    }

    public static <T> void postData(Context context, String url, Map<String, Object> params, Class<T> cls, RetrofitListener<T> listener) {
        // A null map is sent as {} rather than an empty body.
        String body = gson.toJson(params == null ? new HashMap<String, Object>() : params);
        send(context, new Request.Builder().url(url).post(RequestBody.create(JSON, body)), cls, listener);
    }

    public static <T> void postMyDataForm(Context context, String url, Map<String, Object> params, Class<T> cls, RetrofitListener<T> listener) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params must not be null here. An empty map also fails, because OkHttp refuses to build a
        // multipart body with no parts.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // The part's filename is the file's own name, and its type is generic binary
                // whatever the file holds.
                form.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                form.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(context, new Request.Builder().url(url).post(form.build()), cls, listener);
    }

    private static <T> void send(Context context, Request.Builder request, final Class<T> cls, final RetrofitListener<T> listener) {
        // An empty string is sent when no token is saved, so the header is present on every
        // request.
        request.header("token", SharedPreferencesUtil.getString(context, "save_token", ""));
        request.header("version", TDevice.getVersionName(context));
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, such as no connection or a timeout, gets the same fixed
                // message. The exception's detail is dropped.
                answer(null, "网络连接失败，请检查网络", listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A body that cannot be read throws into the catch below and is reported as a
                    // parse failure.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx reply reports only its status code, for example a message
                        // ending in 500. The body is discarded.
                        answer(null, "服务器错误：" + response.code(), listener);
                    } else {
                        // fromJson returns null for an empty body, so onSuccess can receive null.
                        // Malformed JSON throws into the catch.
                        answer(gson.fromJson(body, cls), null, listener);
                    }
                } catch (Exception e) {
                    answer(null, "数据解析失败", listener);
                } finally {
                    // Closing in finally releases the connection on every path, including a parse
                    // failure.
                    response.close();
                }
            }
        });
    }

    private static <T> void answer(final T data, final String error, final RetrofitListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null error means success, because send passes a non-null message on each
                // failure path.
                if (error == null) {
                    listener.onSuccess(data);
                } else {
                    listener.onError(error);
                }
                // Runs after either branch, but it is skipped if onSuccess or onError throws.
                listener.closeRefresh();
            }
        });
    }
}
