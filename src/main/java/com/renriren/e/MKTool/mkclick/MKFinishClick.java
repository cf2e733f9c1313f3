/*
 * A click listener that finishes the Activity it was given; with a null Activity, a click does
 * nothing.
 */
package com.renriren.e.MKTool.mkclick;

import android.app.Activity;
import android.view.View;

/**
 * 关闭当前页面单击事件点击函数
 */
public class MKFinishClick implements View.OnClickListener {

    private Activity activity = null;
    public MKFinishClick(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity!=null){
            activity.finish();
        }
    }
}
