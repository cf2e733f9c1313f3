package com.renriren.e.MKTool;

import android.util.Log;

/**
 * 日志输出
 */
public class MKLog {
    private static final String TAG = "MK366";

    public static void e(String msg) {
        // Prefixing "" turns a null msg into the text "null" instead of passing null to Log.
        Log.e(TAG, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    /**
     * 接口返回
     */
    public static void success(String action, String code, String message) {
        // All API results are logged at error level under the MK366 tag.
        Log.e(TAG, action + " 返回: " + code + " / " + message);
    }

    /**
     * 接口请求失败
     */
    public static void fail(String action) {
        Log.e(TAG, action + " 请求失败");
    }
}
