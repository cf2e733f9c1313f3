/*
 * Tests the two contract approval lists, MK366_contract_check for campus approval and
 * MK366_contract_check_end2 for contract-end approval, against the fake server from OATestBase.
 * Each test signs in, builds a screen, waits for the asynchronous load, ticks rows through the
 * adapter's checkboxes or the select-all circle, and commits through a confirm dialog. Assertions
 * read the list, the server tables contractChecks, contractEnds and stuContracts, and the last
 * parameters of each action. The campus list also opens a re-draft form for a row and saves it
 * back, and edits made straight to a server table before a reload act as another approver.
 */
package com.renriren.e.page.staff.sub_workbench.waiting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366AddStudent_1_1_and_small;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The workbench's contract approvals: campus approval with re-draft, and contract-end approval. */
public class MK366ContractCheckTest extends OATestBase {

    /**
     * Signs in and builds the given screen with an empty intent.
     */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        signInStaff("lisi", "123456");
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /** The student names the list shows. */
    private static List<String> names(ListView list) {
        // Reads tv1 from a fresh adapter view of each row, so the names reflect the adapter's data
        // in adapter order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv1)).getText().toString());
        }
        return names;
    }

    /**
     * Ticks a fresh adapter view's checkbox; the screen notices through the box's listener, as the
     * count on the commit button shows.
     */
    private static void tick(ListView list, int position) {
        ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkbox)).setChecked(true);
    }

    /**
     * First row whose field equals value, or null; callers use the result directly, so a missing
     * row fails with a NullPointerException.
     */
    private static Map<String, Object> row(List<Map<String, Object>> table, String field, String value) {
        for (Map<String, Object> row : table) {
            if (value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void approveLeavesTheListAndRedraftSendsTheChange() throws Exception {
        MK366_contract_check screen = open(MK366_contract_check.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        // Waits for the exact names in order, since the list loads asynchronously.
        waitFor(() -> names(list).equals(Arrays.asList("赵小红", "陈小宝")));
        assertEquals("校长/主管", ((TextView) screen.findViewById(R.id.currentPositionTv)).getText().toString());

        tick(list, 1);
        TextView commitBtn = screen.findViewById(R.id.commitBtn);
        // The commit button carries the ticked count, one here.
        assertEquals("审核(1)", commitBtn.getText().toString());
        commitBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // After a commit the ticks are cleared before the list comes back, so wait for the new rows.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("赵小红"), names(list));
        // Ticked ids are sent each followed by a comma, so the single id 2 goes out as "2,".
        assertEquals("2,", server.lastParams("AppContractInfo/SHContactInfoXZ").get("ids"));
        // State "1" in contractChecks marks the row approved, which also takes it off the list.
        assertEquals("1", row(server.table("contractChecks"), "id", "2").get("state"));
        // 学生信息 now shows the contract as approved.
        assertEquals("已审核", row(server.table("stuContracts"), "id", "3").get("approveName"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The ticks were cleared, so the button loses its count.
        assertEquals("审核", commitBtn.getText().toString());

        // Re-draft: the row opens the small-class form on the stored contract; save sends the change.
        list.getAdapter().getView(0, null, list).findViewById(R.id.container).performClick();
        // The start is awaited with peek so the intent stays queued for the get that follows.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MK366AddStudent_1_1_and_small.class.getName(), started.getComponent().getClassName());
        // The history load type and class type 2 make the form load the stored contract as a small
        // class.
        assertEquals("history", started.getStringExtra("loadType"));
        assertEquals(2, started.getIntExtra("classtype", 0));
        MK366AddStudent_1_1_and_small form = Robolectric.buildActivity(MK366AddStudent_1_1_and_small.class, started).setup().get();
        assertEquals("赵小红", ((EditText) form.findViewById(R.id.mk1_ed)).getText().toString());
        // In re-draft the commit button is hidden and only save is offered.
        assertEquals(View.GONE, form.findViewById(R.id.commit).getVisibility());
        View section2 = form.findViewById(R.id.mk366StudentFormSection2);
        assertEquals("IA20240902", ((TextView) section2.findViewById(R.id.mk8_tv)).getText().toString());
        ((EditText) section2.findViewById(R.id.mk18_ed)).setText("英语口语已有进步");
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> contract = row(server.table("stuContracts"), "id", "2");
        assertEquals("英语口语已有进步", contract.get("studentBaseSituation"));
        // The saved contract carries isSH "0", the value the server stores after a change.
        assertEquals("0", contract.get("isSH"));
        assertEquals("赵小红", server.lastParams("AppContractInfo/ContractInfoChange").get("studentName"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCircleLabelledSelectAllTicksEveryRow() throws Exception {
        MK366_contract_check screen = open(MK366_contract_check.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // the box that selects nothing is not shown; the label beside the circle reads 全选
        assertFalse(screen.findViewById(R.id.allCheckRb).isShown());
        ViewGroup tab = screen.findViewById(R.id.tab);
        View circle = screen.findViewById(R.id.allCheckImg);
        // The label is found as the tab's child right after the circle.
        assertEquals("全选", ((TextView) tab.getChildAt(tab.indexOfChild(circle) + 1)).getText().toString());
        circle.performClick();
        // Tapping the circle ticks both rows and the count becomes 2.
        assertEquals("审核(2)", ((TextView) screen.findViewById(R.id.commitBtn)).getText().toString());
        for (int i = 0; i < 2; i++) {
            assertTrue(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox)).isChecked());
        }
    }

    /** Another approver takes a row meanwhile: select-all after the reload ticks only the rows shown. */
    @Test
    public void selectAllLeavesOutARowThatLeftTheList() throws Exception {
        signInStaff("lisi", "123456");
        ActivityController<MK366_contract_check> check = Robolectric.buildActivity(MK366_contract_check.class, new Intent()).setup();
        ListView list = check.get().findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Approving a row straight in the server table is how another approver's work is modelled.
        row(server.table("contractChecks"), "id", "2").put("state", "1");
        // Pause then resume reloads the list with one row left.
        check.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        check.get().findViewById(R.id.allCheckImg).performClick();
        // Select-all after the reload counts only the row still shown.
        assertEquals("审核(1)", ((TextView) check.get().findViewById(R.id.commitBtn)).getText().toString());

        MK366_contract_check_end2 end = Robolectric.buildActivity(MK366_contract_check_end2.class, new Intent()).setup().get();
        ListView ends = end.findViewById(R.id.mk366ListView);
        waitFor(() -> ends.getAdapter().getCount() == 2);
        row(server.table("contractEnds"), "contractId", "1").put("state", "1");
        // The end screen is reloaded by a pull; autoRefresh returns true only if the pull started.
        assertTrue(((SmartRefreshLayout) end.findViewById(R.id.refreshLayout)).autoRefresh());
        waitFor(() -> ends.getAdapter().getCount() == 1);
        end.findViewById(R.id.allCheckImg).performClick();
        end.findViewById(R.id.commitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> ends.getAdapter().getCount() == 0);
        // Only the remaining contract id 3 is sent.
        assertEquals("3,", server.lastParams("AppContractInfo/SHContactInfoKCJS").get("ids"));
    }

    @Test
    public void endApprovalApprovesAndRejectsThroughTheCommitDialog() throws Exception {
        MK366_contract_check_end2 screen = open(MK366_contract_check_end2.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> names(list).equals(Arrays.asList("王小明", "陈小宝")));
        assertEquals("合同结束审核", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        tick(list, 0);
        screen.findViewById(R.id.commitBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_ed)).setText("课时已消耗完");
        dialog.findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("陈小宝"), names(list));
        assertEquals("1,", server.lastParams("AppContractInfo/SHContactInfoKCJS").get("ids"));
        // State "1" marks an approved end; the rejection below stores "2".
        assertEquals("1", row(server.table("contractEnds"), "contractId", "1").get("state"));

        tick(list, 0);
        screen.findViewById(R.id.commitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("3,", server.lastParams("AppContractInfo/RejectSH").get("ids"));
        assertEquals("2", row(server.table("contractEnds"), "contractId", "3").get("state"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());
        // With no rows left, the no-data tip shows and the tab with select-all and commit is
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tab).getVisibility());
    }

    @Test
    public void endRejectSendsTheTypedReason() throws Exception {
        MK366_contract_check_end2 screen = open(MK366_contract_check_end2.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        tick(list, 1);
        screen.findViewById(R.id.commitBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_ed)).setText("家长要求续课");
        dialog.findViewById(R.id.alert_cancel).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The reason typed before cancelling is stored with the rejected end.
        assertEquals("家长要求续课", row(server.table("contractEnds"), "contractId", "3").get("reason"));
    }

    @Test
    public void nothingTickedSendsNothingAndAnotherCodeIsShown() throws Exception {
        MK366_contract_check screen = open(MK366_contract_check.class);
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // With nothing ticked, confirming only shows a toast, and the null last parameters show no
        // request went out.
        screen.findViewById(R.id.commitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        assertEquals("未选中合同", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("AppContractInfo/SHContactInfoXZ"));

        // The next approval fails; its message is shown, the row's state stays "0", and the tick
        // survives, so the count still reads 1.
        server.failNext("AppContractInfo/SHContactInfoXZ", "合同已被其他人审核");
        tick(list, 0);
        screen.findViewById(R.id.commitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        waitFor(() -> "合同已被其他人审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", row(server.table("contractChecks"), "id", "1").get("state"));
        assertEquals("审核(1)", ((TextView) screen.findViewById(R.id.commitBtn)).getText().toString());

        // A refused change keeps the re-draft form open with the server's message.
        list.getAdapter().getView(0, null, list).findViewById(R.id.container).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        MK366AddStudent_1_1_and_small form = Robolectric.buildActivity(MK366AddStudent_1_1_and_small.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The change request is still sent, as the last parameters show, but the form stays open.
        server.failNext("AppContractInfo/ContractInfoChange", "合同已锁定");
        form.findViewById(R.id.save).performClick();
        waitFor(() -> "合同已锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(server.lastParams("AppContractInfo/ContractInfoChange") != null);
    }
}
