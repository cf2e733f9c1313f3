/*
 * Tests the new invoice application form MK366InvoiceApplyAdd, opened from the application list or
 * built directly, with the InvoiceTestBase helpers answering its pickers. One test fills every
 * section, saves with uploadBtn so a row lands in the server's invoiceApply table at applyState 0,
 * then submits with storeBtn and expects that same row at state 1 and the form closed. The other
 * checks that the amount field refuses more than the limit the form shows for the chosen campus
 * and student.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.city.MKSelectCityActivity_blank;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A new application, filled through its pickers and pop lists, saved with its picture and
 * then submitted.
 */
public class MK366InvoiceApplyAddTest extends InvoiceTestBase {

    /** NATIVE graphics, as on a phone: the picked picture is decoded from its file before upload. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newApplicationIsSavedWithItsPictureThenSubmitted() throws Exception {
        signInStaff("zhangsan", "123456");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        MK366Constant.IMG_ADD = new File(dir, "mkAddImg.png").getPath();
        // A real 40 by 30 PNG on disk, since under NATIVE graphics the form decodes the picked
        // file before uploading it.
        File picture = new File(dir, "receipt.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MK366Invoicingapplication list = openApplications(2);
        MK366InvoiceApplyAdd form = follow(list, list.findViewById(R.id.mk366AddImg), MK366InvoiceApplyAdd.class);
        choose(form, R.id.lyBtn1_1, new CityModel("1", "总校区", "Z"));
        pickStudentTitleAndContract(form, "5800.0");
        // The chosen contract's number is filled into tv1_4.
        assertEquals("HT2026002", text(form, R.id.tv1_4));
        ((EditText) form.findViewById(R.id.tv1_7)).setText("四月学费");
        ((RadioButton) form.findViewById(R.id.invoiceTypeRB2)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.generalTaxpayerRB2)).setChecked(true);

        // The company row starts MKSelectCityActivity_blank for a result; idling lets that start
        // be recorded before it is read.
        form.findViewById(R.id.lybtn2_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult companies = shadowOf(form).getNextStartedActivityForResult();
        MKSelectCityActivity_blank picker = Robolectric.buildActivity(MKSelectCityActivity_blank.class, companies.intent).setup().get();
        ListView found = picker.findViewById(R.id.country_lvcountry);
        ((EditText) picker.findViewById(R.id.filterEdit)).setText("星辰");
        // One matching company plus the row ahead of it, which is why the match is clicked at
        // position 1.
        waitFor(() -> found.getAdapter().getCount() == 1 + 1);
        found.performItemClick(null, 1, 1);
        // Hands the picker's own result code and intent back to the form, as the system would on
        // return.
        shadowOf(form).receiveResult(companies.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京星辰科技有限公司", text(form, R.id.tv2_3));
        // Picking a company also fills its tax number.
        assertEquals("91110108MA01XC0001", text(form, R.id.tv2_4));
        ((EditText) form.findViewById(R.id.tv2_8)).setText("2");
        ((EditText) form.findViewById(R.id.tv2_9)).setText("培训费");
        ((RadioButton) form.findViewById(R.id.part2_RB_10)).setChecked(true);
        ((EditText) form.findViewById(R.id.tv2_11)).setText("总校区收款户");
        ((EditText) form.findViewById(R.id.tv2_12)).setText("6222000000000001");
        ((EditText) form.findViewById(R.id.tv2_13)).setText("王先生");

        RecyclerView pictures = form.findViewById(R.id.rv_image);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult selector = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));

        // The new row is expected at the index equal to the old size, so the save must append it.
        int before = server.table("invoiceApply").size();
        form.findViewById(R.id.uploadBtn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = server.table("invoiceApply").get(before);
        assertEquals("1", saved.get("applyCampusId"));
        assertEquals("1", saved.get("studentId"));
        // Saving alone leaves the application unsubmitted, at state 0.
        assertEquals("0", saved.get("applyState"));
        // The second radio button of each pair is stored as 1.
        assertEquals("1", saved.get("invoiceType"));
        assertEquals("1", saved.get("isTaxpayer"));
        assertEquals("北京星辰科技有限公司", saved.get("cilentCompanyName"));
        // The contract number is sent as a list.
        assertEquals(Arrays.asList("HT2026002"), saved.get("contractNumberStrValue"));
        assertEquals(1, ((List<?>) saved.get("fileInfoDTOList")).size());

        form.findViewById(R.id.storeBtn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // saved is the map read after saving, so the submit must change that row in place rather
        // than add another.
        assertEquals("1", saved.get("applyState"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theLimitIsWhatTheStudentPaidThereLessWhatWasInvoiced() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366InvoiceApplyAdd form = Robolectric.buildActivity(MK366InvoiceApplyAdd.class).setup().get();
        choose(form, R.id.lyBtn1_1, new CityModel("2", "东区校区", "D"));
        choose(form, R.id.lyBtn1_2, new CityModel("2", "赵小红", "Z"));
        // 1500 paid at 东区校区, of which 1000 is on an approved invoice
        waitFor(() -> "500.0".equals(text(form, R.id.tv1_5)));
        // The limit is checked when focus leaves the amount field, hence focusing it, typing, then
        // moving focus to the next field.
        EditText amount = form.findViewById(R.id.tv2_8);
        amount.requestFocus();
        amount.setText("600");
        form.findViewById(R.id.tv2_9).requestFocus();
        // 600 exceeds the 500 limit, so the form warns and puts 0 back in the field.
        assertEquals("开票金额不能超过限定额度", ShadowToast.getTextOfLatestToast());
        assertEquals("0", amount.getText().toString());
    }
}
