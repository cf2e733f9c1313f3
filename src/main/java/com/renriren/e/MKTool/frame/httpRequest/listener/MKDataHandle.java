/*
 * Pairs a target class with the listener for one request. MKHttpClient calls parse off the main
 * thread and sends the result, or the exception from malformed JSON or a null Gson result such as
 * an empty body, to the listener.
 */
package com.renriren.e.MKTool.frame.httpRequest.listener;

import com.google.gson.Gson;

/**
 * 把返回的 JSON 解析成 clazz，交给 listener
 */
public class MKDataHandle<T> {
    private final Class<?> clazz;
    private final MKDataListener listener;

    public MKDataHandle(Class<?> clazz, MKDataListener listener) {
        this.clazz = clazz;
        this.listener = listener;
    }

    public MKDataListener getListener() {
        return listener;
    }

    /**
     * 解析失败时抛出异常
     */
    public Object parse(String body) {
        Object obj = new Gson().fromJson(body, clazz);
        if (obj == null) {
            throw new IllegalStateException("empty response");
        }
        return obj;
    }
}
