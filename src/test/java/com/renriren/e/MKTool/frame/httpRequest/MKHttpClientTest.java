package com.renriren.e.MKTool.frame.httpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.OATestBase;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.login.MK366UserStaffJson;

import org.junit.Test;

/** The staff login posted through the HTTP layer, as MK366Splash posts it. */
public class MKHttpClientTest extends OATestBase {
    private Object success;
    private Object failure;

    private void login(String userName, String pwd) throws Exception {
        MKParams params = new MKParams();
        params.put("userName", userName);
        params.put("pwd", pwd);
        MKHttpClient.post(MKRequest.createPostRequest(MK366Api.NET_URL + MK366Api.action_staff_login, params),
                new MKDataHandle(MK366UserStaffJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        success = obj;
                        MK366UserStaffJson json = (MK366UserStaffJson) obj;
                        if (json.getCode().equals("0")) {
                            MKSession.getInstance().setUserStaffData(json.getData());
                            MKSession.getInstance().setCurrentUserId(json.getData().getId());
                            MKSession.getInstance().setCurrentRoleId(json.getData().getRoleList().get(0).getId());
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        failure = obj;
                    }
                }));
        waitFor(() -> success != null || failure != null);
    }

    @Test
    public void staffLoginFillsTheSession() throws Exception {
        login("zhangsan", "123456");
        assertEquals("0", ((MK366UserStaffJson) success).getCode());
        assertEquals("张三", MKSession.getInstance().getUserStaffData().getUserName());
        assertEquals("2", MKSession.getInstance().getCurrentUserId());
        assertEquals("1", MKSession.getInstance().getCurrentRoleId());
        assertEquals("zhangsan", server.lastParams("appPermission/employeeLogin").get("userName"));
    }

    @Test
    public void wrongPasswordAnswersAnotherCode() throws Exception {
        MKSession.getInstance().setUserStaffData(null);
        login("zhangsan", "wrong");
        assertEquals("1", ((MK366UserStaffJson) success).getCode());
        assertNull(((MK366UserStaffJson) success).getData());
        assertNull(MKSession.getInstance().getUserStaffData());
    }

    @Test
    public void deadServerCallsOnFailure() throws Exception {
        server.stop();
        login("zhangsan", "123456");
        assertNull(success);
        assertTrue(failure instanceof Exception);
    }
}
