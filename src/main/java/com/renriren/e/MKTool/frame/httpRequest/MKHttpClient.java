/*
 * Sends a prepared MKRequest on OkHttp's background threads and hands the outcome to an
 * MKDataHandle. The handle parses the body off the main thread, and its listener is then called on
 * the main thread with either the parsed object or the exception. Transport errors, non-2xx status
 * codes and parse failures all arrive at onFailure.
 */
package com.renriren.e.MKTool.frame.httpRequest;

import android.os.Handler;
import android.os.Looper;

import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求：异步发送，结果回到主线程
 */
public class MKHttpClient {
    /**
     * One client is shared by every call. A call fails with an IOException if it gets no
     * connection within 15 s or waits 30 s for data.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void post(MKRequest request, final MKDataHandle handle) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.getRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handle.getListener().onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status, e.g. 404, becomes an IOException with message "HTTP
                        // 404", so it takes the same failure path as a parse error.
                        throw new IOException("HTTP " + response.code());
                    }
                    result = handle.parse(response.body().string());
                } catch (Exception e) {
                    result = e;
                } finally {
                    // Closing in finally releases the connection whether the body was read, the
                    // status was rejected or parsing threw.
                    response.close();
                }
                final Object data = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions travel in the same Object slot as parsed data, so this type
                        // test is what routes them to onFailure.
                        if (data instanceof Exception) {
                            handle.getListener().onFailure(data);
                        } else {
                            handle.getListener().onSuccess(data);
                        }
                    }
                });
            }
        });
    }
}
