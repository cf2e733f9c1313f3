/*
 * Drives the invoice application list as a signed-in staff user: it checks the first row's cells,
 * then the search dialog, a picked filter and load-more, reading the list request the server last
 * received after each step. Each step waits for the row count it expects before asserting, since
 * the list reloads asynchronously.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in user's invoice applications, with search, filters and load-more.
 */
public class MK366InvoicingapplicationTest extends InvoiceTestBase {

    @Test
    public void listsOwnApplicationsWithSearchFilterAndLoadMore() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366Invoicingapplication screen = openApplications(2);
        // The opening list request sends type "0".
        assertEquals("0", server.lastParams(MK366Api.action_wb_GetInvoiceApplyList).get("type"));
        View first = row(screen, 0);
        assertEquals("KP20260301001", text(first, R.id.tv1));
        assertEquals("王小明", text(first, R.id.tv3));
        assertEquals("未发起", text(first, R.id.state));
        assertEquals("普通发票", text(first, R.id.tv7));
        // The contract cell keeps a trailing newline after the contract number.
        assertEquals("HT2026001\n", text(first, R.id.tv6));

        GridView filters = screen.findViewById(R.id.mkFilterGridView);
        // Filter cell 0 opens the search dialog; cancelling it later drops the search and brings
        // both rows back.
        filters.performItemClick(null, 0, 0);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.alert_message)).setText("HT2026002");
        search.findViewById(R.id.alert_confirm).performClick();
        waitForRows(screen, 1);
        assertEquals("KP20260305002", text(row(screen, 0), R.id.tv1));
        filters.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        waitForRows(screen, 2);

        // Cell 6 is a choice filter; picking entry 1 sends approveState "0" and leaves the single
        // 未发起 row.
        filters.performItemClick(null, 6, 6);
        pick(1);
        waitForRows(screen, 1);
        assertEquals("未发起", text(row(screen, 0), R.id.state));
        assertEquals("0", server.lastParams(MK366Api.action_wb_GetInvoiceApplyList).get("approveState"));

        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Load-more asks for size 40 rather than a next page, and the single match stays single.
        waitFor(() -> "40".equals(server.lastParams(MK366Api.action_wb_GetInvoiceApplyList).get("size")));
        waitForRows(screen, 1);
    }
}
