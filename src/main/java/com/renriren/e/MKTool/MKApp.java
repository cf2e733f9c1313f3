/*
 * Application subclass that, in onCreate, stores itself in static fields read by getContext and
 * shareInstance and initializes the utilcode Utils library. getContext also returns null until
 * onCreate has run.
 */
package com.renriren.e.MKTool;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class MKApp extends Application {
    /**
     * mAppManger is assigned in onCreate, so shareInstance() returns null before that.
     */
    private static MKApp mAppManger;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mAppManger = this;
        initBaiduMap();
        Utils.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static MKApp shareInstance() {
        return mAppManger;
    }

    public static Context getContext() {
        return mContext;
    }


    private void initBaiduMap() {
    }


}
