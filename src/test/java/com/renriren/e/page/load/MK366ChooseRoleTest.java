/*
 * Drives the sign-in screen and the register screen it opens. signIn builds a fresh
 * MK366ChooseRole, picks the role, fills both fields and taps log in. Tests then wait for the
 * screen to finish and read the activity it started, the MKSession state and the values kept in
 * MKSPManager. The register test follows the captured intents from sign-in to register to the
 * agreement page, so each screen gets the intent the app itself would send.
 */
package com.renriren.e.page.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.parent.MK366PMainIndex;
import com.renriren.e.page.staff.MK366SMainIndex;
import com.renriren.e.protocol.MK366WebPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in as staff or parent, its checks, and the register screen it links to. */
public class MK366ChooseRoleTest extends OATestBase {

    private MK366ChooseRole signIn(boolean staff, String name, String pwd) {
        MK366ChooseRole screen = Robolectric.buildActivity(MK366ChooseRole.class).setup().get();
        // The role is chosen before the fields are filled, so the same helper serves both staff
        // and parents.
        screen.findViewById(staff ? R.id.roleStaff : R.id.roleParent).performClick();
        ((EditText) screen.findViewById(R.id.userName)).setText(name);
        ((EditText) screen.findViewById(R.id.userPwd)).setText(pwd);
        screen.findViewById(R.id.logIn).performClick();
        return screen;
    }

    @Test
    public void staffSignsInAndIsRemembered() throws Exception {
        MK366ChooseRole screen = signIn(true, "lisi", "123456");
        // The sign-in answer arrives asynchronously, and the screen finishes only after starting
        // the next one, so the test waits for that first.
        waitFor(screen::isFinishing);
        assertEquals(MK366SMainIndex.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("校长/主管", MKSession.getInstance().getCurrentRoleName());
        assertEquals("3", MKSession.getInstance().getCurrentUserId());
        // Staff are stored with role "1" and parents with "0". The flag set to 1 here stays 0
        // after a refused sign-in.
        assertEquals("1", MKSPManager.getInstance().getString("TAG_USER_ROLE", ""));
        assertEquals("lisi", MKSPManager.getInstance().getString("username", ""));
        assertEquals("123456", MKSPManager.getInstance().getString("userpassword", ""));
        assertEquals(1, MKSPManager.getInstance().getInt("CERTIFICATION_DIALOG", 0));
    }

    @Test
    public void parentSignsIn() throws Exception {
        MK366ChooseRole screen = signIn(false, "13800000001", "123456");
        waitFor(screen::isFinishing);
        assertEquals(MK366PMainIndex.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", MKSession.getInstance().getCurrentUserId());
        assertEquals("0", MKSPManager.getInstance().getString("TAG_USER_ROLE", ""));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        signIn(true, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // A password made of a single space is refused as empty. Both refusals happen before any
        // request, which is why no login call is recorded.
        signIn(true, "zhangsan", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams(MK366Api.action_staff_login));

        // A wrong password does reach the server. The screen shows the server's message, starts
        // nothing and leaves the remembered flag unset.
        MK366ChooseRole screen = signIn(false, "13800000001", "wrong");
        waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, MKSPManager.getInstance().getInt("CERTIFICATION_DIALOG", 0));
    }

    @Test
    public void registerChecksItsFieldsAndTheAgreement() {
        MK366ChooseRole screen = Robolectric.buildActivity(MK366ChooseRole.class).setup().get();
        screen.findViewById(R.id.register).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The register screen is built from the intent the sign-in screen started.
        MK366Register register = Robolectric.buildActivity(MK366Register.class, open).setup().get();

        register.findViewById(R.id.logIn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.userName)).setText("wang");
        register.findViewById(R.id.logIn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.userPwd)).setText("654321");
        register.findViewById(R.id.logIn).performClick();
        // With both fields filled but the agreement unticked, an alert dialog blocks the
        // registration.
        assertEquals("请您认真阅读《用户协议》勾选后代表您已同意此协议内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        register.findViewById(R.id.rule).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        MK366WebPage page = Robolectric.buildActivity(MK366WebPage.class, agreement).setup().get();
        // The agreement page loads the address made of NET_URL and the protocol path.
        assertEquals(MK366Api.NET_URL + MK366Api.protocol, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Once the agreement box is ticked, the same tap registers the account.
        register.findViewById(R.id.choose).performClick();
        register.findViewById(R.id.logIn).performClick();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }
}
