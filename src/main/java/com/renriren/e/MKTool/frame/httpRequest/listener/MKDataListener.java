/*
 * Main-thread callbacks; onFailure receives the Exception that MKHttpClient caught.
 */
package com.renriren.e.MKTool.frame.httpRequest.listener;

/**
 * 请求结果回调，在主线程执行
 */
public interface MKDataListener {
    void onSuccess(Object obj);

    void onFailure(Object obj);
}
