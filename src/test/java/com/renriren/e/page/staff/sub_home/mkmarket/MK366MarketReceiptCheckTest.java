/*
 * Exercises the principal's receipt approval screen: it opens on the unassigned tab, switches
 * between tabs, assigns a consultant through the user picker, rejects with a remark, filters by
 * initiator and opens a read-only detail. Approval results are checked both through the toast and
 * through the server's "marketReceipts" table, and a forced server failure shows that a refused
 * approval leaves the rows and their state unchanged. The screen reloads its list after each
 * action, so every check waits for its expected row count before reading rows.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.city.MKSelectCity_RoleUser1;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUser;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366SelectInitiatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 市场信息分配 on the workbench: the principal approves or rejects the receipts. */
public class MK366MarketReceiptCheckTest extends OATestBase {

    /** Opens on the 未分配 tab: the receipts that have no consultant yet. */
    private ActivityController<MK366MarketReceiptCheck> open() throws Exception {
        signInStaff("lisi", "123456");
        ActivityController<MK366MarketReceiptCheck> c = Robolectric.buildActivity(MK366MarketReceiptCheck.class,
                new Intent(RuntimeEnvironment.getApplication(), MK366MarketReceiptCheck.class)).setup();
        ListView list = c.get().findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        settle();
        return c;
    }

    private static View row(ListView list, int position) {
        // A new view is built on each call, so it reflects the adapter's current data rather than
        // a recycled row.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps 分配 on a row and hands back the consultant picked in the user picker. */
    private void assign(MK366MarketReceiptCheck a, ListView list, int position) {
        // tv3 is the row's 分配 button; the picker start it causes is posted, hence the idle before
        // reading it.
        row(list, position).findViewById(R.id.tv3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MKSelectCity_RoleUser1.class.getName(), request.getComponent().getClassName());
        MK366BeanSimpleUser consultant = new Gson().fromJson("{\"id\":\"6\",\"userName\":\"孙丽\"}", MK366BeanSimpleUser.class);
        // Result code 100 with the consultant under "citySelect" is what the screen takes as a
        // choice.
        shadowOf(a).receiveResult(request, 100, new Intent().putExtra("citySelect", consultant));
    }

    @Test
    public void waitingReceiptsAreApprovedOrRejected() throws Exception {
        MK366MarketReceiptCheck a = open().get();
        ListView list = a.findViewById(R.id.mk366ListView);
        // the draft (curState 0) is not shown, nor the one that has its consultant
        assertEquals("王小明", ((TextView) row(list, 0).findViewById(R.id.tv1)).getText().toString());
        assertEquals("孙小美", ((TextView) row(list, 1).findViewById(R.id.tv1)).getText().toString());
        // 已分配: the one that has its consultant, with no buttons
        a.findViewById(R.id.followed).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("赵小刚", ((TextView) row(list, 0).findViewById(R.id.tv1)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv3).getVisibility());
        // hasSign goes back to the unassigned tab with its two rows.
        a.findViewById(R.id.hasSign).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);

        assign(a, list, 0);
        waitFor(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The approved row now has its consultant and drops out of the unassigned tab.
        assertEquals(1, list.getAdapter().getCount());
        Map<String, Object> approved = server.table("marketReceipts").get(0);
        assertEquals("1", approved.get("principalState"));
        assertEquals("孙丽", approved.get("consultantName"));

        // Clearing the toast keeps the earlier 审批成功 from satisfying the next wait.
        ShadowToast.reset();
        // tv6 is the reject button, which opens a remark dialog.
        row(list, 0).findViewById(R.id.tv6).performClick();
        // the screen reloads its list (loading mask) right after showing the remark dialog
        Dialog remark = null;
        // The last MK366EditTextDialog among all shown dialogs is taken, since the latest dialog
        // is the loading mask.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MK366EditTextDialog) {
                remark = d;
            }
        }
        ((EditText) remark.findViewById(R.id.alert_message)).setText("电话空号");
        remark.findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected receipt is table row 3, the one left on the unassigned tab after the
        // approval.
        Map<String, Object> rejected = server.table("marketReceipts").get(3);
        assertEquals("1", rejected.get("isReject"));
        assertEquals("电话空号", rejected.get("principalRejectRmark"));

        // the market list shows the rejection
        MK366MarketReceipt market = Robolectric.buildActivity(MK366MarketReceipt.class,
                new Intent(RuntimeEnvironment.getApplication(), MK366MarketReceipt.class)).setup().get();
        ListView marketList = market.findViewById(R.id.mk366ListView);
        waitFor(() -> marketList.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, row(marketList, 3).findViewById(R.id.is_reject).getVisibility());
    }

    @Test
    public void initiatorFilterAndDetail() throws Exception {
        ActivityController<MK366MarketReceiptCheck> c = open();
        MK366MarketReceiptCheck a = c.get();
        ListView list = a.findViewById(R.id.mk366ListView);
        // The all tab lists three receipts; the draft stays hidden here too.
        a.findViewById(R.id.all).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);

        ((GridView) a.findViewById(R.id.mkFilterGridView)).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MK366SelectInitiatorActivity.class.getName(), request.getComponent().getClassName());
        // The result arrives between pause and resume, as on a device, and the list then reloads
        // with the new filter.
        c.pause();
        shadowOf(a).receiveResult(request, 100, new Intent().putExtra("id", "3").putExtra("name", "李四"));
        c.resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The picked id goes out as scUserId and narrows the list to one row.
        assertEquals("3", server.lastParams(MK366Api.action_wb_GetMarketReceipt).get("scUserId"));

        // Tapping a row starts the detail screen, which shows the receipt with its fields disabled
        // and no submit button.
        list.performItemClick(row(list, 0), 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        MarketReceiptDetail detail = Robolectric.buildActivity(MarketReceiptDetail.class, intent).setup().get();
        assertEquals("市场回单详情", ((TextView) detail.findViewById(R.id.tiTle)).getText().toString());
        assertEquals("赵小刚", ((EditText) detail.findViewById(R.id.studentName)).getText().toString());
        assertFalse(detail.findViewById(R.id.parPhone).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void aRefusedApprovalIsShown() throws Exception {
        MK366MarketReceiptCheck a = open().get();
        ListView list = a.findViewById(R.id.mk366ListView);
        // The next approval call fails with a server message, so the assign flow meets a refusal.
        server.failNext(MK366Api.action_wb_PrincipalMarketReceiptApproved, "无权审批");
        assign(a, list, 0);
        waitFor(() -> "审批失败".equals(ShadowToast.getTextOfLatestToast()));
        // principalState keeps its empty value, so nothing was approved.
        assertEquals("", server.table("marketReceipts").get(0).get("principalState"));
        // the rows are still there to be tapped
        settle();
        // Both rows stay listed after the refusal.
        assertEquals(2, list.getAdapter().getCount());
    }
}
