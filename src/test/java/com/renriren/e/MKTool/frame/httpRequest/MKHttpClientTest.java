/*
 * Each test posts the staff login through OATestBase.signInStaff to the server started for that
 * test. The tests then check the parsed MK366UserStaffJson and what the success path wrote into
 * MKSession.
 */
package com.renriren.e.MKTool.frame.httpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renriren.e.OATestBase;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.login.MK366UserStaffJson;

import org.junit.Test;

/** The staff login posted through the HTTP layer, as MK366Splash posts it. */
public class MKHttpClientTest extends OATestBase {

    @Test
    public void staffLoginFillsTheSession() throws Exception {
        // Code "0" is the success answer; signInStaff then fills the session from the user and the
        // first entry of the user's role list.
        MK366UserStaffJson json = (MK366UserStaffJson) signInStaff("zhangsan", "123456");
        assertEquals("0", json.getCode());
        assertEquals("张三", MKSession.getInstance().getUserStaffData().getUserName());
        assertEquals("2", MKSession.getInstance().getCurrentUserId());
        assertEquals("1", MKSession.getInstance().getCurrentRoleId());
        // lastParams shows the form field actually posted to the login path.
        assertEquals("zhangsan", server.lastParams("appPermission/employeeLogin").get("userName"));
    }

    @Test
    public void wrongPasswordAnswersAnotherCode() throws Exception {
        // MKSession is reached through getInstance, so the session is cleared first; otherwise the
        // null check below could see data from an earlier sign-in.
        MKSession.getInstance().setUserStaffData(null);
        MK366UserStaffJson json = (MK366UserStaffJson) signInStaff("zhangsan", "wrong");
        assertEquals("1", json.getCode());
        assertNull(json.getData());
        assertNull(MKSession.getInstance().getUserStaffData());
    }

    @Test
    public void deadServerCallsOnFailure() throws Exception {
        // With the server stopped the request fails, and signInStaff returns what onFailure
        // received, here an Exception.
        server.stop();
        assertTrue(signInStaff("zhangsan", "123456") instanceof Exception);
    }
}
