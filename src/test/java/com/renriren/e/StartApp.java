/*
 * Starts the app as far as it goes on its own and prints each screen it reaches. The test points
 * MK366Api at an OAServer, resolves the manifest's launcher activity and builds it. It then loops:
 * print the screen's visible text, grant any new permission request, let looper time pass until
 * the app starts another activity, then build that activity. It stops after ten screens or when a
 * screen starts nothing for ten seconds. The final screen is drawn to a PNG, and the server is
 * stopped in a finally block even if a step throws.
 */
package com.renriren.e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import oa.OAServer;

/**
 * Starts the app as a phone would: `mvn -B test -Dtest=StartApp`. It starts the OA stand-in and
 * points MK366Api at it, launches the manifest's launcher activity in the app's own MKApp, grants
 * what the app asks for, lets time pass and follows every activity the app starts, printing each
 * screen's text; the last screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The test does not extend OATestBase, so it does the same server setup itself.
        OAServer server = OAServer.start();
        MK366Api.NET_URL = server.url();
        MK366Api.PIC_NET_ACTION = server.url() + "dyzs/upload/androidUpload";
        try {
            Application app = RuntimeEnvironment.getApplication();
            // An explicit MAIN/LAUNCHER intent limited to the app's package resolves to the
            // activity the manifest marks as launcher.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            // Following at most ten screens keeps a chain of activity starts from looping forever.
            for (int screens = 0; screens < 10; screens++) {
                print(activity);
                Intent next = null;
                ShadowActivity.PermissionsRequest answered = null;
                // Up to 10 s of phone time, answering permission requests and waiting for the server.
                for (int tick = 0; tick < 100 && next == null; tick++) {
                    ShadowActivity shadow = shadowOf(activity);
                    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                    // getLastRequestedPermission keeps returning the same request object, so
                    // comparing with answered makes sure each request is answered only once.
                    if (request != null && request != answered) {
                        answered = request;
                        shadowOf(app).grantPermissions(request.requestedPermissions);
                        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED
                        // for every permission asked.
                        int[] granted = new int[request.requestedPermissions.length];
                        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    }
                    // The real sleep gives background HTTP threads wall-clock time, while idleFor
                    // advances the looper clock 100 ms, so 100 ticks make up 10 s of delayed
                    // posts.
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    next = shadow.getNextStartedActivity();
                }
                // No activity started within the ticks, so the current screen is the last.
                if (next == null) {
                    break;
                }
                // The started intent is used as-is, so the next activity gets the same extras the
                // app put in it.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            snapshot(activity.getWindow().getDecorView(), new File("target/start.png"));
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * A hidden view is skipped together with its whole subtree.
     */
    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        // Empty text views are left out so that only readable text is printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void snapshot(View decor, File out) throws Exception {
        // The bitmap takes the decor view's size after setup; the native graphics mode on the
        // class is what lets the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== wrote " + out.getAbsolutePath());
    }
}
