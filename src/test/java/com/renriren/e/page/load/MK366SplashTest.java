/*
 * Covers the splash screen: its version check, its countdown to sign-in, automatic sign-in with
 * remembered accounts, and the update download. Storage permission is granted before each test so
 * the download can write its file. nextStarted advances simulated time until the splash starts
 * something. remember writes the four preference values that a successful sign-in leaves behind,
 * so the splash signs in with them. upload places the update's bytes on the server so downloadUrl
 * can point at them.
 */
package com.renriren.e.page.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.MyDownLoadManager;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.parent.MK366PMainIndex;
import com.renriren.e.page.staff.MK366SMainIndex;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

/** The start: version check, countdown, first start and remembered accounts. */
public class MK366SplashTest extends OATestBase {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets phone time pass until the screen starts another activity (or ten seconds pass). */
    private Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 100 rounds of 200 ms each advance the main looper by as much as 20 seconds, with 2
        // seconds of real sleep in total.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // idleFor only moves simulated main-looper time. The real sleep gives network work on
            // other threads time to finish and post its results.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return null;
    }

    private void remember(String role, String name, String pwd) {
        // These are the same keys and values the sign-in screen writes on success, as
        // MK366ChooseRoleTest checks.
        MKSPManager.getInstance().putInt("CERTIFICATION_DIALOG", 1);
        MKSPManager.getInstance().putString("TAG_USER_ROLE", role);
        MKSPManager.getInstance().putString("username", name);
        MKSPManager.getInstance().putString("userpassword", pwd);
    }

    @Test
    public void firstStartCountsDownToSignIn() throws Exception {
        MK366Splash splash = Robolectric.buildActivity(MK366Splash.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MK366ChooseRole.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The version check is sent with type "1".
        assertEquals("1", server.lastParams("AppCommon/GetAppVersion").get("type"));
    }

    @Test
    public void skipCutsTheCountdownShort() throws Exception {
        MK366Splash splash = Robolectric.buildActivity(MK366Splash.class).setup().get();
        // Skip starts the sign-in screen at once, without advancing any time.
        splash.findViewById(R.id.skip).performClick();
        assertEquals(MK366ChooseRole.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rememberedAccountsSignInAgain() throws Exception {
        remember("1", "zhangsan", "123456");
        MK366Splash splash = Robolectric.buildActivity(MK366Splash.class).setup().get();
        assertEquals(MK366SMainIndex.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("张三", MKSession.getInstance().getUserStaffData().getUserName());
        assertEquals("1", MKSession.getInstance().getCurrentRoleId());

        // The preferences are overwritten with a parent account, and a second splash is built in
        // the same test.
        remember("0", "13800000001", "123456");
        splash = Robolectric.buildActivity(MK366Splash.class).setup().get();
        assertEquals(MK366PMainIndex.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("王芳", MKSession.getInstance().getUserParentData().getParentName());
    }

    @Test
    public void refusedRememberedAccountShowsItsMessage() throws Exception {
        remember("1", "zhangsan", "changed");
        MK366Splash splash = Robolectric.buildActivity(MK366Splash.class).setup().get();
        // Null means nothing was started during the whole wait.
        assertNull(nextStarted(splash));
        assertEquals("账号密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        byte[] apk = "apk bytes".getBytes(StandardCharsets.UTF_8);
        // Raising the stored version to "V1.1" makes the check offer an update; the download
        // address points at the uploaded bytes.
        server.table("appVersion").get(0).put("appVersion", "V1.1");
        server.table("appVersion").get(0).put("downloadUrl", server.url() + upload(apk));
        MK366Splash splash = Robolectric.buildActivity(MK366Splash.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();

        Intent install = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file better366.apk in the update folder must hold exactly the uploaded bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(MyDownLoadManager.updateDir(), "better366.apk").toPath()));
    }

    /** Keeps bytes on the stand-in through its picture upload, returning the path it serves them at. */
    private String upload(byte[] bytes) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "AppCommon/SaveBase64StrToImage").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The Base64 text is URL-encoded because its '+', '/' and '=' characters would
            // otherwise be altered by form decoding.
            out.write(("base64Str=" + URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The regex keeps only the fileurl value. Since '.' does not match line breaks, this
            // works on a single-line answer. If there is no match, the whole answer is returned
            // unchanged.
            return answer.replaceAll(".*\"fileurl\":\"([^\"]+)\".*", "$1");
        }
    }
}
