/*
 * Tests the payment list MK366PaymentStatus and its detail, add and modify screens against the
 * server's paymentStatus table and the list and save requests. The list starts with three
 * payments, one of them approved; positions 0 to 3 of the filter grid are name search, payment
 * method, payment type and approval state, and each reload sends every filter still set. The add
 * form asks for campus, student, contract and receipt in that order, each from its own picker, and
 * each consultant chip brings one share row. choose, pick, column and loaded come from
 * PayTestBase.
 */
package com.renriren.e.page.staff.sub_home.mkpaymentstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_StuConsultant;
import com.renriren.e.MKTool.city.MKSelectCommon_ht;
import com.renriren.e.MKTool.city.MKSelectCommon_sj;
import com.renriren.e.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renriren.e.page.staff.sub_home.PayTestBase;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366_stuSelectStuPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

public class MK366PaymentStatusTest extends PayTestBase {
    /**
     * The list request; its last params show the filters, page and size sent.
     */
    private static final String LIST = "AppPaymentStatus/GetPaymentStatusList";
    /**
     * The save request; a refused form must not have sent one.
     */
    private static final String SAVE = "AppPaymentStatus/UpdatePaymentStatus";

    private ActivityController<MK366PaymentStatus> openList() throws Exception {
        signInStaff("zhangsan", "123456");
        // Built with an empty Intent; waiting for loaded makes sure the first page has arrived
        // before rows are read.
        ActivityController<MK366PaymentStatus> controller = Robolectric.buildActivity(MK366PaymentStatus.class, new Intent()).setup();
        waitFor(PayTestBase::loaded);
        return controller;
    }

    @Test
    public void paymentsAreListedFilteredDeletedAndShown() throws Exception {
        MK366PaymentStatus screen = openList().get();
        ListView list = screen.findViewById(R.id.mk366ListView);
        assertEquals(Arrays.asList("王小明", "赵小红", "王小明"), column(list, R.id.tv4));
        // an approved payment can no longer be changed or deleted
        View approved = list.getAdapter().getView(1, null, list);
        // Row 1 is the approved payment.
        assertEquals("已审核", text(approved, R.id.tv12));
        assertEquals(View.GONE, approved.findViewById(R.id.tv10).getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.tv11).getVisibility());

        // A row click opens the detail with a plain startActivity.
        list.performItemClick(null, 0, 0);
        Intent detailIntent = nextStarted(screen);
        assertEquals(MK366PaymentStatusDetail.class.getName(), detailIntent.getComponent().getClassName());
        MK366PaymentStatusDetail detail = Robolectric.buildActivity(MK366PaymentStatusDetail.class, detailIntent).setup().get();
        assertEquals("王小明", ((TextView) detail.findViewById(R.id.mk2_tv)).getText().toString());
        assertEquals("SJ20240901", ((TextView) detail.findViewById(R.id.mk4_tv)).getText().toString());
        assertEquals("3000", ((EditText) detail.findViewById(R.id.mk5_ed)).getText().toString());
        // The detail is read-only: the amount is disabled and the commit button hidden.
        assertFalse(detail.findViewById(R.id.mk5_ed).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.commitBtn).getVisibility());

        GridView filters = screen.findViewById(R.id.mkFilterGridView);
        filters.performItemClick(null, 2, 2);
        // The type filter 续费 keeps two of the three payments.
        choose("续费");
        waitFor(PayTestBase::loaded);
        assertEquals(Arrays.asList("赵小红", "王小明"), column(list, R.id.tv4));
        filters.performItemClick(null, 1, 1);
        // The method filter narrows that result further, leaving the one card payment of 2800.
        choose("刷卡");
        waitFor(PayTestBase::loaded);
        assertEquals(Arrays.asList("2800"), column(list, R.id.tv6));
        filters.performItemClick(null, 3, 3);
        choose("已审核");
        waitFor(PayTestBase::loaded);
        // No approved payment matches the other two filters, so the list is empty and noDataTip
        // shows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());
        filters.performItemClick(null, 3, 3);
        // Resets the state filter to all; the name search that follows is what the test waits on.
        choose("全部");
        // Position 0 opens an alert with a text field, and its confirm sends the typed name.
        filters.performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).setText("小明");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(PayTestBase::loaded);
        Map<String, Object> sent = server.lastParams(LIST);
        // 刷卡 and 续费 are both sent as id 2, and 全部 as an empty state.
        assertEquals(Arrays.asList("小明", "2", "2", ""), Arrays.asList(sent.get("selectStudentName"), sent.get("selectPaymentMethodId"),
                sent.get("selectPaymentTypeId"), sent.get("selectApproveState")));
        assertEquals(Arrays.asList("王小明"), column(list, R.id.tv4));

        // tv11 is the row's delete button; the alert must be confirmed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv11).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // Waits for the table to drop from three rows to two and for the list to reload.
        waitFor(() -> server.table("paymentStatus").size() == 2 && loaded());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The payment left for that student does not match the filters still set, so the list is
        // empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aPaymentIsRecordedWithItsPicksAndShares() throws Exception {
        ActivityController<MK366PaymentStatus> list = openList();
        list.get().findViewById(R.id.mk366AddImg).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list.get()).getNextStartedActivityForResult();
        // The add form is started for a result with request code 6066.
        assertEquals(6066, add.requestCode);
        MK366PaymentStatusModifyAdd form = Robolectric.buildActivity(MK366PaymentStatusModifyAdd.class, add.intent).setup().get();
        pickUpToReceipt(form);
        ((EditText) form.findViewById(R.id.mk5_ed)).setText("2000");
        form.findViewById(R.id.mk6_lyBtn).performClick();
        choose("刷卡");
        form.findViewById(R.id.mk7_lyBtn).performClick();
        choose("续费");
        form.findViewById(R.id.mk8_lyBtn).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month index 10 is saved as month 11, day 3.
        date.updateDate(2026, 10, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.mk9_lyBtn).performClick();
        pick(form, MKSelectCity_StuConsultant.class, "张三");
        ListView shares = form.findViewById(R.id.MK366PeoDivideListView);
        ((EditText) shares.getAdapter().getView(0, null, shares).findViewById(R.id.edt)).setText("70");
        form.findViewById(R.id.mk9_lyBtn).performClick();
        pick(form, MKSelectCity_StuConsultant.class, "孙丽");
        // Each picked consultant gets its own share row, in pick order.
        assertEquals(Arrays.asList("张三", "孙丽"), column(shares, R.id.userNameTv));
        // the share typed before the second consultant came is still shown
        assertEquals(Arrays.asList("70", ""), column(shares, R.id.edt));
        ((EditText) shares.getAdapter().getView(1, null, shares).findViewById(R.id.edt)).setText("30");
        form.findViewById(R.id.commitBtn).performClick();
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Index 3 is the row after the three initial payments.
        Map<String, Object> row = server.table("paymentStatus").get(3);
        // The campus, student, contract and receipt ids come from pickUpToReceipt's picks; 刷卡 and
        // 续费 are stored as id 2, and a new payment is 未审核.
        assertEquals(Arrays.asList("1", "1", "1", "2", "2000", "2", "2", "2026-11-03", "未审核"),
                Arrays.asList(row.get("campusId"), row.get("studentId"), row.get("contractHTId"), row.get("contractId"), row.get("paymentMoney"),
                        row.get("paymentMethodId"), row.get("paymentTypeId"), row.get("paymentTime"), row.get("approveStateName")));
        // Each share is sent with both contract ids and the consultant's id; the two rates add up
        // to 100.
        assertEquals("[{contractId=2, contractHTId=1, consultantId=2, rate=70}, {contractId=2, contractHTId=1, consultantId=6, rate=30}]",
                String.valueOf(row.get("achievementDistributeDTOs")));
        // back on the list, the new payment is there
        list.pause().resume();
        // Pausing and resuming the list reloads it, so the new 2000 payment shows last.
        waitFor(PayTestBase::loaded);
        ListView rows = list.get().findViewById(R.id.mk366ListView);
        assertEquals(Arrays.asList("3000", "1500", "2800", "2000"), column(rows, R.id.tv6));
    }

    @Test
    public void aPaymentIsChanged() throws Exception {
        ActivityController<MK366PaymentStatus> list = openList();
        ListView rows = list.get().findViewById(R.id.mk366ListView);
        // tv10 is the row's modify button; the form opens for a result.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv10).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list.get()).getNextStartedActivityForResult();
        MK366PaymentStatusModify form = Robolectric.buildActivity(MK366PaymentStatusModify.class, edit.intent).setup().get();
        EditText money = form.findViewById(R.id.mk5_ed);
        assertEquals("3000", money.getText().toString());
        assertEquals("IA20240901", ((TextView) form.findViewById(R.id.mk3_tv)).getText().toString());
        // The modify form hides the consultant row, so shares cannot be changed there.
        assertEquals(View.GONE, form.findViewById(R.id.mk9_lyBtn).getVisibility());
        money.setText("3500");
        form.findViewById(R.id.mk6_lyBtn).performClick();
        // 转账 is stored as method id 3.
        choose("转账");
        form.findViewById(R.id.commitBtn).performClick();
        waitFor(form::isFinishing);

        Map<String, Object> row = server.table("paymentStatus").get(0);
        // The save carries the payment's id 1 and the current user's id 2.
        assertEquals(Arrays.asList("1", "3500", "3", "2"), Arrays.asList(row.get("id"), row.get("paymentMoney"), row.get("paymentMethodId"), row.get("curUserId")));
        // the shares travel along unchanged
        assertEquals("[{contractId=1, contractHTId=1, consultantId=2, rate=60}, {contractId=1, contractHTId=1, consultantId=6, rate=40}]",
                String.valueOf(row.get("achievementDistributeDTOs")));
        // Still three rows: the payment is updated, not added.
        assertEquals(3, server.table("paymentStatus").size());
        list.pause().resume();
        waitFor(PayTestBase::loaded);
        // rows is the same ListView, now showing the new amount after the reload.
        assertEquals("3500", text(rows.getAdapter().getView(0, null, rows), R.id.tv6));
    }

    @Test
    public void pickersAndSaveAskForWhatComesFirst() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366PaymentStatusModifyAdd form = Robolectric.buildActivity(MK366PaymentStatusModifyAdd.class, new Intent()).setup().get();
        form.findViewById(R.id.commitBtn).performClick();
        // An empty form first asks for the receipt number.
        assertEquals("请选择收据编号", ShadowToast.getTextOfLatestToast());
        for (int row : new int[]{R.id.mk2_lyBtn, R.id.mk3_lyBtn, R.id.mk4_lyBtn}) {
            // Clearing toasts before each tap lets each assertion see only that tap's message.
            ShadowToast.reset();
            form.findViewById(row).performClick();
            // Student, contract and receipt rows all need a campus first.
            assertEquals("请先选择校区", ShadowToast.getTextOfLatestToast());
        }
        form.findViewById(R.id.mk1_lyBtn).performClick();
        pick(form, MKSelectCityActivity.class, "总校区");
        form.findViewById(R.id.mk3_lyBtn).performClick();
        // With a campus set, the contract row still needs a student.
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.mk2_lyBtn).performClick();
        pick(form, MK366_stuSelectStuPay.class, "王小明");
        form.findViewById(R.id.mk4_lyBtn).performClick();
        // The receipt row needs a contract.
        assertEquals("请选择合同编号", ShadowToast.getTextOfLatestToast());
        // a new campus clears the student picked under the old one
        form.findViewById(R.id.mk1_lyBtn).performClick();
        pick(form, MKSelectCityActivity.class, "东区校区");
        // Changing the campus empties the student label.
        assertEquals("", ((TextView) form.findViewById(R.id.mk2_tv)).getText().toString());
        ShadowToast.reset();
        form.findViewById(R.id.mk3_lyBtn).performClick();
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        // refused rows open no picker
        shadowOf(Looper.getMainLooper()).idle();
        // None of the refused taps started a picker, and nothing was saved.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        assertNull(server.lastParams(SAVE));
    }

    @Test
    public void sharesKeepOneRowPerConsultantAndTheServersRefusalIsShown() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366PaymentStatusModifyAdd form = Robolectric.buildActivity(MK366PaymentStatusModifyAdd.class, new Intent()).setup().get();
        pickUpToReceipt(form);
        // The first consultant is picked a second time.
        for (String name : new String[]{"张三", "孙丽", "张三"}) {
            form.findViewById(R.id.mk9_lyBtn).performClick();
            pick(form, MKSelectCity_StuConsultant.class, name);
        }
        GridView people = form.findViewById(R.id.mk366Peoples);
        // The repeated pick adds no second chip.
        assertEquals(Arrays.asList("张三", "孙丽"), column(people, R.id.nameTv));
        // Deleting a chip also removes that consultant's share row.
        people.getAdapter().getView(1, null, people).findViewById(R.id.deleteBtn).performClick();
        ListView shares = form.findViewById(R.id.MK366PeoDivideListView);
        assertEquals(Arrays.asList("张三"), column(shares, R.id.userNameTv));
        // a share typed and then cleared is sent as 0
        EditText rate = shares.getAdapter().getView(0, null, shares).findViewById(R.id.edt);
        rate.setText("50");
        rate.setText("");

        // no amount: the server refuses, the message is shown and the form stays
        form.findViewById(R.id.commitBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's message names the missing field and is shown in a toast.
        assertEquals("paymentMoney不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.mk5_ed)).setText("100");
        form.findViewById(R.id.commitBtn).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> row = server.table("paymentStatus").get(3);
        // Only the remaining consultant's share is sent, with rate 0 for the cleared text.
        assertEquals("[{contractId=2, contractHTId=1, consultantId=2, rate=0}]", String.valueOf(row.get("achievementDistributeDTOs")));
        // the third payment on IA20240901
        assertEquals(Arrays.asList("3", "0"), Arrays.asList(row.get("paymentCount"), row.get("consultantId")));
    }

    @Test
    public void consultantChipsShowWhole() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366PaymentStatusModifyAdd form = Robolectric.buildActivity(MK366PaymentStatusModifyAdd.class, new Intent()).setup().get();
        for (String name : new String[]{"张三", "孙丽"}) {
            form.findViewById(R.id.mk9_lyBtn).performClick();
            pick(form, MKSelectCity_StuConsultant.class, name);
        }
        // Idles so the grid lays out its chips before their positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView people = form.findViewById(R.id.mk366Peoples);
        assertEquals(2, people.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each chip's bottom edge must lie within the grid's height less its bottom padding,
            // so no chip is cut off.
            assertTrue(people.getChildAt(i).getBottom() <= people.getHeight() - people.getPaddingBottom());
        }
    }

    @Test
    public void loadMoreWidensTheWindowAndAnErrorEmptiesTheList() throws Exception {
        MK366PaymentStatus screen = openList().get();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Load more asks again for page 1 with size 40, widening the window instead of fetching
        // page 2.
        waitFor(() -> "40".equals(server.lastParams(LIST).get("size")) && loaded());
        assertEquals("1", server.lastParams(LIST).get("page"));
        ListView list = screen.findViewById(R.id.mk366ListView);
        // Only three payments exist, so the wider window still shows three.
        assertEquals(3, list.getAdapter().getCount());
        // The next list call fails with this message.
        server.failNext(LIST, "查询失败");
        // Advances the main looper two seconds so the load-more has finished; autoRefresh returns
        // true only when a refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(refresh.autoRefresh());
        // The refresh goes back to a size of 20.
        waitFor(() -> "20".equals(server.lastParams(LIST).get("size")) && loaded());
        // The failed reload leaves an empty list with noDataTip shown instead of the old rows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());
    }

    /** Campus 总校区, student 王小明, contract IA20240901 and receipt SJ20240902, each through its picker. */
    private void pickUpToReceipt(MK366PaymentStatusModifyAdd form) throws Exception {
        form.findViewById(R.id.mk1_lyBtn).performClick();
        pick(form, MKSelectCityActivity.class, "总校区");
        form.findViewById(R.id.mk2_lyBtn).performClick();
        pick(form, MK366_stuSelectStuPay.class, "王小明");
        form.findViewById(R.id.mk3_lyBtn).performClick();
        pick(form, MKSelectCommon_ht.class, "IA20240901");
        // The contract picker's request carries the chosen student and campus, both id 1.
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(server.lastParams("AppPaymentStatus/GetContractByStudent").get("studentId"),
                server.lastParams("AppPaymentStatus/GetContractByStudent").get("campusId")));
        form.findViewById(R.id.mk4_lyBtn).performClick();
        pick(form, MKSelectCommon_sj.class, "SJ20240902");
        // The receipt pick fills mk4_tv.
        assertEquals("SJ20240902", ((TextView) form.findViewById(R.id.mk4_tv)).getText().toString());
    }
}
