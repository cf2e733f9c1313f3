package com.renriren.e.MKTool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（应用的 SharedPreferences）
 */
public class MKSPManager {
    private static final String SP_NAME = "mk366";
    private static MKSPManager instance;
    private final Context context;
    private final SharedPreferences sp;

    private MKSPManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 跟随当前的 Application 创建
     */
    public static synchronized MKSPManager getInstance() {
        // The instance is rebuilt whenever MKApp.getContext() returns a different object, so it
        // never keeps an older context.
        if (instance == null || instance.context != MKApp.getContext()) {
            instance = new MKSPManager(MKApp.getContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background. Reads through this instance see the new value at
        // once.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
