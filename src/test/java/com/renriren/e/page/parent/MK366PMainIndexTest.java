/*
 * Checks the parent main screen's tabs. open signs the parent in on the real sign-in screen and
 * builds the main screen from the intent that screen started, so the session is set as after a
 * normal sign-in. inPage finds a view inside the tab whose fragment has the given class. Tests
 * click a tab so its fragment is added, wait for its adapter to fill, then perform item clicks and
 * check the started intents and stored data.
 */
package com.renriren.e.page.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.load.MK366ChangePass;
import com.renriren.e.page.load.MK366ChooseRole;
import com.renriren.e.page.parent.indexs.MK366ParentFeedbackPage;
import com.renriren.e.page.parent.indexs.MK366ParentHomePage;
import com.renriren.e.page.parent.indexs.MK366ParentMyPage;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedbackCommunicate;
import com.renriren.e.protocol.MK366WebPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent main screen: news, the children's classes, password and log out. */
public class MK366PMainIndexTest extends OATestBase {

    /** Signs the parent in on the sign-in screen and opens the screen it starts. */
    private MK366PMainIndex open() throws Exception {
        MK366ChooseRole signIn = Robolectric.buildActivity(MK366ChooseRole.class).setup().get();
        signIn.findViewById(R.id.roleParent).performClick();
        ((EditText) signIn.findViewById(R.id.userName)).setText("13800000001");
        ((EditText) signIn.findViewById(R.id.userPwd)).setText("123456");
        signIn.findViewById(R.id.logIn).performClick();
        // The main screen's intent exists only after the sign-in screen has finished.
        waitFor(signIn::isFinishing);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(MK366PMainIndex.class, main).setup().get();
    }

    /**
     * Only fragments currently added to the manager are searched, so the tab must have been shown
     * first. A missing page throws AssertionError, and a fragment without a view would throw a
     * NullPointerException.
     */
    private static <T extends View> T inPage(MK366PMainIndex main, Class<? extends Fragment> page, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void homeShowsTheNewsAndOpensOne() throws Exception {
        MK366PMainIndex main = open();
        AdapterView<?> news = inPage(main, MK366ParentHomePage.class, R.id.menuList);
        waitFor(() -> news.getAdapter().getCount() == 2);
        // The row is built straight from the adapter with getView, with no layout needed.
        View first = news.getAdapter().getView(0, null, news);
        assertEquals("秋季招生开始报名", ((TextView) first.findViewById(R.id.tv1)).getText().toString());
        // The click uses position 0 and id 0, which reaches the list's item listener like a tap.
        news.performItemClick(first, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MK366WebPage.class.getName(), page.getComponent().getClassName());
        // The detail address is NET_URL followed by the news detail path with the first item's id,
        // 1.
        assertEquals(MK366Api.NET_URL + "AppNews/NewsDetail?id=1", page.getStringExtra("URL"));
    }

    @Test
    public void feedbackTabListsTheChildrensClassesAndOpensTheThread() throws Exception {
        MK366PMainIndex main = open();
        // Tab 4 shows the feedback page; it must be clicked before inPage can find that page's
        // fragment.
        main.findViewById(R.id.tab4).performClick();
        AdapterView<?> classes = inPage(main, MK366ParentFeedbackPage.class, R.id.listView);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        // The request carries the parent's id "1", the same id the sign-in stores for this
        // account.
        assertEquals("1", server.lastParams(MK366Api.action_wb_GetParentClassInfoList).get("parentId"));
        // Tapping the second class opens the feedback thread for that child's class bean.
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        Intent thread = shadowOf(main).getNextStartedActivity();
        assertEquals(MK366EclassFeedbackCommunicate.class.getName(), thread.getComponent().getClassName());
        assertEquals("王小华", ((MK366EclassBean) thread.getSerializableExtra("infoBean")).getStudentName());
    }

    @Test
    public void myPageChangesThePasswordAndLogsOut() throws Exception {
        MK366PMainIndex main = open();
        main.findViewById(R.id.tab3).performClick();
        inPage(main, MK366ParentMyPage.class, R.id.change_pass).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        // The change-password screen is told it serves a parent through the role extra.
        assertEquals("parent", change.getStringExtra("role"));
        MK366ChangePass pass = Robolectric.buildActivity(MK366ChangePass.class, change).setup().get();
        ((EditText) pass.findViewById(R.id.oldPwd)).setText("123456");
        ((EditText) pass.findViewById(R.id.newPwd)).setText("888888");
        ((EditText) pass.findViewById(R.id.newPwd2)).setText("888888");
        pass.findViewById(R.id.commitBtn).performClick();
        waitFor(pass::isFinishing);
        // The new password is stored on the first parent row.
        assertEquals("888888", server.table("parents").get(0).get("parentPwd"));

        AdapterView<?> menu = inPage(main, MK366ParentMyPage.class, R.id.menuListView);
        // Position 3 of the my-page menu opens the log-out confirmation; after confirming, the
        // looper is idled so the main screen finishes and starts sign-in.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(MK366ChooseRole.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
