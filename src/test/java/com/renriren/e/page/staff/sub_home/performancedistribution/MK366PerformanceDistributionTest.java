/*
 * Drives the performance distribution screens against the test server: the list, its detail, add
 * and modify forms, and the pickers each form field opens. A test opens the list, acts on it or on
 * a form built from the intent it starts, then checks the server's achievementDistribute table and
 * the list after it reloads. The table starts with three rows (consultants 张三, 孙丽, 孙丽), so a new
 * record gets id 4. backTo() stands in for returning from a picker or form, because the list only
 * reloads when it resumes.
 */
package com.renriren.e.page.staff.sub_home.performancedistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_StuConsultant1;
import com.renriren.e.MKTool.city.MKSelectCommon_ht;
import com.renriren.e.MKTool.city.MKSelectCommon_sj1;
import com.renriren.e.MKTool.city.MKSelectSchoolSubActivity;
import com.renriren.e.MKTool.city.MKSelectSchool_fpzxs;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_home.PayTestBase;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366_stuSelectStuPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class MK366PerformanceDistributionTest extends PayTestBase {
    /**
     * The list query; its last parameters show which filters the screen sent.
     */
    private static final String LIST = "AppAchievementDistribute/GetAchievementDistributeList";

    /**
     * Returns the controller rather than the activity so tests can pause and resume the list
     * later.
     */
    private ActivityController<MK366PerformanceDistribution> openList() throws Exception {
        signInStaff("zhangsan", "123456");
        ActivityController<MK366PerformanceDistribution> controller = Robolectric.buildActivity(MK366PerformanceDistribution.class, new Intent()).setup();
        waitFor(PayTestBase::loaded);
        return controller;
    }

    /** Back from a picker: the phone resumes the list, which loads again. */
    private void backTo(ActivityController<MK366PerformanceDistribution> list) throws Exception {
        // Waiting on loaded() keeps the checks after it from reading the old rows.
        list.pause().resume();
        waitFor(PayTestBase::loaded);
    }

    @Test
    public void distributionsAreListedFilteredDeletedAndShown() throws Exception {
        ActivityController<MK366PerformanceDistribution> controller = openList();
        MK366PerformanceDistribution screen = controller.get();
        ListView list = screen.findViewById(R.id.mk366ListView);
        assertEquals(Arrays.asList("张三", "孙丽", "孙丽"), column(list, R.id.tv8));
        // tv7 shows the rate with a percent sign; row 0 holds rate 60.
        assertEquals("60%", text(list.getAdapter().getView(0, null, list), R.id.tv7));

        // A row tap opens the detail with the record's id as a string extra.
        list.performItemClick(null, 0, 0);
        Intent detailIntent = nextStarted(screen);
        assertEquals("1", detailIntent.getStringExtra("dataId"));
        MK366PerformanceDistributionDetail detail = Robolectric.buildActivity(MK366PerformanceDistributionDetail.class, detailIntent).setup().get();
        TextView consultant = detail.findViewById(R.id.mk6_tv);
        // The detail loads asynchronously, so the wait is on the consultant field before the rest
        // is read.
        waitFor(() -> consultant.getText().length() > 0);
        // 总校区 appears twice: as the contract's campus at mk1 and as the distributed campus at mk5.
        assertEquals(Arrays.asList("业绩分配", "总校区", "王小明", "IA20240901", "SJ20240901", "总校区", "张三", "60"),
                Arrays.asList(text(detail, R.id.title), text(detail, R.id.mk1_tv), text(detail, R.id.mk2_tv), text(detail, R.id.mk3_tv),
                        text(detail, R.id.mk4_tv), text(detail, R.id.mk5_tv), consultant.getText().toString(), text(detail, R.id.mk7_ed)));
        // The detail shows the record without letting it be saved: submit is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());

        // tv10 on row 2 deletes it after a confirm dialog.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv10).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // The wait covers both the server delete and the list reload, so the row check sees two
        // rows.
        waitFor(() -> server.table("achievementDistribute").size() == 2 && loaded());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("张三", "孙丽"), column(list, R.id.tv8));

        GridView filters = screen.findViewById(R.id.mkFilterGridView);
        filters.performItemClick(null, 1, 1);
        // Filter cell 1 picks the campus; the list reloads only on resume, hence backTo before
        // selectCampusId is checked.
        pick(screen, MKSelectSchool_fpzxs.class, "东区校区");
        backTo(controller);
        assertEquals("2", server.lastParams(LIST).get("selectCampusId"));
        assertEquals(Arrays.asList("孙丽"), column(list, R.id.tv8));
        filters.performItemClick(null, 2, 2);
        pick(screen, MKSelectCity_StuConsultant1.class, "孙丽");
        // The consultant picker is limited to the campus chosen before, sent as campusId 2.
        assertEquals("2", server.lastParams("AppCommon/GetUserListByCampusRole").get("campusId"));
        backTo(controller);
        // 孙丽 is consultant id 6.
        assertEquals("6", server.lastParams(LIST).get("selectConsultantId"));
        assertEquals(Arrays.asList("孙丽"), column(list, R.id.tv8));
        // The name search runs with campus and consultant still set, so 小红 matches nothing and the
        // empty tip shows.
        filters.performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).setText("小红");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(PayTestBase::loaded);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());
    }

    @Test
    public void aDistributionIsAddedWithItsPicks() throws Exception {
        ActivityController<MK366PerformanceDistribution> list = openList();
        // The add button starts the form for a result; the form is built from that intent.
        list.get().findViewById(R.id.mk366AddImg).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list.get()).getNextStartedActivityForResult();
        MK366PerformanceDistributionAdd form = Robolectric.buildActivity(MK366PerformanceDistributionAdd.class, add.intent).setup().get();
        // Fields are picked in order because later pickers take earlier choices: the student list
        // takes the campus, the receipt list takes the contract.
        form.findViewById(R.id.mk1_lyBtn).performClick();
        pick(form, MKSelectCityActivity.class, "总校区");
        form.findViewById(R.id.mk2_lyBtn).performClick();
        pick(form, MK366_stuSelectStuPay.class, "王小明");
        // campusId 1 is the id of 总校区, picked above.
        assertEquals("1", server.lastParams("AppContractInfo/ConsultationInfoSelect3").get("campusId"));
        form.findViewById(R.id.mk3_lyBtn).performClick();
        pick(form, MKSelectCommon_ht.class, "IA20240901");
        form.findViewById(R.id.mk4_lyBtn).performClick();
        pick(form, MKSelectCommon_sj1.class, "SJ20240902");
        // The receipt picker is queried with the chosen contract, contractHTId 1 for IA20240901.
        assertEquals("1", server.lastParams("AppAchievementDistribute/AppGetContractSJByContractId").get("contractHTId"));
        form.findViewById(R.id.mk5_lyBtn).performClick();
        pick(form, MKSelectSchoolSubActivity.class, "东区校区");
        form.findViewById(R.id.mk6_lyBtn).performClick();
        pick(form, MKSelectCity_StuConsultant1.class, "孙丽");
        ((EditText) form.findViewById(R.id.mk7_ed)).setText("30");
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> row = server.table("achievementDistribute").get(3);
        // campusContractId holds the first campus (总校区, 1) and campusId the second (东区校区, 2);
        // contractId 2 is receipt SJ20240902 and consultantId 6 is 孙丽.
        assertEquals(Arrays.asList("4", "1", "1", "1", "2", "2", "6", "30"), Arrays.asList(row.get("id"), row.get("campusContractId"), row.get("studentId"),
                row.get("contractHTId"), row.get("contractId"), row.get("campusId"), row.get("consultantId"), row.get("rate")));
        backTo(list);
        ListView rows = list.get().findViewById(R.id.mk366ListView);
        // The new record lists last, after the three seeded rates 60%, 40% and 100%.
        assertEquals(Arrays.asList("60%", "40%", "100%", "30%"), column(rows, R.id.tv7));
        // its names, and 30 % of the 2800 paid on that receipt
        View added = rows.getAdapter().getView(3, null, rows);
        assertEquals(Arrays.asList("王小明", "东区校区", "2026-10-15", "SJ20240902", "2800", "840", "孙丽"), Arrays.asList(text(added, R.id.tv1),
                text(added, R.id.tv2), text(added, R.id.tv3), text(added, R.id.tv4), text(added, R.id.tv5), text(added, R.id.tv6), text(added, R.id.tv8)));
    }

    @Test
    public void aDistributionIsChanged() throws Exception {
        ActivityController<MK366PerformanceDistribution> list = openList();
        ListView rows = list.get().findViewById(R.id.mk366ListView);
        // tv9 on row 0 opens the modify form for a result.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv9).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list.get()).getNextStartedActivityForResult();
        MK366PerformanceDistributionModify form = Robolectric.buildActivity(MK366PerformanceDistributionModify.class, edit.intent).setup().get();
        EditText rate = form.findViewById(R.id.mk7_ed);
        // The form fills itself from the server; waiting on the rate makes sure the loaded values
        // are in before they are checked or overwritten.
        waitFor(() -> rate.getText().length() > 0);
        assertEquals(Arrays.asList("修改业绩分配", "张三", "60"), Arrays.asList(text(form, R.id.title), text(form, R.id.mk6_tv), rate.getText().toString()));
        // Only the distributed campus, consultant and rate change; student and contract stay at 1.
        form.findViewById(R.id.mk5_lyBtn).performClick();
        pick(form, MKSelectSchoolSubActivity.class, "东区校区");
        form.findViewById(R.id.mk6_lyBtn).performClick();
        pick(form, MKSelectCity_StuConsultant1.class, "孙丽");
        rate.setText("45");
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);

        // Row 0 keeps id 1 and the table still has three rows, so submitting the modify form
        // updates in place and adds nothing.
        Map<String, Object> row = server.table("achievementDistribute").get(0);
        assertEquals(Arrays.asList("1", "1", "1", "2", "6", "45"), Arrays.asList(row.get("id"), row.get("studentId"), row.get("contractId"),
                row.get("campusId"), row.get("consultantId"), row.get("rate")));
        assertEquals(3, server.table("achievementDistribute").size());
        backTo(list);
        assertEquals("45%", text(rows.getAdapter().getView(0, null, rows), R.id.tv7));
        // The amount follows the new rate: 45 % of the 3000 on that receipt is 1350.
        assertEquals("1350", text(rows.getAdapter().getView(0, null, rows), R.id.tv6));
    }

    @Test
    public void addAsksForWhatComesFirstAndShowsTheServersRefusal() throws Exception {
        signInStaff("zhangsan", "123456");
        // The add form is opened on its own, with an empty intent.
        MK366PerformanceDistributionAdd form = Robolectric.buildActivity(MK366PerformanceDistributionAdd.class, new Intent()).setup().get();
        for (int row : new int[]{R.id.mk2_lyBtn, R.id.mk3_lyBtn, R.id.mk4_lyBtn}) {
            // Resetting before each tap makes sure the toast checked comes from that tap and not
            // the one before.
            ShadowToast.reset();
            form.findViewById(row).performClick();
            assertEquals("请先选择校区", ShadowToast.getTextOfLatestToast());
        }
        form.findViewById(R.id.mk1_lyBtn).performClick();
        pick(form, MKSelectCityActivity.class, "总校区");
        // With a campus set, the receipt field still needs a student first.
        form.findViewById(R.id.mk4_lyBtn).performClick();
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.mk2_lyBtn).performClick();
        pick(form, MK366_stuSelectStuPay.class, "王小明");
        // With campus and student set, the receipt field still needs a contract number.
        form.findViewById(R.id.mk4_lyBtn).performClick();
        assertEquals("请选择合同编号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no picker has been started by the refused taps.
        assertNull(shadowOf(form).getNextStartedActivityForResult());

        // nothing on the form checks the rest: the server refuses and its message is shown
        form.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("不能为空"));
        // The server's message is shown as sent, naming the missing contractId.
        assertEquals("contractId不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Still three rows, so nothing was saved.
        assertEquals(3, server.table("achievementDistribute").size());
    }

    @Test
    public void filtersNeedACampusAndErrorsAreShown() throws Exception {
        ActivityController<MK366PerformanceDistribution> controller = openList();
        MK366PerformanceDistribution screen = controller.get();
        GridView filters = screen.findViewById(R.id.mkFilterGridView);
        // Without a campus, the consultant filter only shows a toast.
        filters.performItemClick(null, 2, 2);
        assertEquals("请选择咨询师校区", ShadowToast.getTextOfLatestToast());
        // a campus pick that is backed out of clears the campus again
        filters.performItemClick(null, 1, 1);
        pick(screen, MKSelectSchool_fpzxs.class, "东区校区");
        filters.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult again = shadowOf(screen).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data is what a backed-out picker returns.
        shadowOf(screen).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        ShadowToast.reset();
        filters.performItemClick(null, 2, 2);
        assertEquals("请选择咨询师校区", ShadowToast.getTextOfLatestToast());

        // failNext makes the next list call fail with this message; the list then empties and
        // shows the no-data tip instead of keeping old rows.
        server.failNext(LIST, "查询失败");
        backTo(controller);
        assertEquals(0, ((ListView) screen.findViewById(R.id.mk366ListView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());

        // a record the server does not find closes the detail and the edit screens
        for (Class<? extends Activity> screenClass : Arrays.asList(MK366PerformanceDistributionDetail.class, MK366PerformanceDistributionModify.class)) {
            ShadowToast.reset();
            // Id 99 is not in the table, so each screen toasts 数据异常 and finishes.
            Activity opened = Robolectric.buildActivity(screenClass, new Intent().putExtra("dataId", "99")).setup().get();
            waitFor(opened::isFinishing);
            assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Reads a TextView anywhere on the screen; the checks that pass a row view call a different
     * text taking a View.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
