/*
 * Base Activity that runs a fixed startup sequence for subclasses and closes on the exit
 * broadcast. The receiver registered in onCreate is unregistered in onDestroy, keeping the pair
 * balanced.
 */
package com.renriren.e.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.renriren.e.MKTool.MKCommon.MK366Constant;

/**
 * 页面基类：onCreate 依次执行 setLayout、setContentView、initView、initData、loadAction，
 * 收到退出登录广播（MK366Constant.APP_EXIT）时关闭自身
 */
public abstract class MKActivity extends AppCompatActivity {
    /**
     * Simple class name of the concrete subclass, for use as a log tag.
     */
    protected String TAG = getClass().getSimpleName();

    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(exitReceiver, new IntentFilter(MK366Constant.APP_EXIT));
        // The layout is set before initView so that bindViewByID finds its views. initView runs
        // before initData so that data can fill them.
        setContentView(setLayout());
        initView();
        initData();
        loadAction();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * initData 之后注册的事件
     */
    protected void loadAction() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T bindViewByID(int id) {
        return (T) findViewById(id);
    }
}
