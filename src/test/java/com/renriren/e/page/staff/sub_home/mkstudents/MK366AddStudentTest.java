/*
 * Drives the contract screens of the student list through Robolectric against the test server that
 * OATestBase provides, then checks both the form's on-screen values and the parameters it posts.
 * The helpers share the field holding the open form: runPicker reads the request that form
 * started, builds the requested picker, taps a row and hands the picker's result back to it.
 * pickFromPop, pickDate and clickRowWithText stand in for the user on pop-up lists and date
 * dialogs. Each test signs a staff member in first, because the list screen and the form only work
 * for the signed-in user.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.arcmenu.ArcMenu;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddChargePeo;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddCharges;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddContract;
import com.renriren.e.OATestBase;
import com.renriren.e.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * A new contract from the arc menu of "学生信息", through the four form sections and their pickers;
 * a stored contract opened from its list and saved.
 */
public class MK366AddStudentTest extends OATestBase {

    /**
     * The form under test, set by a test or by openStoredContract; runPicker needs it set first,
     * since it reads the form's started-for-result request and delivers the answer back to it.
     */
    private Activity form;

    /** Opens the arc menu of the list screen and taps its item; returns the screen it starts. */
    private Intent arcMenuItem(MK366StudentInfo info, int item) {
        // Tapping child 0 opens the menu and tapping an item closes it again; the asserts check
        // that each tap took effect before the started intent is read.
        ArcMenu arc = info.findViewById(R.id.arc_menu);
        arc.getChildAt(0).performClick();
        assertTrue(arc.isOpen());
        arc.getChildAt(item).performClick();
        assertFalse(arc.isOpen());
        // Null when the tap started nothing, which the permission test relies on.
        return shadowOf(info).getNextStartedActivity();
    }

    /** Taps the row of a list that shows the text. */
    private static boolean clickRowWithText(ListView list, String text) {
        // Asks the adapter for a fresh row at each position instead of reading the list's laid-out
        // children, so every position is searched whether or not it is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                // Fires the list's item click listener with the same position and id a real tap
                // would give.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView, including subclasses such as EditText and Button, whose
     * whole text equals the given text; a partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the picker the form started, taps the row with the text and hands its answer back. */
    private Intent runPicker(Class<? extends Activity> picker, int listId, String row) throws Exception {
        // Runs pending main-thread work first, so a request the form posted after the click is
        // already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // Fails fast if the form opened a different picker than the step expects.
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        ListView list = screen.findViewById(listId);
        // The picker fills its list from the server, so the tap is retried until the row has
        // loaded.
        waitFor(() -> clickRowWithText(list, row));
        // Feeds the picker's result code and intent into the form's onActivityResult, as returning
        // from it would.
        shadowOf(form).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The request is returned so callers can check what the form passed in, such as the grade
        // or campus picked earlier.
        return request.intent;
    }

    /** Taps a button that loads a list and shows it in a bottom pop; picks the item. */
    private void pickFromPop(View button, String item) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // The pop only appears after its list loads, so this waits until the latest dialog is no
        // longer the one seen before the tap.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(clickRowWithText(pop.findViewById(R.id.choiseListView), item));
        // Only some pops have a confirm button; the others are presumably answered by the row tap
        // alone.
        if (pop.findViewById(R.id.confirm) != null) {
            pop.findViewById(R.id.confirm).performClick();
        }
    }

    private void pickDate(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android's month is zero-based, so month 8 gives a date in September, as the sent
        // "2024-09-01" shows.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens 赵小红's small-class contract from the list of "学生信息"; returns its section 2. */
    private View openStoredContract() throws Exception {
        signInStaff("lisi", "123456");
        MK366StudentInfo info = Robolectric.buildActivity(MK366StudentInfo.class, new Intent()).setup().get();
        ListView rows = info.findViewById(R.id.mkStudentInfoList);
        // Waits for the three stored rows; position 1 is the contract that the later tests open.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.mkStuContainer).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        form = Robolectric.buildActivity(MK366AddStudent_1_1_and_small.class, shadowOf(info).getNextStartedActivity()).setup().get();
        return form.findViewById(R.id.mk366StudentFormSection2);
    }

    @Test
    public void newOneToOneContractIsSentAndShowsUpInTheList() throws Exception {
        signInStaff("sunli", "123456");
        ActivityController<MK366StudentInfo> list = Robolectric.buildActivity(MK366StudentInfo.class, new Intent()).setup();
        Intent started = arcMenuItem(list.get(), 3);
        assertEquals(MK366AddStudent_1_1_and_small.class.getName(), started.getComponent().getClassName());
        // The classtype extra decides which kind of contract the shared form builds; value 1 gives
        // the one-to-one title checked below.
        assertEquals(1, started.getIntExtra("classtype", 0));
        form = Robolectric.buildActivity(MK366AddStudent_1_1_and_small.class, started).setup().get();

        // The student: one already in the consultations.
        form.findViewById(R.id.chooseOldStu).performClick();
        runPicker(MK366_stuSelectStu.class, R.id.mk366ListView, "赵小红");
        View section1 = form.findViewById(R.id.mk366StudentFormSection1);
        assertEquals("赵小红", text(section1, R.id.mk1_ed));
        assertEquals("13800000002", text(section1, R.id.mk5_ed));
        assertEquals("东区校区", text(section1, R.id.mk8_tv));

        // The contract: grade, class hours, charge standard, fee, contract, source, dates, signer.
        View section2 = form.findViewById(R.id.mk366StudentFormSection2);
        assertEquals("合同信息（一对一）", text(section2, R.id.mk366Title));
        // The grade must be picked before the charge picker is opened, because the charge request
        // carries the grade id ("4" here).
        pickFromPop(section2.findViewById(R.id.mk1_lyBtn), "四年级");
        ((EditText) section2.findViewById(R.id.mk2_ed)).setText("40");
        section2.findViewById(R.id.mk3_lyBtn).performClick();
        Intent charges = runPicker(MKSelectCity_stuAddCharges.class, R.id.country_lvcountry, "一对一180元/课时");
        assertEquals("4", charges.getStringExtra("gradeId"));
        // 40 class hours at 180 per hour give 7200.0.
        assertEquals("7200.0", text(section2, R.id.mk5_tv));
        ((EditText) section2.findViewById(R.id.mk6_2_ed)).setText("300");
        // The 300 fee is added to the 7200.0, giving 7500.0.
        assertEquals("7500.0", text(section2, R.id.mk7_tv));
        section2.findViewById(R.id.mk8_lyBtn).performClick();
        Intent contracts = runPicker(MKSelectCity_stuAddContract.class, R.id.country_lvcountry, "IA20240902");
        // The campus id comes from the student picked in section 1, so the student must be chosen
        // first.
        assertEquals("2", contracts.getStringExtra("campusId"));
        assertEquals("IA20240902", text(section2, R.id.mk8_tv));
        pickFromPop(section2.findViewById(R.id.mk10_lyBtn), "地推");
        pickDate(section2.findViewById(R.id.mk12_lyBtn), 2024, 8, 1);
        pickFromPop(section2.findViewById(R.id.mk13_lyBtn), "新签");
        pickFromPop(section2.findViewById(R.id.mk14_lyBtn), "咨询师");
        // a person sent without a campus name does not keep the others from the list
        Map<String, Object> noCampus = new HashMap<>(server.table("users").get(0));
        noCampus.put("id", "99");
        noCampus.put("userCampus", null);
        server.table("users").add(noCampus);
        section2.findViewById(R.id.mk15_lyBtn).performClick();
        // Picker rows show the name with the campus in parentheses.
        runPicker(MKSelectCity_stuAddChargePeo.class, R.id.country_lvcountry, "孙丽(东区校区)");
        ((EditText) section2.findViewById(R.id.mk18_ed)).setText("四年级数学薄弱");

        // The discounts.
        View section3 = form.findViewById(R.id.mk366StudentFormSection3);
        pickFromPop(section3.findViewById(R.id.mk7_lyBtn), "东区开业优惠");
        assertEquals("东区开业优惠", text(section3, R.id.mk7_tv));
        // Reads back the amount the form shows after the discount is picked.
        assertEquals("300", text(section3, R.id.mk9_tv));

        form.findViewById(R.id.commit).performClick();
        // The form closes itself only after the server accepts the add, so finishing marks the end
        // of the request.
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = server.lastParams("AppContractInfo/ContractInfoAdd");
        // Each id below is the one the server holds for the row or pop item picked above, and the
        // total includes the fee.
        assertEquals("0", sent.get("contractType"));
        assertEquals("2", sent.get("campusId"));
        assertEquals("4", sent.get("gradeId"));
        assertEquals("180", sent.get("pricePerClassTime"));
        assertEquals("7500.0", sent.get("contractTotalExpenses"));
        assertEquals("2", sent.get("contractId"));
        assertEquals("1", sent.get("infoSourcesId"));
        // Day 1 of zero-based month 8, sent in ISO order.
        assertEquals("2024-09-01", sent.get("signDate"));
        assertEquals("6", sent.get("signDirector"));
        assertEquals("3", sent.get("discountid"));

        // Back on the list, the new contract is there with the names that go with what was picked, and opens.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.mkStudentInfoList);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        View row = rows.getAdapter().getView(3, null, rows);
        assertEquals("赵小红 四年级 一对一 东区校区 IA20240902 未审核", String.join(" ", text(row, R.id.tv1), text(row, R.id.tv2),
                text(row, R.id.tv3), text(row, R.id.tv5), text(row, R.id.tv7), text(row, R.id.tv3_1)));
        // Empties the list's queue of started intents, so the peek below only sees the one the row
        // tap starts.
        while (shadowOf(list.get()).getNextStartedActivity() != null) {
            // the pickers' intents, already answered
        }
        row.findViewById(R.id.mkStuContainer).performClick();
        waitFor(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        form = Robolectric.buildActivity(MK366AddStudent_1_1_and_small.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        section2 = form.findViewById(R.id.mk366StudentFormSection2);
        assertEquals("地推", text(section2, R.id.mk10_tv));
        // The stored charge is shown as type and price with a space, unlike the picker row's text.
        assertEquals("一对一 180元/课时", text(section2, R.id.mk3_tv));
        // the new contract is re-drafted as it stands
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void aStoredContractIsSavedWithItsOwnDates() throws Exception {
        View section2 = openStoredContract();
        // The dates come from the stored contract; the test checks that saving sends them back
        // unchanged.
        assertEquals("2024-05-10", text(section2, R.id.mk16_tv));
        assertEquals("2025-01-31", text(section2, R.id.mk17_tv));
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> sent = server.lastParams("AppContractInfo/ContractInfoChange");
        assertEquals("2024-05-10", sent.get("contractStartDate"));
        assertEquals("2025-01-31", sent.get("contractEndDate"));
    }

    @Test
    public void aChangedServiceFeeIsInTheTotalThatIsSent() throws Exception {
        View section2 = openStoredContract();
        ((EditText) section2.findViewById(R.id.mk6_2_ed)).setText("260");
        // 5060.0 is the stored contract's total with a 260 fee; with the fee added as in the first
        // test, the rest of the contract comes to 4800.
        assertEquals("5060.0", text(section2, R.id.mk7_tv));
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);
        assertEquals("5060.0", server.lastParams("AppContractInfo/ContractInfoChange").get("contractTotalExpenses"));
    }

    @Test
    public void onlyRoleFiveMayAddAndAnEmptyRequiredFieldStopsTheSubmit() throws Exception {
        // This user is refused the add at the moment the menu item is tapped.
        signInStaff("zhangsan", "123456");
        MK366StudentInfo info = Robolectric.buildActivity(MK366StudentInfo.class, new Intent()).setup().get();
        assertNull(arcMenuItem(info, 1));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        // The same list activity is reused after signing in as another user, so the right to add
        // is checked at each tap and not when the screen was created.
        signInStaff("sunli", "123456");
        Intent started = arcMenuItem(info, 1);
        assertEquals(MK366AddStudent_kid.class.getName(), started.getComponent().getClassName());
        form = Robolectric.buildActivity(MK366AddStudent_kid.class, started).setup().get();
        View commit = form.findViewById(R.id.commit);
        // Each commit stops at the first empty required field in form order (student name, parent
        // name, campus, charge standard) and reports only that one.
        commit.performClick();
        assertEquals("请填写学生姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.mk1_ed)).setText("陈小宝");
        commit.performClick();
        assertEquals("请填写家长姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.mk4_ed)).setText("陈静");
        ((EditText) form.findViewById(R.id.mk5_ed)).setText("13800000003");
        commit.performClick();
        assertEquals("请选择所在校区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.mk8_lyBtn).performClick();
        runPicker(MKSelectCityActivity.class, R.id.country_lvcountry, "总校区");
        commit.performClick();
        assertEquals("请选择收费标准", ShadowToast.getTextOfLatestToast());
        // None of the stopped commits reached the add endpoint.
        assertNull(server.lastParams("AppContractInfo/ContractInfoAdd"));
    }
}
