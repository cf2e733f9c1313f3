/*
 * Tests the approver's side of invoice applications against the fake server, using the
 * InvoiceTestBase helpers to open lists, follow rows and read stored applications. openReview
 * signs in the approving account, checks the list's first two rows and follows the first row's
 * check button into the review screen; numberInvoice then fills one invoice block with a number
 * and a date. Each test ends by reading what the server stored for application "2", or by opening
 * the applicant's own screens to see the result there.
 */
package com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_home.invoicingapplication.InvoiceTestBase;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366InvoiceApplyAdd;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366Invoice_review_detail;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366Invoice_review_detail2;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366Invoicingapplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The approver's list on the workbench, approving with an invoice number, rejecting, and the
 * read-only view.
 */
public class MK366InvoiceCheckTest extends InvoiceTestBase {

    /** Signs in the approver and opens the first waiting application for review. */
    private MK366Invoice_review_detail openReview() throws InterruptedException {
        signInStaff("qianqi", "123456");
        MK366InvoiceCheck list = openApprovals(2);
        // The approvals list asks the server with type "1".
        assertEquals("1", server.lastParams(MK366Api.action_wb_GetInvoiceApplyList).get("type"));
        // Row 0 is still in process and row 1 has finished, so only the first row is reviewed.
        View first = row(list, 0);
        assertEquals("KP20260305002", text(first, R.id.tv1));
        assertEquals("流程中", text(first, R.id.state));
        assertEquals("审批结束", text(row(list, 1), R.id.state));
        // follow clicks the check button and builds the activity that click started.
        return follow(list, first.findViewById(R.id.check), MK366Invoice_review_detail.class);
    }

    /** Adds an invoice block and picks its first free number and a date. */
    private LinearLayout numberInvoice(MK366Invoice_review_detail review) throws InterruptedException {
        review.findViewById(R.id.add).performClick();
        // Add inserts one block into lly_account; its children are read by index, 0 being the
        // number row and 4 the date row.
        LinearLayout block = (LinearLayout) ((LinearLayout) review.findViewById(R.id.lly_account)).getChildAt(0);
        LinearLayout number = (LinearLayout) block.getChildAt(0);
        // Child 1 of the number row opens the list of free numbers; pick(0) takes the first.
        number.getChildAt(1).performClick();
        pick(0);
        assertEquals("No.00012001", ((TextView) number.getChildAt(1)).getText().toString());
        block.getChildAt(4).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March because months are zero-based, so the field shows 2026-03-10.
        date.updateDate(2026, 2, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-03-10", ((EditText) ((LinearLayout) block.getChildAt(4)).getChildAt(1)).getText().toString());
        return block;
    }

    @Test
    public void approvalNumbersTheInvoiceAndLowersTheAmountLeft() throws Exception {
        MK366Invoice_review_detail review = openReview();
        assertEquals("王小明", text(review, R.id.tv1_2));
        // The amount left loads asynchronously and must be in place before approving.
        waitFor(() -> "5800.0".equals(text(review, R.id.tv1_5)));
        numberInvoice(review);
        review.findViewById(R.id.agree).performClick();
        // A successful approval closes the review screen, so isFinishing marks the save as done.
        waitFor(review::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> approved = application("2");
        assertEquals("3", approved.get("applyState"));
        // The stored application keeps its invoices as a list; the first entry carries the chosen
        // number and date.
        Map<?, ?> detail = (Map<?, ?>) ((List<?>) approved.get("invoiceApplyDetailDTOs")).get(0);
        assertEquals("No.00012001", detail.get("invoiceNumber"));
        assertEquals("2026-03-10", detail.get("invoiceDate"));

        // A new application for the same campus and student shows the amount left reduced from
        // 5800 to 4800 by the approved invoice.
        MK366InvoiceApplyAdd form = Robolectric.buildActivity(MK366InvoiceApplyAdd.class).setup().get();
        choose(form, R.id.lyBtn1_1, new CityModel("1", "总校区", "Z"));
        choose(form, R.id.lyBtn1_2, new CityModel("1", "王小明", "W"));
        waitFor(() -> "4800.0".equals(text(form, R.id.tv1_5)));
    }

    @Test
    public void rejectionIsStoredAndShownInTheApplicantsList() throws Exception {
        MK366Invoice_review_detail review = openReview();
        // Dismiss opens a reason dialog; the confirmed text is stored as rejectContent.
        review.findViewById(R.id.dismiss).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.alert_message)).setText("抬头有误");
        reason.findViewById(R.id.alert_confirm).performClick();
        waitFor(review::isFinishing);
        assertEquals("审批拒绝成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", application("2").get("applyState"));
        assertEquals("抬头有误", application("2").get("rejectContent"));

        // Switching to the applicant's account shows the rejected application in their own list
        // with its feedback label.
        signInStaff("zhangsan", "123456");
        MK366Invoicingapplication mine = openApplications(2);
        assertEquals("会计反馈", text(row(mine, 1), R.id.state));
    }

    @Test
    public void rowOpensTheReadOnlyViewWithItsPicture() throws Exception {
        signInStaff("qianqi", "123456");
        MK366InvoiceCheck list = openApprovals(2);
        ((ListView) list.findViewById(R.id.mk366ListView)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MK366Invoice_review_detail2 view = Robolectric.buildActivity(MK366Invoice_review_detail2.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("上海明日教育咨询有限公司", text(view, R.id.tv2_3));
        assertEquals("HT2026002;", text(view, R.id.tv1_4));
        // The read-only screen hides agree and disables the field that is editable in review.
        assertEquals(View.GONE, view.findViewById(R.id.agree).getVisibility());
        assertTrue(!view.findViewById(R.id.tv2_8).isEnabled());

        ((GridView) view.findViewById(R.id.picGrid)).performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_Pic_show);
    }
}
