/*
 * Shows the activity_mk layout full screen with dark status-bar text, and finishes the activity
 * when the mkMyReturn view is tapped; initData does nothing.
 */
package com.renriren.e.page.mkcommon;

import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;

public class MKActivity extends com.renriren.e.base.MKActivity {
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(MKActivity.this);  //全屏显示 隐藏状态栏与虚拟按键
        MKWindowManager.setAndroidNativeLightStatusBar(MKActivity.this, true);  //调整系统状态栏的文字颜色，将状态栏的文字变深色
        return R.layout.activity_mk;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
    }

    @Override
    protected void initData() {

    }
}
