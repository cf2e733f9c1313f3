/*
 * Shows the current user's QR code: setLayout switches the window to full screen with a light
 * status bar before returning the layout, initView binds the image and a return button that
 * finishes the activity, and initData encodes a receipt address carrying the current user id as
 * scId into a bitmap with the app logo.
 */
package com.renriren.e.page.staff.sub_home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renriren.e.MKTool.MKQrCode;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;

public class MK366StaffQrCode extends MKActivity {

    private ImageView qrHolder;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_mk366_staff_qrcode;
    }

    @Override
    protected void initView() {
        qrHolder = bindViewByID(R.id.qrHolder);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
    }

    @Override
    protected void initData() {

        // The logo drawable is cast to BitmapDrawable to get its Bitmap, so the resource must be a
        // bitmap drawable; both size arguments are 700.
        Bitmap bitmap = MKQrCode.createQRCodeWithLogo("http://oa.vendor.example:8003/Contact/AppMarketReceipt?scId=" + MKSession.getInstance().getCurrentUserId(), 700, ((BitmapDrawable) (getResources().getDrawable(R.drawable.mk366_logo_new))).getBitmap());
        qrHolder.setImageBitmap(bitmap);
    }
}
