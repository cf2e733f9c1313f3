/*
 * Opens a market tracking record from the receipt list as the user would, then either edits an
 * unsubmitted record and hands it to an approver, or checks that a submitted one is locked. The
 * list screen builds the start intent, which is replayed into the edit screen so it gets the same
 * extras. Pickers are answered with result code 100 and "id"/"name" or "citySelect" extras, and
 * the stored table row is read back afterwards.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptApprover;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 市场跟踪 → a record: change it and hand it on. */
public class ChangeMarketReceiptTest extends OATestBase {

    /** Opens the list and taps the row at position, as the user does; returns the started screen. */
    private ChangeMarketReceipt openRow(int position) throws Exception {
        signInStaff("zhangsan", "123456");
        MK366MarketReceipt a = Robolectric.buildActivity(MK366MarketReceipt.class,
                new Intent(RuntimeEnvironment.getApplication(), MK366MarketReceipt.class)).setup().get();
        ListView list = a.findViewById(R.id.mk366ListView);
        // Four rows must be loaded before the tap, or the adapter has no view for the position.
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeMarketReceipt.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the form the extras the list put into it.
        return Robolectric.buildActivity(ChangeMarketReceipt.class, intent).setup().get();
    }

    @Test
    public void anUnsubmittedRecordIsChangedAndHandedOn() throws Exception {
        // Row 1 is a record still open to edits; row 0 is a submitted one.
        ChangeMarketReceipt form = openRow(1);
        EditText phone = form.findViewById(R.id.parPhone);
        assertEquals("市场修改回单", ((TextView) form.findViewById(R.id.tiTle)).getText().toString());
        assertEquals("13900000002", phone.getText().toString());
        assertEquals("二年级", ((TextView) form.findViewById(R.id.grade)).getText().toString());
        // Radio B is checked from the record's stored intentionality.
        assertTrue(((RadioButton) form.findViewById(R.id.B)).isChecked());
        // the same repeat check: the stored name finds its record
        waitFor(() -> form.findViewById(R.id.hasStu).getVisibility() == View.VISIBLE);

        phone.setText("13700000002");
        form.findViewById(R.id.grade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The grade picker's answer must go back to the exact request the click started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100,
                new Intent().putExtra("id", "3").putExtra("name", "三年级"));
        ((RadioButton) form.findViewById(R.id.A)).setChecked(true);

        // Once the form passes its checks, submit opens the approver picker instead of saving at
        // once.
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The approver travels as a "citySelect" extra, so it is built from JSON in the shape the
        // picker would hand back.
        MK366MarketReceiptApprover lisi = new Gson().fromJson(
                "{\"userId\":\"3\",\"userName\":\"李四\",\"campusId\":\"2\",\"campusName\":\"东区校区\"}", MK366MarketReceiptApprover.class);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100, new Intent().putExtra("citySelect", lisi));
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The change is sent for the record's id "2" and the table keeps four rows: the record is
        // updated in place, not added.
        assertEquals("2", server.lastParams(MK366Api.action_wb_ChangeMarketReceipt).get("id"));
        assertEquals(4, server.table("marketReceipts").size());
        Map<String, Object> row = server.table("marketReceipts").get(1);
        assertEquals("13700000002", row.get("parentPhone"));
        assertEquals("三年级", row.get("gradeName"));
        assertEquals("A", row.get("intentionality"));
        // The creation time is left as it was, while curState becomes "100" once the record is
        // handed on.
        assertEquals("2024-03-10 09:30:00", row.get("createTime"));
        assertEquals("100", row.get("curState"));
        assertEquals("李四", row.get("principalName"));
    }

    @Test
    public void aSubmittedRecordIsReadOnly() throws Exception {
        ChangeMarketReceipt form = openRow(0);
        assertEquals(View.GONE, form.findViewById(R.id.submit).getVisibility());
        form.findViewById(R.id.grade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On a read-only record the grade field starts no picker.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
