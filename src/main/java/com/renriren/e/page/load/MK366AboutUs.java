/*
 * About screen: fills the version label from the app_name string, then " V", then MKPackageInfo's
 * version name, and attaches MKFinishClick to the return view.
 */
package com.renriren.e.page.load;

import android.widget.TextView;

import com.renriren.e.MKTool.MKPackageInfo;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;

/**
 * 关于我们：应用名称与版本
 */
public class MK366AboutUs extends MKActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_mk366_about_us;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
    }

    @Override
    protected void initData() {
        TextView version = bindViewByID(R.id.version);
        // With a version name of 2.3.1 the label shows the app name followed by " V2.3.1".
        version.setText(getString(R.string.app_name) + " V" + MKPackageInfo.getAppVersionName(this));
    }
}
