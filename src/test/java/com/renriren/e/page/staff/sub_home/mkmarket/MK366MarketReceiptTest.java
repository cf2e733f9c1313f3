/*
 * Covers the market receipt list: row cells, each filter cell and its picker, the name search,
 * pull-to-refresh and load-more paging, an error response and the add button's role check. Filters
 * stack: each picked value goes out with the next list request, and the row count is awaited after
 * each one. Picker results are delivered between pause and resume of the list screen, and requests
 * are inspected through the server's last parameters for GetMarketReceipt.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity2;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectGradeActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectInfoSourceActivity2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** 市场跟踪: the receipt list on the staff home menu. */
public class MK366MarketReceiptTest extends OATestBase {

    private ActivityController<MK366MarketReceipt> open() {
        return Robolectric.buildActivity(MK366MarketReceipt.class,
                new Intent(RuntimeEnvironment.getApplication(), MK366MarketReceipt.class)).setup();
    }

    /**
     * Reads the text of a TextView inside a row by its id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a filter cell and returns the picker request it starts. */
    private static Intent tapFilter(Activity a, int position) {
        ((GridView) a.findViewById(R.id.mkFilterGridView)).performItemClick(null, position, 0);
        // The click posts the picker start to the main looper; idling runs it so the started
        // request can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The picker hands its result back while the list is paused, as on the phone. */
    private static void answer(ActivityController<?> c, Intent request, int code, Intent data) {
        // The screen thus gets its onActivityResult between onPause and onResume, the order a
        // device delivers it in.
        c.pause();
        shadowOf(c.get()).receiveResult(request, code, data);
        c.resume();
    }

    @Test
    public void listIsNarrowedByItsFiltersAndSearch() throws Exception {
        signInStaff("zhangsan", "123456");
        ActivityController<MK366MarketReceipt> c = open();
        MK366MarketReceipt a = c.get();
        ListView list = a.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 4);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("王小明", text(first, R.id.tv1));
        assertEquals("2024-03-01", text(first, R.id.tv4));
        // Row 0 shows its tv6 view and row 2 its tv5 view; which of these appear depends on each
        // record.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv6).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.tv5).getVisibility());

        // 信息来源, through the picker itself
        Intent request = tapFilter(a, 5);
        assertEquals(MKSelectInfoSourceActivity2.class.getName(), request.getComponent().getClassName());
        // The real source picker is built from the request, so its own list and result are
        // exercised too.
        MKSelectInfoSourceActivity2 picker = Robolectric.buildActivity(MKSelectInfoSourceActivity2.class, request).setup().get();
        ListView sources = picker.findViewById(R.id.country_lvcountry);
        waitFor(() -> sources.getAdapter().getCount() == 4);
        // The source at position 1 is picked and its result passed back unchanged, narrowing the
        // list to two rows.
        sources.performItemClick(null, 1, 0);
        assertEquals("地推", shadowOf(picker).getResultIntent().getStringExtra("name"));
        answer(c, request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 2);

        // 年级 with no match, then the picker left without a choice clears it
        request = tapFilter(a, 7);
        assertEquals(MKSelectGradeActivity.class.getName(), request.getComponent().getClassName());
        // A grade neither remaining row has empties the list and shows noDataTip.
        answer(c, request, 100, new Intent().putExtra("id", "2").putExtra("name", "二年级"));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataTip).getVisibility());
        // A canceled result with no data drops the grade filter, back to two rows.
        answer(c, tapFilter(a, 7), Activity.RESULT_CANCELED, null);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // 关注课程
        request = tapFilter(a, 6);
        assertEquals(MKSelectCourseActivity2.class.getName(), request.getComponent().getClassName());
        answer(c, request, 100, new Intent().putExtra("id", "1").putExtra("name", "英语启蒙"));
        // The course id goes out as focusClassIds; both rows match, so the count stays two.
        waitFor(() -> "1".equals(server.lastParams(MK366Api.action_wb_GetMarketReceipt).get("focusClassIds")));
        waitFor(() -> list.getAdapter().getCount() == 2);

        // 发起时间: from 2024-02-25 on
        ((GridView) a.findViewById(R.id.mkFilterGridView)).performItemClick(null, 3, 0);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 1, 25);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one of the remaining rows was started on or after the chosen day.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("王小明", text(list.getAdapter().getView(0, null, list), R.id.tv1));

        // 学生姓名 search
        ((GridView) a.findViewById(R.id.mkFilterGridView)).performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).setText("小刚");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // The search text goes out as selectStudentName, and with the earlier filters still set no
        // row is left.
        waitFor(() -> "小刚".equals(server.lastParams(MK366Api.action_wb_GetMarketReceipt).get("selectStudentName")));
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void refreshAndLoadMoreAskForMoreRows() throws Exception {
        signInStaff("zhangsan", "123456");
        // Twenty-five copies of row 0 with ids 100 to 124 bring the table to 29 rows, more than
        // one page.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> row = new LinkedHashMap<>(server.table("marketReceipts").get(0));
            row.put("id", String.valueOf(100 + i));
            server.table("marketReceipts").add(row);
        }
        ActivityController<MK366MarketReceipt> c = open();
        ListView list = c.get().findViewById(R.id.mk366ListView);
        SmartRefreshLayout refresh = c.get().findViewById(R.id.refreshLayout);
        // The first page holds 20 rows.
        waitFor(() -> list.getAdapter().getCount() == 20);

        assertTrue(refresh.autoLoadMore());
        // Idling lets the load-more animation and its request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 29);
        // Load-more asks again from the start with size 40 instead of fetching page two, and gets
        // all 29 rows.
        assertEquals("40", server.lastParams(MK366Api.action_wb_GetMarketReceipt).get("size"));

        // the footer's "finished" state runs out before a pull can start again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh goes back to the first 20 rows.
        assertTrue(refresh.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void anErrorCodeEmptiesTheListAndOnlyRole4MayAdd() throws Exception {
        signInStaff("zhangsan", "123456");
        // The first list request fails with a server message.
        server.failNext(MK366Api.action_wb_GetMarketReceipt, "查询失败");
        ActivityController<MK366MarketReceipt> c = open();
        MK366MarketReceipt a = c.get();
        // Waiting for the request first keeps the noDataTip check from passing before the load has
        // run.
        waitFor(() -> server.lastParams(MK366Api.action_wb_GetMarketReceipt) != null);
        waitFor(() -> a.findViewById(R.id.noDataTip).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) a.findViewById(R.id.mk366ListView)).getAdapter().getCount());

        // zhangsan lacks role 4, so the add button shows a toast and starts nothing.
        a.findViewById(R.id.mk366AddImg).performClick();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
