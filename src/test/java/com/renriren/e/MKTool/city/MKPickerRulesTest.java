/*
 * Robolectric tests built on OATestBase's staff sign-in, recorded server parameters and waitFor.
 * They check how picker rows sort by pinyin key, how SideBar touches move the list, and how typing
 * filters rows, either locally or through a server search. They also check that the student picker
 * refuses to load without a campus.
 */
package com.renriren.e.MKTool.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.city.utils.PinyinComparator;
import com.renriren.e.MKTool.city.widget.SideBar;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The sort, index and search rules the pickers rest on. */
public class MKPickerRulesTest extends OATestBase {

    @Test
    public void namesSortByFirstPinyinLetterWithAtFirstAndHashLast() {
        // A Chinese name maps to the first letter of its pinyin, a Latin name comes back
        // unchanged, and an empty string gives " null".
        assertEquals("Z", MKSelectCityActivity.chineneToSpell(null, "张三"));
        assertEquals("Amy", MKSelectCityActivity.chineneToSpell(null, "Amy"));
        assertEquals(" null", MKSelectCityActivity.chineneToSpell(null, ""));
        // The third CityModel value is the sort key that the comparator uses.
        List<CityModel> rows = new ArrayList<>(Arrays.asList(new CityModel("1", "3D打印", "#"), new CityModel("2", "张三", "Z"),
                new CityModel("3", "热门", "@"), new CityModel("4", "Amy", "Amy"), new CityModel("5", "安琪", "A")));
        Collections.sort(rows, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (CityModel row : rows) {
            names.add(row.getName());
        }
        // Expected order: '@' first, then 'A' before 'Amy', then 'Z', with '#' last.
        assertEquals(Arrays.asList("热门", "安琪", "Amy", "张三", "3D打印"), names);
    }

    @Test
    public void sideBarJumpsToTheHashGroupAndIgnoresALetterWithoutRows() throws Exception {
        signInStaff("zhangsan", "123456");
        MKSelectCourseActivity2 picker = Robolectric.buildActivity(MKSelectCourseActivity2.class, new Intent()).setup().get();
        ListView courses = picker.findViewById(R.id.country_lvcountry);
        // Counts include the list header, so 1 + 4 means four courses have loaded.
        waitFor(() -> courses.getAdapter().getCount() == 1 + 4);
        // a name whose first character has no pinyin goes to the '#' group, shown last
        TextView letter = courses.getAdapter().getView(4, null, courses).findViewById(R.id.catalog);
        // Adapter index 4 is the fourth course, because index 0 is the header.
        assertEquals("#", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(View.GONE, courses.getAdapter().getView(3, null, courses).findViewById(R.id.catalog).getVisibility());

        SideBar sideBar = picker.findViewById(R.id.sidrbar);
        TextView dialog = picker.findViewById(R.id.dialog);
        // 27 letters over 540 pixels give each letter a 20-pixel slot for touch to hit.
        sideBar.layout(0, 0, 20, 27 * 20);
        // No course falls under S, so the selection stays at 0.
        touch(sideBar, "S");
        assertEquals(0, courses.getSelectedItemPosition());
        // the list is moved to the index of the group's first row: 3 for '#'
        touch(sideBar, "#");
        assertEquals("#", dialog.getText().toString());
        assertEquals(3, courses.getSelectedItemPosition());
        // no course starts with Q: the letter shows, the list stays
        touch(sideBar, "Q");
        assertEquals("Q", dialog.getText().toString());
        assertEquals(3, courses.getSelectedItemPosition());

        ((EditText) picker.findViewById(R.id.filterEdit)).setText("文");
        // Typing filters locally: one course contains that character, and the header adds one more
        // row.
        assertEquals(1 + 1, courses.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.filterEdit)).setText(" ");
        // A lone space counts as no filter and brings back all four courses.
        assertEquals(1 + 4, courses.getAdapter().getCount());
    }

    @Test
    public void companySearchAsksTheServerAndStudentsNeedACampus() throws Exception {
        signInStaff("zhangsan", "123456");
        MKSelectCityActivity_blank companies = Robolectric.buildActivity(MKSelectCityActivity_blank.class, new Intent()).setup().get();
        ListView list = companies.findViewById(R.id.country_lvcountry);
        // Three companies from the first load, plus the header.
        waitFor(() -> list.getAdapter().getCount() == 1 + 3);
        ((EditText) companies.findViewById(R.id.filterEdit)).setText("明日");
        // This picker sends the typed keyword to the server instead of filtering locally, as the
        // recorded keyword parameter shows.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("明日", server.lastParams("AppInvoice/GetClientCompanyList").get("keyword"));
        // Position 1 is the first company after the header.
        list.performItemClick(null, 1, 1);
        assertEquals(100, shadowOf(companies).getResultCode());
        // The chosen company comes back as a Serializable extra under "citySelect".
        MK366BeanInvoiceApply_p2_company company = (MK366BeanInvoiceApply_p2_company) shadowOf(companies).getResultIntent().getSerializableExtra("citySelect");
        assertEquals("上海明日教育咨询有限公司", company.getCompany());
        assertEquals("91310115MA1MR00002", company.getIdentifyNumber());

        // Student mode with an empty campus id.
        Intent noCampus = new Intent().putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_2").putExtra("invoice_add_campusId", "");
        Robolectric.buildActivity(MKSelectCityActivity.class, noCampus).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先选择校区", ShadowToast.getTextOfLatestToast());
        // No request to the student list is recorded, so the picker stops before calling the
        // server.
        assertNull(server.lastParams("AppInvoice/GetStudentListByCampusId"));
    }

    private void touch(SideBar sideBar, String letter) {
        // y is the centre of the letter's slot: (index + 0.5) × height / number of letters.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event at the same point and time makes one tap on that
        // letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
