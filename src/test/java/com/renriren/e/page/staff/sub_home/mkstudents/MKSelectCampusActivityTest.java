/*
 * Checks the campus picker as the student picker uses it. The student picker's filter cell starts
 * MKSelectCampusActivity for request code 9010. The picker lists and searches the campuses and
 * finishes with result 100. Fed back to the student picker, that result reloads it for one campus
 * and puts the campus name on the filter cell.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.OATestBase;
import com.renriren.e.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The campus picker, opened from the campus filter of the student picker. */
public class MKSelectCampusActivityTest extends OATestBase {

    @Test
    public void pickedCampusFiltersTheStudentList() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_stuSelectStu caller = Robolectric.buildActivity(MK366_stuSelectStu.class, new Intent()).setup().get();
        ListView students = caller.findViewById(R.id.mk366ListView);
        // The student picker has to show its three students before its filter is used.
        waitFor(() -> students.getAdapter().getCount() == 3);

        GridView filter = caller.findViewById(R.id.mkFilterGridView);
        filter.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MKSelectCampusActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9010, started.requestCode);

        MKSelectCampusActivity picker = Robolectric.buildActivity(MKSelectCampusActivity.class, started.intent).setup().get();
        ListView campuses = picker.findViewById(R.id.country_lvcountry);
        // The picker lists one row more than its four campuses, so searching 东区 leaves 1 + 1 rows
        // and the campus sits at position 1.
        waitFor(() -> campuses.getAdapter().getCount() == 1 + 4);
        ((EditText) picker.findViewById(R.id.filterEdit)).setText("东区");
        assertEquals(1 + 1, campuses.getAdapter().getCount());
        campuses.performItemClick(null, 1, 1);

        // A single tap both sets the result and finishes the picker.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(100, shadowOf(picker).getResultCode());
        assertEquals("2", result.getStringExtra("id"));
        assertEquals("东区校区", result.getStringExtra("name"));
        // The same id also travels as a CityModel under citySelect.
        assertEquals("2", ((CityModel) result.getSerializableExtra("citySelect")).getModeId());

        // Returning the result with the original request intent makes the student picker query
        // ConsultationInfoSelect3 with campusId 2.
        shadowOf(caller).receiveResult(started.intent, 100, result);
        waitFor(() -> "2".equals(server.lastParams("AppContractInfo/ConsultationInfoSelect3").get("campusId"))
                && students.getAdapter().getCount() == 1);
        assertEquals("东区校区", ((TextView) filter.getAdapter().getView(2, null, filter).findViewById(R.id.titleTv)).getText().toString());
        assertEquals("赵小红", ((TextView) students.getAdapter().getView(0, null, students).findViewById(R.id.tv1)).getText().toString());
    }
}
