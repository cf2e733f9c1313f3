/*
 * Fills in a new market tracking record from the list's add button, checking the repeat-student
 * lookup, each picker field, the order of required-field messages, and the two server calls a
 * submit makes: save the record, then hand it to the approver chosen in the picker. The failure
 * test shows the two calls fail separately: a failed save hands nothing on, and a failed hand-on
 * keeps the saved record, so a retry hands it on without saving it again. Results are read back
 * from the server's "marketReceipts" table and its last request parameters.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.city.MKSelectReceiptUser;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptApprover;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectGradeActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectInfoSourceActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 市场跟踪 → 新增: the new tracking record. */
public class MKMarketTrackingTest extends OATestBase {

    /** Signs in as market staff (role 4) and opens the form from the list's add button. */
    private ActivityController<MKMarketTracking> openForm() throws Exception {
        // wangwu holds role 4, so the add button opens the form instead of the no-permission
        // toast.
        signInStaff("wangwu", "123456");
        MK366MarketReceipt list = Robolectric.buildActivity(MK366MarketReceipt.class,
                new Intent(RuntimeEnvironment.getApplication(), MK366MarketReceipt.class)).setup().get();
        list.findViewById(R.id.mk366AddImg).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MKMarketTracking.class.getName(), intent.getComponent().getClassName());
        // The form is built from the captured intent, with the extras the list put into it.
        return Robolectric.buildActivity(MKMarketTracking.class, intent).setup();
    }

    /** Clicks a field and hands the picker's choice back; returns the picker's class name. */
    private static String pick(MKMarketTracking form, int field, Intent data) {
        form.findViewById(field).performClick();
        // The click's picker start is posted; idling runs it before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        // Code 100 is what the form accepts as a chosen value.
        shadowOf(form).receiveResult(request, 100, data);
        return request.getComponent().getClassName();
    }

    private static Intent choice(String id, String name) {
        return new Intent().putExtra("id", id).putExtra("name", name);
    }

    private static Intent approver() {
        // showValue is included alongside the id, name and campus fields.
        MK366MarketReceiptApprover lisi = new Gson().fromJson(
                "{\"userId\":\"3\",\"userName\":\"李四\",\"campusId\":\"2\",\"campusName\":\"东区校区\",\"showValue\":\"李四\"}",
                MK366MarketReceiptApprover.class);
        // The same "citySelect" key the approver picker uses for its result.
        return new Intent().putExtra("citySelect", lisi);
    }

    @Test
    public void aNewRecordIsCheckedForRepeatsAndHandedToTheApprover() throws Exception {
        MKMarketTracking form = openForm().get();
        View hasStu = form.findViewById(R.id.hasStu);

        // a stored student: the repeat button opens the matches
        ((EditText) form.findViewById(R.id.studentName)).setText("王小明");
        // Typing a stored name runs the repeat check, which shows hasStu once a match is found.
        waitFor(() -> hasStu.getVisibility() == View.VISIBLE);
        hasStu.performClick();
        // hasStu starts the repeat list for a result; building that screen from the request shows
        // the matches.
        Intent repeats = shadowOf(form).getNextStartedActivityForResult().intent;
        RepeatStudentInfo info = Robolectric.buildActivity(RepeatStudentInfo.class, repeats).setup().get();
        ListView rows = info.findViewById(R.id.studentlist);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("王小明", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        // The match row also shows the campus of the stored record.
        assertEquals("东区校区", ((TextView) row.findViewById(R.id.tv3)).getText().toString());

        // a new student: no repeat
        ((EditText) form.findViewById(R.id.studentName)).setText("陈新");
        // Waiting on the request's studentName first makes sure the hide follows the check for the
        // new name.
        waitFor(() -> "陈新".equals(server.lastParams(MK366Api.action_wb_CheckStudentIsRepeat).get("studentName")));
        waitFor(() -> hasStu.getVisibility() == View.GONE);

        ((EditText) form.findViewById(R.id.parPhone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.school)).setText("实验小学");
        assertEquals(MKSelectGradeActivity.class.getName(), pick(form, R.id.grade, choice("3", "三年级")));
        assertEquals(MKSelectInfoSourceActivity2.class.getName(), pick(form, R.id.consult, choice("2", "转介绍")));
        // Course picks come back ";"-terminated, as ids "1;2;" with names to match.
        assertEquals(MKSelectCourseActivity.class.getName(), pick(form, R.id.course, choice("1;2;", "数学;英语;")));
        // The info-source field shows the picked name.
        assertEquals("转介绍", ((TextView) form.findViewById(R.id.consult)).getText().toString());
        ((RadioButton) form.findViewById(R.id.B)).setChecked(true);

        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        MKSelectReceiptUser picker = Robolectric.buildActivity(MKSelectReceiptUser.class, request).setup().get();
        ListView approvers = picker.findViewById(R.id.country_lvcountry);
        // Three entries load before the pick at position 1.
        waitFor(() -> approvers.getAdapter().getCount() == 1 + 2);
        approvers.performItemClick(null, 1, 0);
        // The picker's own result code and intent go back to the form.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> stored = server.table("marketReceipts");
        Map<String, Object> added = stored.get(stored.size() - 1);
        // The four stored rows plus the new one.
        assertEquals(5, stored.size());
        assertEquals("陈新", added.get("studentName"));
        assertEquals("13912345678", added.get("parentPhone"));
        assertEquals("三年级", added.get("gradeName"));
        assertEquals("2", added.get("infoSourceId"));
        assertEquals("B", added.get("intentionality"));
        // The ";" lists are split into an id list and a comma-joined name string, the trailing
        // separator dropped.
        assertEquals(Arrays.asList("1", "2"), added.get("focusClassList"));
        assertEquals("数学,英语", added.get("focusClassValues"));
        // The hand-on sets curState "100" and puts the approver's userId and campus on the record.
        assertEquals("100", added.get("curState"));
        assertEquals("3", added.get("principalId"));
        assertEquals("东区校区", added.get("campusName"));
        // The hand-on call names the record the save just created.
        assertEquals(added.get("id"), server.lastParams(MK366Api.action_wb_LeaderMarketReceiptApproved).get("mrId"));
    }

    @Test
    public void requiredFieldsAreRefusedWithTheirMessage() throws Exception {
        MKMarketTracking form = openForm().get();
        EditText phone = form.findViewById(R.id.parPhone);
        View submit = form.findViewById(R.id.submit);

        // With nothing filled in, the phone message comes first.
        submit.performClick();
        assertEquals("请填写家长电话", ShadowToast.getTextOfLatestToast());

        // An eleven-digit number starting 12 fails the format check, and the field is cleared.
        phone.setText("12345678901");
        submit.performClick();
        assertEquals("手机号码格式错误，请正确填写", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.getText().toString());

        // numbers of the 16 and 19 ranges are mobile numbers too
        phone.setText("16612345678");
        submit.performClick();
        // A valid phone lets the checks move on to the info source.
        assertEquals("请选择信息来源", ShadowToast.getTextOfLatestToast());
        phone.setText("19912345678");
        submit.performClick();
        assertEquals("请选择信息来源", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.consult, choice("1", "地推"));
        submit.performClick();
        // Intentionality is the next required field; none is chosen, so submit stops there.
        assertEquals("请选择意向度", ShadowToast.getTextOfLatestToast());

        // Idling runs anything posted, to show no picker start is waiting.
        shadowOf(Looper.getMainLooper()).idle();
        // the last screen opened is still the info-source picker: no approver picker
        assertEquals(MKSelectInfoSourceActivity2.class.getName(), shadowOf(form).peekNextStartedActivity().getComponent().getClassName());
        // No save request was sent.
        assertNull(server.lastParams(MK366Api.action_wb_ChangeMarketReceipt));
    }

    @Test
    public void aCodeOtherThan0IsShown() throws Exception {
        MKMarketTracking form = openForm().get();
        ((EditText) form.findViewById(R.id.studentName)).setText("陈新");
        ((EditText) form.findViewById(R.id.parPhone)).setText("13912345678");
        // All required fields are filled, so submit goes on to the approver picker.
        pick(form, R.id.consult, choice("1", "地推"));
        ((RadioButton) form.findViewById(R.id.A)).setChecked(true);

        // the save is refused: nothing is handed on
        server.failNext(MK366Api.action_wb_ChangeMarketReceipt, "保存失败");
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100, approver());
        // A failed save shows 新增失败 and never calls the hand-on.
        waitFor(() -> "新增失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastParams(MK366Api.action_wb_LeaderMarketReceiptApproved));
        assertFalse(form.isFinishing());

        // the hand-on is refused: its message is shown and the form stays
        server.failNext(MK366Api.action_wb_LeaderMarketReceiptApproved, "审批人不存在");
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100, approver());
        // The hand-on's own server message is shown as the toast.
        waitFor(() -> "审批人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // The save went through, so the table already holds the new record.
        assertEquals(5, server.table("marketReceipts").size());

        // a second try hands the saved record on, and saves no second one
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100, approver());
        waitFor(form::isFinishing);
        // The retry hands on and finishes with the table still at five rows.
        assertEquals(5, server.table("marketReceipts").size());
    }
}
