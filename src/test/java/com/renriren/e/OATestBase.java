package com.renriren.e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.login.MK366UserStaffJson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import oa.OAServer;

/**
 * Starts the OA stand-in for each test and points MK366Api at it; waits for answers on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OATestBase {
    protected OAServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server, which @After stops.
        server = OAServer.start();
        // MK366Api.NET_URL is static and outlives a test, so it is set again before every test and
        // before any request is made.
        MK366Api.NET_URL = server.url();
        MK366Api.PIC_NET_ACTION = server.url() + "dyzs/upload/androidUpload";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs a staff member in through the HTTP layer and fills MKSession as MK366Splash does;
     * returns the answer (MK366UserStaffJson) or what onFailure got.
     */
    protected Object signInStaff(String userName, String pwd) throws InterruptedException {
        // The callback writes the answer and the test reads it. A null value counts as no answer
        // yet, so an answer of null ends in the timeout.
        final AtomicReference<Object> answer = new AtomicReference<>();
        MKParams params = new MKParams();
        params.put("userName", userName);
        params.put("pwd", pwd);
        MKHttpClient.post(MKRequest.createPostRequest(MK366Api.NET_URL + MK366Api.action_staff_login, params),
                new MKDataHandle(MK366UserStaffJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        MK366UserStaffJson json = (MK366UserStaffJson) obj;
                        // Only code "0" fills the session; any other code leaves it as it was.
                        if (json.getCode().equals("0")) {
                            MKSession.getInstance().setUserStaffData(json.getData());
                            // Role id and name come from the first role, so a login answer with an
                            // empty role list throws inside the callback.
                            MKSession.getInstance().setCurrentRoleId("" + json.getData().getRoleList().get(0).getId());
                            MKSession.getInstance().setCurrentUserId(json.getData().getId());
                            MKSession.getInstance().setCurrentRoleName(json.getData().getRoleList().get(0).getRoleName());
                        }
                        answer.set(obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        answer.set(obj);
                    }
                }));
        // waitFor runs the main looper, which is where this callback is run.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Waits until none of the app's requests is on its way and their answers have been handled. */
    protected void settle() throws InterruptedException {
        // The private static field "client" of MKHttpClient is read by reflection, so renaming
        // that field breaks this lookup.
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getStaticField(MKHttpClient.class, "client")).dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // One more pass so answers posted to the main thread after the last call finished are
        // handled too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time: 10000 ms, ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first, so a condition already met by queued work returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives the HTTP threads time to move.
            Thread.sleep(20);
        }
    }
}
