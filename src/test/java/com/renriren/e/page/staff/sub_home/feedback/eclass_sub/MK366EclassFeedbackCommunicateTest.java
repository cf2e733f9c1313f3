/*
 * Exercises the feedback thread as a parent opens it, with no staff session involved. signInParent
 * posts the parent login through the app's own HTTP client, fills MKSession as the splash login
 * does, and blocks until either callback has answered. classOf builds the intent a feedback-tab
 * row would send, with a stored eclassInfo row as the "infoBean" extra. The tests then check who
 * the thread loads and sends as, and that a thread opened without a class closes itself before
 * requesting anything.
 */
package com.renriren.e.page.staff.sub_home.feedback.eclass_sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.login.MK366UserParentJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The feedback thread as a parent opens it from the feedback tab. */
public class MK366EclassFeedbackCommunicateTest extends OATestBase {

    /** Signs a parent in and fills the session as MK366Splash.parentLogin does. */
    private void signInParent(String phone, String pwd) throws InterruptedException {
        // Both callbacks set the reference, so the wait below ends on a failed answer too. In that
        // case the session is left as it was.
        final AtomicReference<Object> answer = new AtomicReference<>();
        MKParams params = new MKParams();
        params.put("loginPhone", phone);
        params.put("parentPwd", pwd);
        MKHttpClient.post(MKRequest.createPostRequest(MK366Api.NET_URL + MK366Api.action_parent_login, params),
                new MKDataHandle(MK366UserParentJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        MK366UserParentJson json = (MK366UserParentJson) obj;
                        // Only code "0" fills the session with the parent's data, id and name. Any
                        // other code is recorded and nothing else happens.
                        if (json.getCode().equals("0")) {
                            MKSession.getInstance().setUserParentData(json.getData());
                            MKSession.getInstance().setCurrentUserId(json.getData().getId());
                            MKSession.getInstance().setCurrentRoleName(json.getData().getParentName());
                        }
                        answer.set(obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        answer.set(obj);
                    }
                }));
        waitFor(() -> answer.get() != null);
        // The role tag is stored as "0" only after the login answer, just as a parent sign-in
        // leaves it.
        MKSPManager.getInstance().putString("TAG_USER_ROLE", "0");
    }

    /** A class of the parent's feedback tab, as its list row hands it on. */
    private Intent classOf(int row) {
        Gson gson = new Gson();
        // The map row is round-tripped through Gson into the bean type the screen expects, indexed
        // by its position in the eclassInfo table.
        MK366EclassBean bean = gson.fromJson(gson.toJson(server.table("eclassInfo").get(row)), MK366EclassBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), MK366EclassFeedbackCommunicate.class).putExtra("infoBean", bean);
    }

    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void parentReadsAndAnswersTheThread() throws Exception {
        signInParent("13800000001", "123456");
        MK366EclassFeedbackCommunicate thread = Robolectric.buildActivity(MK366EclassFeedbackCommunicate.class, classOf(1)).setup().get();
        final ListView messages = thread.findViewById(R.id.infoListView);
        // The adapter may still be null right after setup, so it is checked before the count.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        assertEquals("1", server.lastParams(MK366Api.action_wb_GetClassFeedBackList).get("curUserId"));
        // The parent's id "1" goes out as curUserId, and the stored role "0" as nowRoleId.
        assertEquals("0", server.lastParams(MK366Api.action_wb_GetClassFeedBackList).get("nowRoleId"));
        assertEquals("赵强", cell(messages, 0, R.id.tv1));

        ((EditText) thread.findViewById(R.id.mk366communicateED)).setText("谢谢老师");
        thread.findViewById(R.id.commit).performClick();
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("王芳", cell(messages, 1, R.id.tv1));
        // The new reply shows the parent's name and the parent source label as the second row.
        assertEquals("来源：学生家长", cell(messages, 1, R.id.tv4));
        Map<String, Object> sent = server.lastParams(MK366Api.action_wb_SaveClassFeedBack);
        // Parent replies carry type "2", the parentId and loginPhone, and a userId of "0".
        assertEquals("2", sent.get("type"));
        assertEquals("1", sent.get("parentId"));
        assertEquals("13800000001", sent.get("loginPhone"));
        assertEquals("0", sent.get("userId"));
    }

    @Test
    public void aThreadNeedsItsClass() throws Exception {
        signInParent("13800000001", "123456");
        // Built with no "infoBean" extra, so the screen has no class to load.
        MK366EclassFeedbackCommunicate without = Robolectric.buildActivity(MK366EclassFeedbackCommunicate.class).setup().get();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(without.isFinishing());
        // No list request was made, so the screen closed before asking for the thread.
        assertNull(server.lastParams(MK366Api.action_wb_GetClassFeedBackList));
    }
}
