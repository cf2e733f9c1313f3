/*
 * Exercises the staff side of class feedback: the class list with its teacher filter, the thread
 * screen a row opens, and the screen that shows one stored sheet. The list test signs a staff user
 * in and marks the stored role tag as "1", then follows the flow list, filter, thread, reply. It
 * checks what each screen shows and the parameters each request sent. The second test builds the
 * sheet screen straight from a stored eclassInfo row converted into the bean the screen expects.
 */
package com.renriren.e.page.staff.sub_home.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.city.MKSelectTeacher;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedbackCommunicate;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedback_modify;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Class feedback on the staff side (随堂反馈): the class list and a class's feedback thread. */
public class MK366_e_classFeedbackTest extends OATestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The row is inflated fresh from the adapter, so it can be read whether or not the ListView
     * has laid it out.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void staffReadsAndAnswersTheThreadOfAClass() throws Exception {
        signInStaff("zhangsan", "123456");
        // The stored role tag "1" marks a staff user. The parent-side thread test stores "0"
        // instead.
        MKSPManager.getInstance().putString("TAG_USER_ROLE", "1");
        // The controller is kept so the screen can be paused and resumed around the picker's
        // result below.
        ActivityController<MK366_e_classFeedback> controller = Robolectric.buildActivity(MK366_e_classFeedback.class).setup();
        MK366_e_classFeedback screen = controller.get();
        final ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The list is requested with type "3".
        assertEquals("3", server.lastParams(MK366Api.action_wb_GetClassInfoList).get("type"));
        assertEquals("已反馈", cell(list, 0, R.id.tv16));
        // Each row carries its own confirmation state: the first row reads "未确认", the second
        // "已确认".
        assertEquals("未确认", cell(list, 0, R.id.error));
        assertEquals("已确认", cell(list, 1, R.id.error));

        GridView filters = screen.findViewById(R.id.mkFilterGridView);
        // Filter cell 4 opens the teacher picker for a result.
        filters.performItemClick(null, 4, 4);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MKSelectTeacher.class.getName(), request.getComponent().getClassName());
        // The result is delivered between pause and resume, in the order a real return from the
        // picker takes.
        controller.pause();
        shadowOf(screen).receiveResult(request, 100, new Intent().putExtra("citySelect", new CityModel("2", "张三", "")));
        controller.resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The chosen CityModel's id "2" is sent as teacherId, and the reloaded list has two rows
        // instead of three.
        assertEquals("2", server.lastParams(MK366Api.action_wb_GetClassInfoList).get("teacherId"));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MK366EclassFeedbackCommunicate.class.getName(), intent.getComponent().getClassName());
        MK366EclassFeedbackCommunicate thread = Robolectric.buildActivity(MK366EclassFeedbackCommunicate.class, intent).setup().get();
        // Running the main looper lets the thread screen's posted work fill the history section
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the class's history section
        assertEquals("总校区", text(thread, R.id.tv1));
        assertEquals("张三", text(thread, R.id.teacher));
        // the thread: two of its three messages until "more" is tapped
        final ListView messages = thread.findViewById(R.id.infoListView);
        // Of the class's three messages, two show until moreBtn is tapped, and totalNumberTv gives
        // the full count.
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("查看全部3条留言", text(thread, R.id.totalNumberTv));
        assertEquals("来源：咨询师", cell(messages, 0, R.id.tv4));
        assertEquals("来源：学生家长", cell(messages, 1, R.id.tv4));
        thread.findViewById(R.id.moreBtn).performClick();
        waitFor(() -> messages.getAdapter().getCount() == 3);

        EditText box = thread.findViewById(R.id.mk366communicateED);
        // Commit stays disabled while the box is empty.
        assertFalse(thread.findViewById(R.id.commit).isEnabled());
        box.setText("下节课复习分数");
        thread.findViewById(R.id.commit).performClick();
        // The reply is added as the fourth and last row, under the signed-in user's name. The box
        // is then cleared and commit is disabled again.
        waitFor(() -> messages.getAdapter().getCount() == 4);
        assertEquals("下节课复习分数", cell(messages, 3, R.id.tv3));
        assertEquals("张三", cell(messages, 3, R.id.tv1));
        assertEquals("", box.getText().toString());
        assertFalse(thread.findViewById(R.id.commit).isEnabled());
        Map<String, Object> sent = server.lastParams(MK366Api.action_wb_SaveClassFeedBack);
        // Staff replies are sent with type "1" and the user's id "2". The parent test sends type
        // "2".
        assertEquals("1", sent.get("type"));
        assertEquals("2", sent.get("userId"));
        assertEquals("超级管理员（总部）", sent.get("roleName"));
        assertEquals("1", sent.get("classStudentInfoId"));
    }

    @Test
    public void actionSectionShowsTheSheet() throws Exception {
        signInStaff("zhangsan", "123456");
        // Converting the stored row to JSON and back turns the table's map into the
        // MK366EclassBean the screen reads from its "mk366EclassBean" extra.
        MK366EclassBean sheet = new Gson().fromJson(new Gson().toJson(server.table("eclassInfo").get(0)), MK366EclassBean.class);
        Intent intent = new Intent().putExtra("mk366EclassBean", sheet);
        MK366EclassFeedback_modify screen = Robolectric.buildActivity(MK366EclassFeedback_modify.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("总校区", text(screen, R.id.tv1));
        assertEquals("IA20240901", text(screen, R.id.tv2));
        assertEquals("?", text(screen, R.id.tv4));
        assertEquals("数学", text(screen, R.id.tv9));
    }
}
