package com.renriren.e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renriren.e.MKTool.MKCommon.MK366Api;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        server = OAServer.start();
        MK366Api.NET_URL = server.url();
        MK366Api.PIC_NET_ACTION = server.url() + "dyzs/upload/androidUpload";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
