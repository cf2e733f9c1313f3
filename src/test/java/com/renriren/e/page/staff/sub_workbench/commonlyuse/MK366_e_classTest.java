/*
 * Robolectric tests drive the class-sheet list screen MK366_e_class against the fake server from
 * OATestBase, checking both the rows shown and the parameters the list action last received. Each
 * test starts with open, which signs a staff member in, launches the screen with a "type" extra
 * and waits for the first load. The helpers tapFilter, pickerAnswers and pickDate then change one
 * filter at a time, and sent reads back what the next list request carried. Filters are chained
 * inside a test, so each row count depends on every filter set before it.
 */
package com.renriren.e.page.staff.sub_workbench.commonlyuse;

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

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_eclassHeadT;
import com.renriren.e.MKTool.city.MKSelectCity_eclassTeacher;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedback_add;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedback_detail;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** The classes list (电子课时单): its filters, deleting a class and the class detail. */
public class MK366_e_classTest extends OATestBase {
    /**
     * Action key used both to read the list request's last parameters and to make the next list
     * call fail.
     */
    private static final String LIST = MK366Api.action_wb_GetClassInfoList;
    /**
     * Kept so a test can pause and resume the same activity; the resume is what makes the screen
     * reload after a picker result or in the failure step.
     */
    private ActivityController<MK366_e_class> controller;
    private MK366_e_class screen;
    private ListView list;

    /** Opens the list as the home menu ("1") or the workbench ("2") does. */
    private void open(String type, int rows) throws InterruptedException {
        signInStaff("zhangsan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MK366_e_class.class);
        intent.putExtra("type", type);
        controller = Robolectric.buildActivity(MK366_e_class.class, intent).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.mk366ListView);
        // The first load is asynchronous, so open blocks until the adapter holds the expected
        // count instead of checking at once.
        waitForRows(rows);
    }

    private void waitForRows(final int rows) throws InterruptedException {
        // Polls the adapter count; a count that never arrives fails inside waitFor rather than
        // here.
        waitFor(() -> list.getAdapter().getCount() == rows);
    }

    private String cell(int row, int id) {
        // Builds a fresh row view from the adapter with no recycled view, so the text reflects the
        // adapter's data whether or not the row is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private String sent(String field) {
        // Yields null when the field was not sent; the cast assumes the value was recorded as a
        // String.
        return (String) server.lastParams(LIST).get(field);
    }

    private void tapFilter(int position) {
        GridView filters = screen.findViewById(R.id.mkFilterGridView);
        // Positions as the tests use them: 0 campus, 1 head teacher, 2 student name, 3 course, 4
        // teacher, 6 start date, 7 end date.
        filters.performItemClick(null, position, position);
        // Running the main looper executes work posted by the click, so the picker start or dialog
        // exists before the next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker the filter opened hands its row back; the list comes to the front again. */
    private void pickerAnswers(Class<?> picker, int resultCode, Intent data) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A wrong filter position fails here, naming the picker that was expected.
        assertEquals(picker.getName(), request.getComponent().getClassName());
        // The result is delivered while paused and followed by a resume, the same order the list
        // sees when a picker closes over it.
        controller.pause();
        shadowOf(screen).receiveResult(request, resultCode, data);
        controller.resume();
    }

    private static Intent city(String id, String name) {
        // Campus, head-teacher and teacher pickers all answer with a CityModel under "citySelect".
        return new Intent().putExtra("citySelect", new CityModel(id, name, ""));
    }

    private void pickDate(int filter, int year, int month, int day) {
        tapFilter(filter);
        // Assumes the tapped filter showed a DatePickerDialog; months are zero-based, so month 8
        // is September.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button hands the date to the screen's listener, and the idle runs any
        // reload it posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listFiltersRefreshAndLoadMore() throws Exception {
        // Type "1" is the home-menu entry; with no filters three rows come back.
        open("1", 3);
        assertEquals("王小明", cell(0, R.id.tv1));
        assertEquals("课时  2", cell(0, R.id.tv6));
        // The first row offers delete and the second does not, which the fixture rows decide.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.deleteBtn).getVisibility());
        assertEquals("1", sent("type"));

        tapFilter(0);
        // Result code 100 is what the screen treats as a pick; campus id 1 narrows the list to two
        // rows.
        pickerAnswers(MKSelectCityActivity.class, 100, city("1", "总校区"));
        waitForRows(2);
        assertEquals("1", sent("campusId"));

        tapFilter(3);
        pickerAnswers(MKSelectCourseActivity2.class, 100, new Intent().putExtra("id", "2").putExtra("name", "英语"));
        waitForRows(1);
        assertEquals("王小华", cell(0, R.id.tv1));

        // backing out of a picker clears its filter
        tapFilter(3);
        // A cancel with no data clears the course filter, which is then sent as "0" rather than
        // left out.
        pickerAnswers(MKSelectCourseActivity2.class, Activity.RESULT_CANCELED, null);
        waitForRows(2);
        assertEquals("0", sent("courseId"));

        tapFilter(1);
        pickerAnswers(MKSelectCity_eclassHeadT.class, 100, city("3", "李四"));
        tapFilter(4);
        pickerAnswers(MKSelectCity_eclassTeacher.class, 100, city("2", "张三"));
        // Both pickers answer back to back, so the test waits for the later teacher id before
        // checking the head-teacher id went with it.
        waitFor(() -> "2".equals(sent("teacherId")));
        assertEquals("3", sent("headTeacherId"));

        tapFilter(2);
        // The student-name filter opens a text dialog; the confirmed text goes out as studentName.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.alert_message).setText("小华");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitForRows(1);
        assertEquals("小华", sent("studentName"));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the footer must have finished before a pull can start again
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Load more shows up as size 40 with page still 1: it asks again from page 1 for twice
            // the 20 rows a refresh asks for.
            return "40".equals(sent("size")) && refresh.getState() == RefreshState.None;
        });
        assertEquals("1", sent("page"));
        // autoRefresh reports true only when the layout accepted the pull.
        assertTrue(refresh.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "20".equals(sent("size")));
    }

    @Test
    public void deleteAClass() throws Exception {
        open("1", 3);
        // Delete first opens a confirmation dialog; only confirming sends the request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitForRows(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.lastParams(MK366Api.action_wb_ClassDelete).get("classInfoId"));
        // Checks the server's table, not only the adapter, so the row is gone at the source.
        for (Map<String, Object> row : server.table("eclassInfo")) {
            assertTrue(!"1".equals(row.get("classInfoId")));
        }
    }

    @Test
    public void detailShowsTheContractAndThePicture() throws Exception {
        open("1", 3);
        // The captured intent is replayed to build the detail screen so it gets the same extras
        // the row click set.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        MK366EclassFeedback_detail detail = Robolectric.buildActivity(MK366EclassFeedback_detail.class, intent).setup().get();
        // Detail fields arrive asynchronously; the student and contract line is awaited before the
        // rest is read.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv1_2)).getText().toString().equals("王小明 IA20240901"));
        assertEquals("1", server.lastParams(MK366Api.action_wb_GetStudentListByCampusId_2).get("contractId"));
        assertEquals("40", ((TextView) detail.findViewById(R.id.tv0_2)).getText().toString());
        assertEquals("总校区", ((TextView) detail.findViewById(R.id.tv1_1)).getText().toString());
        assertEquals("李四", ((TextView) detail.findViewById(R.id.currentPositionTv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());

        GridView pictures = detail.findViewById(R.id.picGrid);
        pictures.performItemClick(null, 0, 0);
        Dialog_Pic_show shown = (Dialog_Pic_show) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The picture dialog's private pics list is read by reflection; it holds NET_URL joined
        // with the stored relative path.
        assertEquals(Collections.singletonList(MK366Api.NET_URL + "files/eclass1.png"), ReflectionHelpers.getField(shown, "pics"));
    }

    @Test
    public void onlyTheTeacherRoleMayOpenAClass() throws Exception {
        open("1", 3);
        screen.findViewById(R.id.mk366AddImg).performClick();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        // With no permission nothing is started, so the started-activity queue is empty.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The screen is not rebuilt, so the role must be read when the button is pressed for the
        // second account to pass.
        signInStaff("wujing", "123456");
        screen.findViewById(R.id.mk366AddImg).performClick();
        assertEquals(MK366EclassFeedback_add.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void datesMustBeInOrderAndRefusalsAreShown() throws Exception {
        // The workbench lists the unconfirmed sheets only.
        open("2", 2);
        // A start date far in the future lies after the end date, so it is refused and startDate
        // stays empty.
        pickDate(6, 2099, 0, 1);
        assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", sent("startDate"));

        pickDate(6, 2024, 8, 1);
        waitFor(() -> "2024-09-01".equals(sent("startDate")));
        // Month 7 day 31 is 2024-08-31, one day before the chosen start, so the end date is
        // refused.
        pickDate(7, 2024, 7, 31);
        assertEquals("结束时间小于开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(7, 2024, 8, 30);
        waitForRows(1);
        assertEquals("2024-09-30", sent("endDate"));
        // The type extra "2" still goes with every request after filters change.
        assertEquals("2", sent("type"));

        // failNext fails only the next delete call; its message becomes the screen's toast.
        server.failNext(MK366Api.action_wb_ClassDelete, "已有课时记录，不能删除");
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> "已有课时记录，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // Three rows remain, so a refused delete leaves the server unchanged.
        assertEquals(3, server.table("eclassInfo").size());

        server.failNext(LIST, "查询失败");
        // The pause and resume trigger a reload whose failure empties the list and shows the
        // no-data tip.
        controller.pause().resume();
        waitForRows(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());
    }
}
