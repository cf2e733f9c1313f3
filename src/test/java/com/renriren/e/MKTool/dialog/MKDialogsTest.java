/*
 * Builds each shared dialog on a bare Robolectric activity, drives its views by id and records
 * what reaches the callbacks. The tests cover MKAlert_Commit through both constructors and with no
 * listener, then MK366EditTextDialog, MKYMDialog and MKPopBottomLeft_multi. Results go into lists
 * that are checked in order, so a missing or extra callback shows up as a wrong list.
 */
package com.renriren.e.MKTool.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.renriren.e.MKTool.ui.MKPopBottomLeft_multi;
import com.renriren.e.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the shared dialogs hand back to the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class MKDialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * said list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> said = new ArrayList<>();

    /**
     * The "ok:" and "cancel:" prefixes record which button fired as well as the text it passed.
     */
    private MKAlert_Commit.MKAlertListener recorder() {
        return new MKAlert_Commit.MKAlertListener() {
            @Override
            public void onPositiveClick(String s) {
                said.add("ok:" + s);
            }

            @Override
            public void onNegativeClick(String s) {
                said.add("cancel:" + s);
            }
        };
    }

    @Test
    public void textDialogsPassBackWhatIsTyped() {
        MKAlert_Commit commit = new MKAlert_Commit(activity, "审核", "请填写意见", recorder());
        commit.show();
        ((EditText) commit.findViewById(R.id.alert_ed)).setText("同意");
        commit.findViewById(R.id.alert_confirm).performClick();
        assertFalse(commit.isShowing());

        // This constructor takes two extra texts; the callbacks behave the same way as with the
        // shorter one.
        commit = new MKAlert_Commit(activity, "审核", "请填写意见", "通过", "拒绝", recorder());
        commit.show();
        ((EditText) commit.findViewById(R.id.alert_ed)).setText("材料不全");
        commit.findViewById(R.id.alert_cancel).performClick();
        // The cancel button also passes back the typed text, and the calls are recorded in click
        // order.
        assertEquals(Arrays.asList("ok:同意", "cancel:材料不全"), said);

        // without a listener the buttons do nothing, not even close
        commit = new MKAlert_Commit(activity, "审核", "请填写意见", null);
        commit.show();
        commit.findViewById(R.id.alert_confirm).performClick();
        // With a null listener the confirm click adds nothing to said and leaves the dialog open.
        assertTrue(commit.isShowing());

        MK366EditTextDialog edit = new MK366EditTextDialog(activity, "学生姓名", "张", new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String info) {
                said.add("edit:" + info);
            }

            @Override
            public void onNegativeClick() {
                said.add("edit cancelled");
            }
        });
        edit.show();
        EditText field = (EditText) edit.findViewById(R.id.alert_message);
        assertEquals("张", field.getText().toString());
        field.setText("张小明");
        edit.findViewById(R.id.alert_confirm).performClick();
        // Index 2 because the two commit-dialog entries come first; the dialog without a listener
        // added none.
        assertEquals("edit:张小明", said.get(2));
    }

    @Test
    public void yearMonthDialogReportsTheChosenMonth() {
        final List<String> chosen = new ArrayList<>();
        // The year and month passed in become the starting values of the wheels, which is why the
        // month wheel shows 9.
        MKYMDialog dialog = new MKYMDialog(activity, 2020, 9, new MKYMDialog.MKCallBack() {
            @Override
            public void onSelectTime(int year, int month) {
                chosen.add(year + "-" + month);
            }
        });
        dialog.show();
        NumberPicker month = (NumberPicker) dialog.findViewById(R.id.numberPickerMonth);
        assertEquals(9, month.getValue());
        // the user scrolls the month wheel from 9 to 11
        month.setValue(11);
        ((NumberPicker.OnValueChangeListener) ReflectionHelpers.getField(month, "mOnValueChangeListener")).onValueChange(month, 9, 11);
        dialog.findViewById(R.id.confirm).performClick();

        // Showing the dialog again and cancelling adds nothing, so chosen holds only the confirmed
        // "2020-11".
        dialog.show();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(Arrays.asList("2020-11"), chosen);
    }

    @Test
    public void multiChoiceReturnsTickedRowsInOrder() {
        // A mutable list, because the popup flips the entries of this same list in place.
        List<Boolean> flags = new ArrayList<>(Arrays.asList(false, true, false));
        final List<List<Integer>> picked = new ArrayList<>();
        MKPopBottomLeft_multi pop = new MKPopBottomLeft_multi(activity, "合同编号", Arrays.asList("HT001", "HT002", "HT003"), flags,
                new MKPopBottomLeft_multi.MKCallBack() {
                    @Override
                    public void onMultiClick(List<Integer> multiSelect) {
                        picked.add(multiSelect);
                    }
                });
        pop.show();
        ListView list = (ListView) pop.findViewById(R.id.choiseListView);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // Each tap flips one flag: row 2 false to true, row 0 false to true, row 1 true to false.
        assertEquals(Arrays.asList(true, false, true), flags);
        pop.findViewById(R.id.confirm).performClick();
        // The ticked indices come back in ascending order (0, 2), not in tap order (2, 0), all
        // inside a single callback.
        assertEquals(Arrays.asList(Arrays.asList(0, 2)), picked);
        assertFalse(pop.isShowing());
    }
}
