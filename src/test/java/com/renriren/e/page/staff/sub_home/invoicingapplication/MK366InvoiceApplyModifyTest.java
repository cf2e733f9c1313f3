/*
 * Opens an unsubmitted application from the list through its modify button into
 * MK366InvoiceApplyModify, which shows the stored values. One test changes the student, contract
 * and remark, saves and then submits; the other changes only the remark and checks that saving
 * leaves the application at state 0. Stored rows are read back through application with the
 * application's id.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * An application not yet submitted, opened from the list with its modify button, changed,
 * saved and submitted.
 */
public class MK366InvoiceApplyModifyTest extends InvoiceTestBase {

    @Test
    public void unsubmittedApplicationIsChangedAndSubmitted() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366Constant.IMG_ADD = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mkAddImg.png").getPath();
        MK366Invoicingapplication list = openApplications(2);
        MK366InvoiceApplyModify form = follow(list, row(list, 0).findViewById(R.id.modifyBtn), MK366InvoiceApplyModify.class);
        assertEquals("总校区", text(form, R.id.tv1_1));
        assertEquals("王小明", text(form, R.id.tv1_2));
        // Stored contract numbers are shown with a trailing semicolon.
        assertEquals("HT2026001;", text(form, R.id.tv1_4));
        assertEquals("北京星辰科技有限公司", text(form, R.id.tv2_3));
        assertEquals("2000", text(form, R.id.tv2_8));
        assertTrue(((RadioButton) form.findViewById(R.id.invoiceTypeRB2)).isChecked());

        // a new student, invoicing company and contract
        pickStudentTitleAndContract(form, "5800.0");
        ((EditText) form.findViewById(R.id.tv1_7)).setText("三月、四月学费");
        form.findViewById(R.id.uploadBtn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = application("1");
        assertEquals("三月、四月学费", saved.get("remark"));
        // The new contract is saved in the same semicolon-ended form tv1_4 shows.
        assertEquals("HT2026002;", saved.get("contractNumberStr"));
        // the client company is still the one 客户抬头 shows, not the invoicing company
        assertEquals("北京星辰科技有限公司", saved.get("cilentCompanyName"));
        // No picture was picked, so the stored file keeps its path.
        assertEquals("files/invoice-1.png", ((Map<?, ?>) ((List<?>) saved.get("fileInfoDTOList")).get(0)).get("fileurl"));

        form.findViewById(R.id.storeBtn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting moves applyState to 1 and closes the form.
        assertEquals("1", application("1").get("applyState"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void storedApplicationIsSavedWithOnlyItsRemarkChanged() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366Invoicingapplication list = openApplications(2);
        MK366InvoiceApplyModify form = follow(list, row(list, 0).findViewById(R.id.modifyBtn), MK366InvoiceApplyModify.class);
        // Lets the form finish opening before the remark is typed, as the later settle does before
        // the toast is read.
        settle();
        ((EditText) form.findViewById(R.id.tv1_7)).setText("只改备注");
        form.findViewById(R.id.uploadBtn).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("只改备注", application("1").get("remark"));
        // Saving does not submit: applyState stays 0.
        assertEquals("0", application("1").get("applyState"));
    }
}
