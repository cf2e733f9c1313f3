/*
 * Runs each waiting list of the workbench against the server's sample data and checks what it
 * shows and sends. Each test signs a staff account in, builds one list screen with open, then
 * polls with waitFor until the adapter holds the expected number of rows, because the rows arrive
 * from an asynchronous answer. Rows are read through row, which forces a layout so the ListView
 * has child views. Assign and commitDialog drive the consultant picker and the approval dialog.
 * The server's recorded parameters and tables then confirm what was sent and stored.
 */
package com.renriren.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renriren.e.MKTool.city.MKSelectCity_RoleUser1;
import com.renriren.e.MKTool.dialog.MKAlert_Commit;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUser;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366ClassScarcity;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366DiscountCheckBack;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366Interview;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366OMarResDistribution;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366Offline30Day;
import com.renriren.e.page.staff.sub_workbench.waiting2.MK366DiscountChcek2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The workbench's waiting lists, opened as the workbench page opens them. */
public class WorkbenchWaitingTest extends OATestBase {

    @Test
    public void revisitWarningsShowTheUsersRowsAndLoadMore() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366Interview screen = open(MK366Interview.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        // Reading rows before the count is reached would find the adapter still empty, since the
        // list fills only after the server answers.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("超级管理员（总部）", text(screen, R.id.userInfoTv));
        assertEquals("刘小明", text(row(list, 0), R.id.tv1));
        assertEquals("2020-09-08", text(row(list, 0), R.id.tv2));
        assertEquals("陈静", text(row(list, 1), R.id.tv7));
        // The request carries the signed-in account's id, which the server knows as "2".
        assertEquals("2", server.lastParams("AppWorkStation/GetRevisitWarnList").get("curUserId"));

        // load more asks again from page 1 for 40 rows
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The main looper is paused in tests, so the refresh layout's load-more animation and its
        // delayed callbacks run only once simulated time is advanced; without this the second
        // request may never be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The test waits on the recorded size rather than on the row count, because the count
        // alone could not show that a second request was made.
        waitFor(() -> "40".equals(server.lastParams("AppWorkStation/GetRevisitWarnList").get("size")));
        assertEquals("1", server.lastParams("AppWorkStation/GetRevisitWarnList").get("page"));
    }

    @Test
    public void renewalWarningsShowTheConsultantsContracts() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366ClassScarcity screen = open(MK366ClassScarcity.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("HT2020002", text(row(list, 1), R.id.tv4));
        assertEquals("2700", text(row(list, 1), R.id.tv8));
        assertEquals("18", text(row(list, 1), R.id.tv9));
        // The empty-list tip is hidden once rows arrive.
        assertEquals(View.GONE, screen.findViewById(R.id.noDataTip).getVisibility());
    }

    @Test
    public void studentsWithoutClassesShowTheContractType() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366Offline30Day screen = open(MK366Offline30Day.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("一对一", text(row(list, 0), R.id.tv3));
        assertEquals("小班", text(row(list, 1), R.id.tv3));
        assertEquals("托班", text(row(list, 2), R.id.tv3));
        assertEquals("2020-08-01", text(row(list, 2), R.id.tv6));
    }

    @Test
    public void discountInformationForDirectSalesShowsTheReason() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366DiscountCheckBack screen = open(MK366DiscountCheckBack.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("孙小丽", text(row(list, 0), R.id.tv1));
        assertEquals("校长/主管", text(row(list, 0), R.id.tv7));
        assertEquals("请补充特批说明", text(row(list, 0), R.id.tv8));
    }

    @Test
    public void aListAnswerWithAnotherCodeEmptiesTheList() throws Exception {
        signInStaff("lisi", "123456");
        // failNext is armed before the screen opens, since the screen sends its first request
        // while it is being created; arming it later would let that first answer succeed.
        server.failNext("AppWorkStation/GetClassRemainList", "查询失败");
        MK366ClassScarcity screen = open(MK366ClassScarcity.class);
        // Requiring the request to be recorded as well keeps the check from passing on the
        // screen's state before any answer arrives.
        waitFor(() -> server.lastParams("AppWorkStation/GetClassRemainList") != null
                && screen.findViewById(R.id.noDataTip).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) screen.findViewById(R.id.mk366ListView)).getAdapter().getCount());

        // a pull to refresh asks again and shows the user's row
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the refresh the list is read again before waiting on its new count of one row.
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("赵小刚", text(row(list, 0), R.id.tv1));
        assertEquals(View.GONE, screen.findViewById(R.id.noDataTip).getVisibility());
    }

    @Test
    public void marketResourcesGoToThePickedConsultant() throws Exception {
        signInStaff("lisi", "123456");
        MK366OMarResDistribution screen = open(MK366OMarResDistribution.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("郑小雨", text(row(list, 0), R.id.tv1));
        assertEquals("未知", text(row(list, 1), R.id.tv2));

        // The picker is opened from the first row's assign button; the intent it started is
        // checked and then fed back.
        Intent pick = assign(screen, row(list, 0));
        assertEquals(MKSelectCity_RoleUser1.class.getName(), pick.getComponent().getClassName());
        // The picked user comes back under result code 100; the assigned row then leaves the list,
        // so the count drops from 2 to 1.
        shadowOf(screen).receiveResult(pick, 100, zhangsanPicked(pick));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The stored consultant of the first resource becomes "2", the id inside zhangsanPicked.
        assertEquals("2", server.table("marketResources").get(0).get("zxs"));
        assertEquals("王小川", text(row(list, 0), R.id.tv1));
    }

    @Test
    public void marketResourcesStayWithoutAConsultantOrOnAnotherCode() throws Exception {
        signInStaff("lisi", "123456");
        MK366OMarResDistribution screen = open(MK366OMarResDistribution.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // the picker closed with no consultant picked
        shadowOf(screen).receiveResult(assign(screen, row(list, 0)), Activity.RESULT_CANCELED, null);
        // Idling runs any work the result posted, so a request, had one been sent, would be
        // recorded before assertNull checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastParams("AppContractInfo/ConsultationInfoxzfp"));

        server.failNext("AppContractInfo/ConsultationInfoxzfp", "分配失败");
        Intent pick = assign(screen, row(list, 0));
        shadowOf(screen).receiveResult(pick, 100, zhangsanPicked(pick));
        waitFor(() -> "分配失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed answer the resource keeps an empty consultant and both rows stay
        // listed.
        assertEquals("", server.table("marketResources").get(0).get("zxs"));
        assertEquals(2, list.getAdapter().getCount());
    }

    /** What the picker hands back when 张三 is picked. */
    private Intent zhangsanPicked(Intent pick) {
        // The user extra is a MK366BeanSimpleUser parsed from JSON with id "2". The listId extra
        // is copied from the intent the screen sent, so the result echoes back the row it came
        // from.
        return new Intent()
                .putExtra("citySelect", new Gson().fromJson("{\"id\": \"2\", \"userName\": \"张三\"}", MK366BeanSimpleUser.class))
                .putExtra("listId", pick.getStringExtra("listId"));
    }

    /** Taps the row's assign button; returns the picker it opens. */
    private Intent assign(Activity screen, View row) {
        // The click handler may post work, so the looper is idled before reading the started
        // activity.
        row.findViewById(R.id.tv6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the recorded start; if no activity was started for a result, reading
        // .intent throws a NullPointerException.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void discountApprovalApprovesTheTickedRows() throws Exception {
        signInStaff("lisi", "123456");
        MK366DiscountChcek2 screen = open(MK366DiscountChcek2.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("优惠审核", text(screen, R.id.title));
        assertEquals("500", text(row(list, 0), R.id.tv7));

        // Ticking one row makes the commit button show the count, as "审核(1)".
        row(list, 0).findViewById(R.id.checkbox).performClick();
        assertEquals("审核(1)", text(screen, R.id.commitBtn));
        screen.findViewById(R.id.commitBtn).performClick();
        commitDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Each ticked id is followed by a comma, so the single row with id 1 is sent as "1,".
        assertEquals("1,", server.lastParams("AppContractInfo/SHContactInfo").get("ids"));
        assertEquals("1", server.table("discountChecks").get(0).get("state"));
        assertEquals("陈小红", text(row(list, 0), R.id.tv1));
        // After the approval the selection is cleared, so the button drops its count.
        assertEquals("审核", text(screen, R.id.commitBtn));
    }

    @Test
    public void discountApprovalAsksDirectSalesForMoreInformation() throws Exception {
        signInStaff("lisi", "123456");
        MK366DiscountChcek2 screen = open(MK366DiscountChcek2.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // The select-all image ticks every listed row, which gives a count of 2.
        screen.findViewById(R.id.allCheckImg).performClick();
        assertEquals("审核(2)", text(screen, R.id.commitBtn));
        screen.findViewById(R.id.commitBtn).performClick();
        Dialog alert = commitDialog();
        ((EditText) alert.findViewById(R.id.alert_ed)).setText("请补充优惠说明");
        // The dialog's cancel button sends the reject request with the typed reason, not just a
        // close; the list empties, so the tab bar hides and the empty tip shows.
        alert.findViewById(R.id.alert_cancel).performClick();
        waitFor(() -> screen.findViewById(R.id.noDataTip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tab).getVisibility());
        assertEquals("请补充优惠说明", server.lastParams("AppContractInfo/BHSHContactInfo").get("reason"));
        assertEquals("2", server.table("discountChecks").get(1).get("state"));

        // the consultant now finds both among the discount information to complete
        signInStaff("zhangsan", "123456");
        MK366DiscountCheckBack back = open(MK366DiscountCheckBack.class);
        ListView backList = back.findViewById(R.id.mk366ListView);
        waitFor(() -> backList.getAdapter().getCount() == 3);
        assertEquals("请补充优惠说明", text(row(backList, 0), R.id.tv8));
    }

    @Test
    public void discountApprovalNeedsATickAndShowsAnotherCode() throws Exception {
        signInStaff("lisi", "123456");
        MK366DiscountChcek2 screen = open(MK366DiscountChcek2.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // With nothing ticked, confirming only shows a toast, and no approval request is sent.
        screen.findViewById(R.id.commitBtn).performClick();
        commitDialog().findViewById(R.id.alert_confirm).performClick();
        assertEquals("未选中合同", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("AppContractInfo/SHContactInfo"));

        server.failNext("AppContractInfo/SHContactInfo", "审核失败");
        row(list, 1).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.commitBtn).performClick();
        commitDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> "审核失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed approval leaves the stored state at "0", keeps both rows and keeps the tick, so
        // the button still reads "审核(1)".
        assertEquals("0", server.table("discountChecks").get(1).get("state"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("审核(1)", text(screen, R.id.commitBtn));
    }

    /**
     * The screen is started with an explicit intent and taken through setup (create, start,
     * resume, visible) before it is returned.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The approval dialog that is showing now. */
    private Dialog commitDialog() {
        // Every dialog ever shown is scanned. Only the last MKAlert_Commit still showing is kept,
        // so a dialog dismissed by an earlier commit is skipped. The result is null when none is
        // showing.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MKAlert_Commit && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    /** The row the list shows at this position. */
    private View row(ListView list, int position) {
        // Robolectric does no layout on its own, so the list is measured and laid out at a fixed
        // 720 by 4000 pixels to create its child views. getChildAt counts from the first visible
        // row, so the position matches only while the list sits at its top and the rows fit in
        // 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    /**
     * Reads a TextView found on the whole screen.
     */
    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a single row view.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
