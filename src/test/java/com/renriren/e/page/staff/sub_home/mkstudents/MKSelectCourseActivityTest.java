/*
 * Checks that MKSelectCourseActivity ticks several courses: a tapped row's course is added to the
 * result, which joins ids and names, each followed by ';', in tap order, while the search box only
 * narrows the rows shown.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renriren.e.OATestBase;
import com.renriren.e.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The course picker that ticks several courses, opened as market tracking opens it. */
public class MKSelectCourseActivityTest extends OATestBase {

    @Test
    public void tickedCoursesComeBackJoinedInTapOrder() throws Exception {
        signInStaff("zhangsan", "123456");
        MKSelectCourseActivity picker = Robolectric.buildActivity(MKSelectCourseActivity.class, new Intent()).setup().get();
        ListView courses = picker.findViewById(R.id.country_lvcountry);
        // Four courses plus one more row, so the single match for 英 sits at position 1.
        waitFor(() -> courses.getAdapter().getCount() == 1 + 4);

        EditText search = picker.findViewById(R.id.filterEdit);
        search.setText("英");
        assertEquals(1 + 1, courses.getAdapter().getCount());
        courses.performItemClick(null, 1, 1);
        // With the search cleared the full sorted list is back, so the second tap at position 1
        // lands on 数学.
        search.setText("");
        // 数学 (S) sorts first, then 英语 and 语文 (Y), and 3D打印 last in the '#' group
        courses.performItemClick(null, 1, 1);

        assertEquals(100, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // 英语 (id 2) was tapped first and 数学 (id 1) second, giving 2;1; and 英语;数学;.
        assertEquals("2;1;", result.getStringExtra("id"));
        assertEquals("英语;数学;", result.getStringExtra("name"));
        // Row 2 is 英语 and shows its tick; row 3, 语文, was never tapped.
        View row = courses.getAdapter().getView(2, null, courses);
        assertEquals(View.VISIBLE, row.findViewById(R.id.choose).getVisibility());
        assertEquals(View.GONE, courses.getAdapter().getView(3, null, courses).findViewById(R.id.choose).getVisibility());
    }
}
