/*
 * One test signs in a supervisor, stores the role in preferences and opens the ClassFeedback list
 * of notices against the fake server. Confirming a notice removes it after a reload, a failed
 * confirm leaves the row in place, and a row click opens the feedback thread for that notice's
 * class-student id.
 */
package com.renriren.e.page.staff.sub_workbench.waiting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedbackCommunicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The workbench's feedback notices (随堂反馈提醒) waiting for the signed-in supervisor. */
public class ClassFeedbackTest extends OATestBase {

    private static String cell(ListView list, int row, int id) {
        // Builds a fresh view from the adapter, so the text matches the adapter's data rather than
        // the screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void supervisorConfirmsANoticeAndOpensItsThread() throws Exception {
        signInStaff("lisi", "123456");
        // The role is stored before the screen is built, so the position label the screen shows
        // can come from it.
        MKSPManager.getInstance().putString("TAG_USER_ROLE", "1");
        ClassFeedback screen = Robolectric.buildActivity(ClassFeedback.class).setup().get();
        final ListView list = screen.findViewById(R.id.mk366ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("校长/主管", ((TextView) screen.findViewById(R.id.currentPositionTv)).getText().toString());
        assertEquals("王芳", cell(list, 0, R.id.tv10));
        assertEquals("孩子说这节课听懂了", cell(list, 0, R.id.tv11));

        // modifyBtn confirms the notice; on success the list reloads without it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.modifyBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.lastParams(MK366Api.action_wb_EnSureFeedBackNotice).get("id"));
        assertEquals("赵小红", cell(list, 0, R.id.tv1));

        // The next confirm fails on the server; the screen shows its own failure toast, not the
        // server's message, and keeps the row.
        server.failNext(MK366Api.action_wb_EnSureFeedBackNotice, "操作失败");
        list.getAdapter().getView(0, null, list).findViewById(R.id.modifyBtn).performClick();
        waitFor(() -> "确认失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        MK366EclassFeedbackCommunicate thread = Robolectric.buildActivity(MK366EclassFeedbackCommunicate.class, intent).setup().get();
        final ListView messages = thread.findViewById(R.id.infoListView);
        // The thread's adapter can be null until its messages load, hence the null check before
        // counting.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        assertEquals("作业有点多", cell(messages, 0, R.id.tv3));
        // The thread is asked for class-student id 2, taken from the row that remained.
        assertEquals("2", server.lastParams(MK366Api.action_wb_GetClassFeedBackList).get("classStudentInfoId"));
    }
}
