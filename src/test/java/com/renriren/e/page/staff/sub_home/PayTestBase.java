package com.renriren.e.page.staff.sub_home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.OATestBase;
import com.renriren.e.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Area 6 helpers: run the picker or pop list a screen opens and pick a row by its text, as a user would. */
public abstract class PayTestBase extends OATestBase {

    /** Runs the picker that the caller has just started, taps the row shown as name, and hands the result back. */
    protected void pick(Activity caller, Class<? extends Activity> expected, String name) throws Exception {
        // Lets the caller's click handler run so its startActivityForResult is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(expected, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.country_lvcountry);
        // Pickers use one of two list ids; the first that exists is used.
        final ListView rows = list != null ? list : (ListView) picker.findViewById(R.id.mk366ListView);
        // Rows come from a request, so the row is polled for until it appears.
        waitFor(() -> positionOf(rows, name) >= 0);
        int position = positionOf(rows, name);
        // The view passed is null, so this only works with item listeners that read just the
        // position.
        rows.performItemClick(null, position, position);
        // Whatever code and intent the picker set are handed back unchanged, including a cancel.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The list position of the row shown as name (pickers with a header hold CityModel rows). */
    protected static int positionOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // A missing adapter counts as no match, so waitFor keeps polling instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // CityModel rows match by name; other rows match by tv1 only when the item is null and
            // the list has no header, and are never matched otherwise.
            String shown = item instanceof CityModel ? ((CityModel) item).getName()
                    : item == null && list.getHeaderViewsCount() == 0 ? text(adapter.getView(i, null, list), R.id.tv1) : null;
            if (name.equals(shown)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the pop list the screen opens and taps its entry. */
    protected void choose(String entry) throws Exception {
        // Both checks are needed: an earlier dialog, or this one before it shows, may be the
        // latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MKPopBottomLeft && ShadowDialog.getLatestDialog().isShowing());
        Dialog pop = ShadowDialog.getLatestDialog();
        ListView list = pop.findViewById(R.id.choiseListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(text(list.getAdapter().getView(i, null, list), R.id.busSelectInfo))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** True once the list screen's loading mask, shown for its last request, is gone again. */
    protected static boolean loaded() {
        // False before the first request, and false again once any other dialog opens after the
        // mask.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof MKLoading && !latest.isShowing();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of one view in each row of a list. */
    protected static List<String> column(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    protected static Intent nextStarted(Activity caller) {
        // Idles first so a start posted by the last click is seen; returns null when nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(caller).getNextStartedActivity();
    }
}
