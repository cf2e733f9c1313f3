/*
 * Exercises the invoice application and approval screens at the points where they must refuse or
 * report failure. The first two tests tap through the forms out of order and check each refusal
 * toast, then confirm that no save, submit, update or company-list request went out. The third
 * test has the server answer selected requests with an error code, using failNext, which affects
 * only the next request of that action. It checks that the list shows its no-data tip, that the
 * approver's agree and reject show their error text, and that the stored application stays in
 * state "1".
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice.MK366InvoiceCheck;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the invoice jobs rest on: required fields, the order of save and submit, an invoice
 * number before approval, and answers with a code other than "0".
 */
public class MK366InvoiceRulesTest extends InvoiceTestBase {

    @Test
    public void newApplicationRefusesMissingFieldsAndSendsNothing() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366Invoicingapplication list = openApplications(2);
        // The add image on the applicant's list starts the empty application form.
        MK366InvoiceApplyAdd form = follow(list, list.findViewById(R.id.mk366AddImg), MK366InvoiceApplyAdd.class);

        // Each refusal below is raised on the form before any request, so each toast is read right
        // after its tap with no waiting.
        form.findViewById(R.id.uploadBtn).performClick();
        assertEquals("请选择校区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.lyBtn1_2).performClick();
        assertEquals("请先选择校区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.storeBtn).performClick();
        // Tapping storeBtn before anything has been saved is refused with "请先保存".
        assertEquals("请先保存", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.lyBtn1_1, new CityModel("1", "总校区", "Z"));
        form.findViewById(R.id.lyBtn1_3).performClick();
        // Once a campus is chosen, the title picker still needs a student first, and submitting
        // then asks for the student's name.
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.uploadBtn).performClick();
        assertEquals("请选择学生姓名", ShadowToast.getTextOfLatestToast());

        // None of these actions reach the server: no save or submit, and no company list for the
        // title picker.
        assertNull(server.lastParams(MK366Api.action_wb_UpdateInvoiceApply));
        assertNull(server.lastParams(MK366Api.action_wb_SubmitInvoiceApply));
        assertNull(server.lastParams(MK366Api.action_wb_GetInvoiceCompanyList));
    }

    @Test
    public void approvalNeedsInvoiceNumberAndDate() throws Exception {
        signInStaff("qianqi", "123456");
        MK366InvoiceCheck list = openApprovals(2);
        MK366Invoice_review_detail review = follow(list, row(list, 0).findViewById(R.id.check), MK366Invoice_review_detail.class);
        // Tapping add first gives the review an empty invoice block, so agree is refused until a
        // number is picked.
        review.findViewById(R.id.add).performClick();
        review.findViewById(R.id.agree).performClick();
        assertEquals("请选择发票号码", ShadowToast.getTextOfLatestToast());
        // The new block is the first child of lly_account. The second view in its first row opens
        // the number pop list, and entry 1 is picked from it.
        LinearLayout block = (LinearLayout) ((LinearLayout) review.findViewById(R.id.lly_account)).getChildAt(0);
        ((LinearLayout) block.getChildAt(0)).getChildAt(1).performClick();
        pick(1);
        review.findViewById(R.id.agree).performClick();
        // With a number chosen, agree still needs an invoicing date. The review is neither sent
        // nor closed.
        assertEquals("请选择开票日期", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams(MK366Api.action_wb_UpdateInvoiceApply));
        assertFalse(review.isFinishing());
    }

    @Test
    public void answersWithAnotherCodeAreShown() throws Exception {
        signInStaff("qianqi", "123456");
        // Only the first list request fails, so this screen ends with zero rows and shows
        // noDataTip. The next openApprovals gets its normal two rows.
        server.failNext(MK366Api.action_wb_GetInvoiceApplyList, "查询失败");
        MK366InvoiceCheck empty = openApprovals(0);
        waitFor(() -> empty.findViewById(R.id.noDataTip).getVisibility() == View.VISIBLE);

        MK366InvoiceCheck list = openApprovals(2);
        MK366Invoice_review_detail review = follow(list, row(list, 0).findViewById(R.id.check), MK366Invoice_review_detail.class);
        // Without the add tap, agree sends the update request. The server's message comes back as
        // the toast word for word.
        server.failNext(MK366Api.action_wb_UpdateInvoiceApply, "发票号码已被使用");
        review.findViewById(R.id.agree).performClick();
        waitFor(() -> "发票号码已被使用".equals(ShadowToast.getTextOfLatestToast()));

        server.failNext(MK366Api.action_wb_InvoiceApplyReject, "无权驳回");
        review.findViewById(R.id.dismiss).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.alert_message)).setText("金额不符");
        reason.findViewById(R.id.alert_confirm).performClick();
        // A failed reject shows the screen's own text "审批拒绝失败" rather than the server's message,
        // and the review stays open.
        waitFor(() -> "审批拒绝失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
        assertEquals("1", application("2").get("applyState"));
    }
}
