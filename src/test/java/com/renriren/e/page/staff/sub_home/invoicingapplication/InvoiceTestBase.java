package com.renriren.e.page.staff.sub_home.invoicingapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.MKTool.ui.MKPopBottomLeft_multi;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice.MK366InvoiceCheck;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Helpers for the invoice screens: open them as the app does, answer their pickers and pop lists.
 */
public abstract class InvoiceTestBase extends OATestBase {

    /** The applicant's list (staff home menu "开票申请"), after its first answer. */
    protected MK366Invoicingapplication openApplications(int rows) throws InterruptedException {
        MK366Invoicingapplication screen = Robolectric.buildActivity(MK366Invoicingapplication.class).setup().get();
        waitForRows(screen, rows);
        return screen;
    }

    /** The approver's list (workbench), after its first answer. */
    protected MK366InvoiceCheck openApprovals(int rows) throws InterruptedException {
        MK366InvoiceCheck screen = Robolectric.buildActivity(MK366InvoiceCheck.class).setup().get();
        waitForRows(screen, rows);
        return screen;
    }

    /**
     * Waits until the adapter holds exactly rows items, so 0 is how an empty first answer is
     * awaited.
     */
    protected void waitForRows(Activity screen, int rows) throws InterruptedException {
        ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == rows);
    }

    /** Row view of a list screen, as the list draws it. */
    protected View row(Activity screen, int position) {
        // A null convertView makes the adapter build a fresh row each call, with the listeners it
        // sets on its row buttons.
        ListView list = screen.findViewById(R.id.mk366ListView);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a view and builds the screen it starts with the Intent it used. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, View tap, Class<T> screen) {
        tap.performClick();
        // Idling the main looper runs work the click posted, so the started Intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A tap that starts some other screen fails here instead of building the wrong activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a picker row of the form and hands the chosen item back as the picker does (code 100). */
    protected void choose(Activity form, int rowId, CityModel chosen) {
        form.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The request's own Intent goes back, so the form matches the result to the request code
        // it used; 100 is the code the picker answers with.
        shadowOf(form).receiveResult(request.intent, 100, new Intent().putExtra("citySelect", chosen));
    }

    /**
     * Picks student 王小明 (the form then shows the amount he may still invoice), the first invoice title and
     * his second contract, as the user does on the form.
     */
    protected void pickStudentTitleAndContract(Activity form, String remaining) throws InterruptedException {
        choose(form, R.id.lyBtn1_2, new CityModel("1", "王小明", "W"));
        // The remaining amount arrives in a later answer after the student is chosen, so the title
        // is only picked once it shows.
        waitFor(() -> remaining.equals(text(form, R.id.tv1_5)));
        form.findViewById(R.id.lyBtn1_3).performClick();
        pick(0);
        assertEquals("人人教育总校", text(form, R.id.tv1_3));
        assertEquals("6222000000001001", text(form, R.id.tv2_15));
        form.findViewById(R.id.lyBtn1_4).performClick();
        // The wait is for the multi-select type, since the title pop list can still be the latest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MKPopBottomLeft_multi);
        // Position 1 is the second contract; nothing is applied until confirm is tapped.
        Dialog contracts = ShadowDialog.getLatestDialog();
        ((ListView) contracts.findViewById(R.id.choiseListView)).performItemClick(null, 1, 1);
        contracts.findViewById(R.id.confirm).performClick();
    }

    /** Waits for a pop list to show, then taps its item. */
    protected void pick(int position) throws InterruptedException {
        // isShowing keeps an earlier, dismissed pop list of the same type from being tapped.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MKPopBottomLeft && ShadowDialog.getLatestDialog().isShowing());
        Dialog pop = ShadowDialog.getLatestDialog();
        ((ListView) pop.findViewById(R.id.choiseListView)).performItemClick(null, position, position);
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * For row views, which belong to no activity.
     */
    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stored application with this id. */
    protected Map<String, Object> application(String id) {
        for (Map<String, Object> row : server.table("invoiceApply")) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        // Null when no stored row has this id; callers read the map directly, so a missing id
        // fails there.
        return null;
    }
}
