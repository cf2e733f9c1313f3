/*
 * Shows the invoice detail screen full-window with a light status bar, closes it from the back
 * control, and embeds a picture-selection fragment whose submit callback only writes a log entry.
 */
package com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice;

import android.support.v4.app.FragmentTransaction;

import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;

import java.util.List;

public class MK366InvoiceDetail extends MKActivity {

    @Override
    protected int setLayout() {

        // Window setup runs while the layout id is being supplied, so the full-window and
        // light-status-bar styles apply to this activity from the start.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_invoice_review_detail;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
    }

    @Override
    protected void initData() {
        MK366SelectPicFragment picSubmit = new MK366SelectPicFragment("");
        picSubmit.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit( boolean success, String err, List<String> paths) {
                MKLog.e("上传图片成功，提交表单", err);
            }
        });

        // The submit callback is set before this transaction, so the fragment already carries it
        // when it is added into the mk366InvoiceSelectPic container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mk366InvoiceSelectPic, picSubmit);
        transaction.commit();
    }


}
