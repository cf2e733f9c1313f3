/*
 * Drives the student information screen end to end against the test server: each test signs in,
 * opens the screen and waits for its three contracts, then works a top filter, the filter drawer,
 * a row or the refresh layout, and checks both the rows shown and the parameters the screen last
 * sent. open() fills the fields that names(), topMenu() and tapCell() read, so it must run first
 * in every test. Filters stay set until cleared, so each part of a test cancels or resets its
 * filter before the next part starts.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** "学生信息": the contract list, its top filters and filter drawer, and opening a contract. */
public class MK366StudentInfoTest extends OATestBase {

    /**
     * Kept so the campus part can pause and resume the screen around the picker result.
     */
    private ActivityController<MK366StudentInfo> controller;
    private MK366StudentInfo screen;
    private ListView list;

    /**
     * setup() creates, starts and resumes the screen before the wait; the wait on the three names
     * in this order is what makes the row indexes used later valid (0 王小明, 1 赵小红, 2 陈小宝).
     */
    private void open() throws Exception {
        signInStaff("zhangsan", "123456");
        controller = Robolectric.buildActivity(MK366StudentInfo.class, new Intent()).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.mkStudentInfoList);
        waitFor(() -> names().equals(Arrays.asList("王小明", "赵小红", "陈小宝")));
    }

    /**
     * Reads each name from a fresh view asked of the adapter (null convertView), not from the
     * ListView's children, so rows that are not laid out still count.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv1)).getText().toString());
        }
        return names;
    }

    /**
     * Positions used below: 0 student name, 1 contract number, 2 filter drawer, 3 and 4 signing
     * start and end date, 5 campus.
     */
    private void topMenu(int position) {
        GridView top = screen.findViewById(R.id.mkFilterGridView);
        top.performItemClick(null, position, position);
        // Idling the main looper lets the dialog, popup or started picker appear before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the cell of a drawer grid that shows this text on screen. */
    private void tapCell(View drawer, int gridId, String text) {
        GridView grid = drawer.findViewById(gridId);
        // Only the cells currently laid out are searched, so the wanted text must be visible;
        // adding getFirstVisiblePosition() turns the child index into an adapter position.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text.equals(((TextView) grid.getChildAt(i).findViewById(R.id.filterTitle)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), grid.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        // Reached only when no visible cell matched, so a missing cell fails with its text instead
        // of a wrong cell being clicked.
        fail(text + " is not on screen");
    }

    /**
     * month is zero-based, as DatePickerDialog takes it, so pickDate(2024, 4, 1) selects
     * 2024-05-01.
     */
    private void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button delivers the date to the screen; the idle then runs what that
        // starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheContractsAndARowOpensItsContract() throws Exception {
        open();
        // Row 1 is 赵小红, the second contract in load order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("IA20240902", ((TextView) row.findViewById(R.id.tv7)).getText().toString());
        assertEquals("东区校区", ((TextView) row.findViewById(R.id.tv5)).getText().toString());

        // The icon folds the details out under the row.
        row.findViewById(R.id.mk366StudentIcon).performClick();
        // A new view from the adapter still shows the details, so the folded-out state is kept by
        // the adapter, not by the clicked view.
        ListView infos = list.getAdapter().getView(1, null, list).findViewById(R.id.infos);
        assertEquals(View.VISIBLE, infos.getVisibility());
        assertEquals("钱老师", ((TextView) infos.getAdapter().getView(0, null, infos).findViewById(R.id.info)).getText().toString());

        row.findViewById(R.id.mkStuContainer).performClick();
        // The start is not immediate, hence the wait; the contract request for this row carried
        // contractId 2.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MK366AddStudent_1_1_and_small.class.getName(), started.getComponent().getClassName());
        // classtype 2 goes with this row's 小班 contract, which the form's second section title also
        // names.
        assertEquals(2, started.getIntExtra("classtype", 0));
        assertEquals("2", server.lastParams("AppContractInfo/GetContractInfoById").get("contractId"));
        // Building the form from the same intent shows that what the list passes is enough to fill
        // it.
        MK366AddStudent_1_1_and_small form = Robolectric.buildActivity(MK366AddStudent_1_1_and_small.class, started).setup().get();
        assertEquals("赵小红", ((EditText) form.findViewById(R.id.mk1_ed)).getText().toString());
        View section2 = form.findViewById(R.id.mk366StudentFormSection2);
        assertEquals("合同信息（小班）", ((TextView) section2.findViewById(R.id.mk366Title)).getText().toString());
        assertEquals("小班英语", ((TextView) section2.findViewById(R.id.mk3_tv)).getText().toString());
    }

    @Test
    public void topMenusNarrowTheList() throws Exception {
        open();
        // Student name: a part of the name is enough; cancel clears it.
        topMenu(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_message)).setText("王");
        dialog.findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> names().equals(Arrays.asList("王小明")));
        topMenu(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        waitFor(() -> names().size() == 3);

        // Contract number.
        topMenu(1);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_message)).setText("0903");
        dialog.findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> names().equals(Arrays.asList("陈小宝")));
        topMenu(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        waitFor(() -> names().size() == 3);

        // Signing dates: from 2024-05-01 to 2024-06-30; a start after the end is refused.
        topMenu(3);
        // Month 4 is May, so the start 2024-05-01 drops 王小明.
        pickDate(2024, 4, 1);
        waitFor(() -> names().equals(Arrays.asList("赵小红", "陈小宝")));
        topMenu(4);
        // Month 5, day 30 is 2024-06-30, sent in yyyy-MM-dd form as signDateEnd.
        pickDate(2024, 5, 30);
        waitFor(() -> names().equals(Arrays.asList("赵小红")));
        assertEquals("2024-06-30", server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("signDateEnd"));
        topMenu(3);
        // Month 6 is July, so 2024-07-01 falls after the 2024-06-30 end.
        pickDate(2024, 6, 1);
        assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
        // The last query still carries the old start, so the refused date was neither kept nor
        // sent.
        assertEquals("2024-05-01", server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("signDateStart"));
    }

    @Test
    public void drawerAndCampusNarrowTheListAndRefreshKeepsThem() throws Exception {
        open();
        // Filter drawer: contract type 小班, then reset.
        topMenu(2);
        // The drawer view is taken once and used after every reopening, so the screen keeps the
        // same popup content between openings.
        View drawer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) drawer.findViewById(R.id.mk366TypeGrid)).performItemClick(null, 2, 2);
        drawer.findViewById(R.id.confirmPop).performClick();
        waitFor(() -> names().equals(Arrays.asList("赵小红")));
        assertEquals("1", server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("contractType"));
        topMenu(2);
        ((GridView) drawer.findViewById(R.id.mk366completeStateGrid)).performItemClick(null, 2, 2);
        ((GridView) drawer.findViewById(R.id.mk366TypeGrid)).performItemClick(null, 0, 0);
        drawer.findViewById(R.id.confirmPop).performClick();
        waitFor(() -> names().equals(Arrays.asList("陈小宝")));
        topMenu(2);
        // Reset clears the drawer's choices and reloads, bringing back all three rows.
        drawer.findViewById(R.id.resetPop).performClick();
        waitFor(() -> names().size() == 3);
        // 未审核 sends "0", which is a choice, not "all".
        topMenu(2);
        ((GridView) drawer.findViewById(R.id.mk366ApprovalStatusGrid)).performItemClick(null, 1, 1);
        drawer.findViewById(R.id.confirmPop).performClick();
        waitFor(() -> names().equals(Arrays.asList("赵小红", "陈小宝")));
        topMenu(2);
        drawer.findViewById(R.id.resetPop).performClick();
        waitFor(() -> names().size() == 3);
        // Contract grade: its cells come with the grade list, after the drawer was built.
        topMenu(2);
        // The grade cells are found by text because they arrive later with the grade list; 四年级 is
        // sent as gradeId 4.
        tapCell(drawer, R.id.mk366ContractGradeGrid, "四年级");
        drawer.findViewById(R.id.confirmPop).performClick();
        waitFor(() -> names().equals(Arrays.asList("赵小红")));
        assertEquals("4", server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("gradeId"));
        topMenu(2);
        drawer.findViewById(R.id.resetPop).performClick();
        waitFor(() -> names().size() == 3);

        // Campus, chosen in the campus picker; the list reloads when the screen comes back.
        topMenu(5);
        // The campus menu starts the picker for a result instead of opening a dialog.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MKSelectCampusActivity.class.getName(), request.intent.getComponent().getClassName());
        // Pausing before the result and resuming after it mirrors coming back from the picker; the
        // reload happens on resume.
        controller.pause();
        shadowOf(screen).receiveResult(request.intent, 100, new Intent().putExtra("id", "2").putExtra("name", "东区校区"));
        controller.resume();
        waitFor(() -> names().equals(Arrays.asList("赵小红")));

        // Pull to refresh keeps the filters; load more asks for 40 rows from the top.
        SmartRefreshLayout refreshLayout = screen.findViewById(R.id.refreshLayout);
        // autoLoadMore(0) starts a load without delay; idling two seconds lets the layout's posted
        // work run before the wait on the request.
        refreshLayout.autoLoadMore(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "40".equals(server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("size")));
        assertEquals("2", server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("campusId"));
        // page 1 and campusId 2 show that the load restarted from the first page with the campus
        // filter still applied.
        assertEquals("1", server.lastParams("AppContractInfo/ConsultationInfoSelect2").get("page"));
    }
}
