/*
 * Drives the class-sheet add screen and its modify counterpart through their campus and contract
 * pickers, time dialog, pop lists and picture grid, then checks the server's eclassInfo table and
 * the MK366_e_class list built from it. The screen field holds the activity a test built last, and
 * text, tap and popPick all read it, so each test assigns it before calling them. The table starts
 * with three sheets: a first save adds row 4, and a change rewrites an existing row in place.
 */
package com.renriren.e.page.staff.sub_home.feedback.eclass_sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_eclassAddStuCon;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.imageSelector.selecter.ImageSelectorActivity;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.MK366_e_class;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Opening a class (新增电子课时单) and changing one (修改电子课时单). */
public class MK366EclassFeedback_addTest extends OATestBase {
    /**
     * Used both to check that a refused form sent no save request and to make the next save answer
     * with an error.
     */
    private static final String SAVE = MK366Api.action_wb_SaveClassInfo;
    /**
     * Reassigned each time a test builds an activity; the helpers throw a NullPointerException
     * until it is set.
     */
    private Activity screen;

    @Before
    public void signIn() throws Exception {
        signInStaff("wujing", "123456");
        // Set before any activity is built, pointing at a file under the application's cache
        // directory.
        MK366Constant.IMG_ADD = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mkAddImg.png").getPath();
    }

    /**
     * Works for EditText fields too, since EditText extends TextView; an id missing from screen
     * gives a NullPointerException.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so dialogs, toasts
     * and started activities exist before the next assertion.
     */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row that loads a pop list from the stand-in, then picks the entry at position. */
    private List<String> popPick(int row, final int position) throws InterruptedException {
        tap(row);
        // The pop list fills its entries after the tap, hence the wait for a showing
        // MKPopBottomLeft rather than reading the latest dialog at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MKPopBottomLeft && ShadowDialog.getLatestDialog().isShowing());
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.choiseListView);
        List<String> shown = new ArrayList<>();
        // Each label is read from a fresh row view built by the adapter, so the returned list
        // follows the order the user sees.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            shown.add(((TextView) choices.getAdapter().getView(i, null, choices).findViewById(R.id.busSelectInfo)).getText().toString());
        }
        // The click passes no view and uses the position as the row id as well; the labels are
        // returned for callers that check the choices offered.
        choices.performItemClick(null, position, position);
        return shown;
    }

    /**
     * Matches with id.equals, so only String ids match; with no match it returns null, and a
     * caller reading a field from that throws.
     */
    private Map<String, Object> row(String id) {
        for (Map<String, Object> row : server.table("eclassInfo")) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Rewrites the same cache file on each call with a 40 by 30 blue PNG, so the picture selector
     * result points at a real file.
     */
    private File photo() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void openAClass() throws Exception {
        screen = Robolectric.buildActivity(MK366EclassFeedback_add.class).setup().get();
        assertEquals("吴静(班主任)", text(R.id.currentPositionTv));

        pickWangXiaohuasContract();

        ((TextView) screen.findViewById(R.id.tv1_3)).setText("2");
        // Opens the start-time dialog; the next line takes it as the latest dialog, so no other
        // dialog may open in between.
        tap(R.id.lyBtn1_7);
        Dialog timePicker = ShadowDialog.getLatestDialog();
        ((NumberPicker) timePicker.findViewById(R.id.year_pv)).setValue(2025);
        ((NumberPicker) timePicker.findViewById(R.id.month_pv)).setValue(3);
        ((NumberPicker) timePicker.findViewById(R.id.day_pv)).setValue(10);
        ((NumberPicker) timePicker.findViewById(R.id.hour_pv)).setValue(9);
        ((NumberPicker) timePicker.findViewById(R.id.minute_pv)).setValue(30);
        // Confirming writes the picked values to tv1_7 as year-month-day hour:minute:second, with
        // zero seconds.
        timePicker.findViewById(R.id.tv_select).performClick();
        assertEquals("2025-03-10 09:30:00", text(R.id.tv1_7));
        // the end is the start plus class length (45) times the class count (2), in minutes
        assertEquals("2025-03-10 11:00:00", text(R.id.tv1_8));

        // The subject list offers two entries in this order, and position 1 picks the second.
        assertEquals(Arrays.asList("数学", "英语"), popPick(R.id.lyBtn1_9, 1));
        assertEquals("英语", text(R.id.tv1_9));
        popPick(R.id.lyBtn1_10, 1);
        assertEquals("补课课时", text(R.id.tv1_10));

        // a picture from the phone's gallery
        RecyclerView grid = screen.findViewById(R.id.rv_image);
        // Position 0 of the picture grid is the add cell; its click starts ImageSelectorActivity
        // for a result rather than adding a picture itself.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), request.getComponent().getClassName());
        // The selector's answer is a select_result string list holding one path, delivered with
        // RESULT_OK.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo().getPath()))));

        tap(R.id.submit);
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // toast and the table.
        waitFor(() -> screen.isFinishing());
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = row("4");
        assertEquals("王小华", saved.get("studentName"));
        assertEquals("3", saved.get("contractId"));
        assertEquals("8", saved.get("teacherId"));
        assertEquals("英语", saved.get("courseName"));
        assertEquals("补课课时", saved.get("classtype"));
        // studenttype holds the class count typed into tv1_3.
        assertEquals("2", saved.get("studenttype"));
        assertEquals("2025-03-10 09:30:00", saved.get("starttime"));
        // Only the prefix of the uploaded picture's stored path is fixed.
        assertTrue(((String) saved.get("fileUrl1")).startsWith("files/"));

        // the new class is in the list
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MK366_e_class.class).putExtra("type", "1");
        final ListView list = Robolectric.buildActivity(MK366_e_class.class, listIntent).setup().get().findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void twoNewClassesAreKeptApartAndShowTheirOwnCount() throws Exception {
        // Each pass builds a fresh add screen and saves one sheet, first with a class count of 3
        // and then 1.
        for (String count : new String[]{"3", "1"}) {
            screen = Robolectric.buildActivity(MK366EclassFeedback_add.class).setup().get();
            pickWangXiaohuasContract();
            ((TextView) screen.findViewById(R.id.tv1_3)).setText(count);
            tap(R.id.lyBtn1_7);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
            popPick(R.id.lyBtn1_9, 0);
            popPick(R.id.lyBtn1_10, 0);
            tap(R.id.submit);
            waitFor(() -> screen.isFinishing());
        }
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MK366_e_class.class).putExtra("type", "1");
        final ListView list = Robolectric.buildActivity(MK366_e_class.class, listIntent).setup().get().findViewById(R.id.mk366ListView);
        // Three stored sheets plus the two just saved.
        waitFor(() -> list.getAdapter().getCount() == 5);
        // Position 3 is the first of the two new sheets, the one saved with count 3.
        View first = list.getAdapter().getView(3, null, list);
        // The count label has two spaces after 课时, and a new sheet starts as 未确认.
        assertEquals(Arrays.asList("课时  3", "李四", "吴静", "未确认"), Arrays.asList(((TextView) first.findViewById(R.id.tv6)).getText().toString(),
                ((TextView) first.findViewById(R.id.tv4)).getText().toString(), ((TextView) first.findViewById(R.id.tv8)).getText().toString(),
                ((TextView) first.findViewById(R.id.tv10)).getText().toString()));
        // Deleting asks for confirmation in an alert before anything is sent.
        first.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The remaining new sheet moves to position 3 and still shows its own count of 1, so the
        // two saves neither shared nor overwrote a row.
        assertEquals("课时  1", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv6)).getText().toString());
    }

    @Test
    public void theFormComesBackAfterThePhoneTurns() throws Exception {
        // the system re-creates the screen and its picture fragment
        screen = Robolectric.buildActivity(MK366EclassFeedback_add.class).setup().recreate().get();
        assertEquals("吴静(班主任)", text(R.id.currentPositionTv));
    }

    @Test
    public void aContractPickedLastStillSetsTheEnd() throws Exception {
        screen = Robolectric.buildActivity(MK366EclassFeedback_add.class).setup().get();
        ((TextView) screen.findViewById(R.id.tv1_3)).setText("2");
        // The start time is chosen before any contract, the reverse of openAClass.
        tap(R.id.lyBtn1_7);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // The end time must be filled even though the contract, which brings the class length,
        // arrives after the start.
        pickWangXiaohuasContract();
        // class length 45 times 2 classes after the start
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses the shown start, adds 90 minutes as 90 times 60000 ms and formats back with the
        // same pattern; a 09:30:00 start must show 11:00:00.
        assertEquals(format.format(new Date(format.parse(text(R.id.tv1_7)).getTime() + 90 * 60000)), text(R.id.tv1_8));
    }

    /** Picks 总校区 and then, in the contract picker of that campus, 王小华's contract. */
    private void pickWangXiaohuasContract() throws InterruptedException {
        // The campus row starts MKSelectCityActivity for a result.
        tap(R.id.lyBtn1_1);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MKSelectCityActivity.class.getName(), request.getComponent().getClassName());
        // Delivers the campus the picker would return; its id 1 is what the contract picker
        // receives next.
        shadowOf(screen).receiveResult(request, 100, new Intent().putExtra("citySelect", new CityModel("1", "总校区", "")));

        // the student's contract, picked in the contract picker of that campus
        tap(R.id.lyBtn1_2);
        request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("1", request.getStringExtra("campusId"));
        // Builds the real picker activity from that intent, so its list loading and filtering run
        // as they would on the device.
        MKSelectCity_eclassAddStuCon picker = Robolectric.buildActivity(MKSelectCity_eclassAddStuCon.class, request).setup().get();
        final ListView contracts = picker.findViewById(R.id.country_lvcountry);
        // a header row, then the campus's two contracts
        waitFor(() -> contracts.getAdapter().getCount() == 3);
        ((EditText) picker.findViewById(R.id.filterEdit)).setText("王小华");
        // After filtering by the student's name, the wanted contract sits at position 1, after the
        // header row.
        contracts.performItemClick(null, 1, 1);
        // Hands the picker's own result code and intent back to the form, as the system would on
        // return.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王小华 IA20240903", text(R.id.tv1_2));
        // The contract also fills the grade row tv1_5.
        assertEquals("三年级", text(R.id.tv1_5));
    }

    /** Taps 修改 on the first row of the class-sheet list; returns the Intent it started. */
    private Intent tapChangeInTheList() throws InterruptedException {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MK366_e_class.class).putExtra("type", "1");
        MK366_e_class list = Robolectric.buildActivity(MK366_e_class.class, listIntent).setup().get();
        final ListView rows = list.findViewById(R.id.mk366ListView);
        // The list loads asynchronously; three rows are stored before any test adds one.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.modifyBtn).performClick();
        // Modify starts its screen with startActivity rather than for a result, so the plain
        // started-activity queue is read.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void changeAClass() throws Exception {
        Intent intent = tapChangeInTheList();
        assertEquals(MK366EclassFeedback_amodify2.class.getName(), intent.getComponent().getClassName());

        screen = Robolectric.buildActivity(MK366EclassFeedback_amodify2.class, intent).setup().get();
        // The stored sheet is fetched after the screen opens, so the test waits for the contract
        // label before reading the other fields.
        waitFor(() -> text(R.id.tv1_2).equals("王小明 IA20240901"));
        assertEquals("数学", text(R.id.tv1_9));
        assertEquals("2024-09-02 10:00:00", text(R.id.tv1_7));
        assertEquals("200", text(R.id.tv1_4));

        ((TextView) screen.findViewById(R.id.tv1_3)).setText("3");
        popPick(R.id.lyBtn1_9, 1);
        tap(R.id.submit);
        waitFor(() -> screen.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Still three rows: the change updates the sheet instead of adding one.
        assertEquals(3, server.table("eclassInfo").size());
        assertEquals("英语", row("1").get("courseName"));
        assertEquals("3", row("1").get("classcount"));
        // The typed count of 3 is stored in both classcount and classcountTotal.
        assertEquals("3", row("1").get("classcountTotal"));
        // No new picture was picked, so the stored file path is kept.
        assertEquals("files/eclass1.png", row("1").get("fileUrl1"));
    }

    /** Takes the time picker's choice as it opens: the minute the screen opened, between since and now. */
    private void assertStartTimePickerEndsNow(String since) {
        tap(R.id.lyBtn1_7);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        String picked = text(R.id.tv1_7);
        // Text comparison orders these values in time only because both use zero-padded
        // year-month-day hour:minute:second fields; the current time read here is the upper bound.
        assertTrue(picked, picked.compareTo(since) >= 0 && picked.compareTo(MK366Tool.currentDate_yyyy_MM_dd_hms2()) <= 0);
    }

    @Test
    public void aClassHeldNowCanBeEnteredAndChanged() throws Exception {
        Intent intent = tapChangeInTheList();
        // Taken before the screen is built, so the dialog's default cannot be earlier than it.
        String since = MK366Tool.currentDate_yyyy_MM_dd_hms2();
        screen = Robolectric.buildActivity(MK366EclassFeedback_amodify2.class, intent).setup().get();
        assertStartTimePickerEndsNow(since);

        since = MK366Tool.currentDate_yyyy_MM_dd_hms2();
        screen = Robolectric.buildActivity(MK366EclassFeedback_add.class).setup().get();
        assertStartTimePickerEndsNow(since);
    }

    @Test
    public void requiredFieldsComeFirstAndRefusalsAreShown() throws Exception {
        screen = Robolectric.buildActivity(MK366EclassFeedback_add.class).setup().get();
        // With everything empty, the contract is the first thing asked for.
        tap(R.id.submit);
        assertEquals("请选择学生合同", ShadowToast.getTextOfLatestToast());
        // The contract row needs a campus first; it shows a toast and starts no picker.
        tap(R.id.lyBtn1_2);
        assertEquals("请先选择校区", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        ((TextView) screen.findViewById(R.id.tv1_2)).setText("王小明 IA20240901");
        // The contract label is set directly, bypassing the picker; the checks that follow ask for
        // class type, start time and subject in that order.
        tap(R.id.submit);
        assertEquals("请选择课时性质", ShadowToast.getTextOfLatestToast());
        popPick(R.id.lyBtn1_10, 0);
        tap(R.id.submit);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(R.id.lyBtn1_7);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        tap(R.id.submit);
        assertEquals("请选择教学科目", ShadowToast.getTextOfLatestToast());
        // Every refusal so far was made on the phone: no save request has reached the server.
        assertNull(server.lastParams(SAVE));

        popPick(R.id.lyBtn1_9, 0);
        // The next save call is answered with this error message instead of storing a row.
        server.failNext(SAVE, "该时间段已有课时");
        tap(R.id.submit);
        waitFor(() -> "该时间段已有课时".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The form stays open and the table keeps its three rows.
        assertEquals(3, server.table("eclassInfo").size());
    }
}
