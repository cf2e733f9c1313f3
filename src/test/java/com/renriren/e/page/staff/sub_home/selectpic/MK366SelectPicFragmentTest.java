/*
 * Checks the invoice form's picture part against a fake picture store. setUp writes one red PNG
 * and serves its path through a content provider registered under the media authority.
 * pickPicture() adds the fragment to an empty host, opens the image selector from the add tile and
 * brings the ticked picture back. submit() calls submitt and waits for the list of saved file
 * paths. The tests compare what was posted with what the server serves back, and check a refused
 * upload.
 */
package com.renriren.e.page.staff.sub_home.selectpic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.imageSelector.selecter.ImageSelectorActivity;
import com.renriren.e.OATestBase;
import com.renriren.e.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The invoice form's picture part: pick a picture in the selector, then submitt uploads it as
 * Base64 and keeps the file address the server answers.
 */
public class MK366SelectPicFragmentTest extends OATestBase {

    /** A screen that holds the fragment, as the forms do. */
    public static class Host extends FragmentActivity {
    }

    /** The phone's pictures, as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the provider Robolectric creates and the test share one list; setUp clears it
         * for each test.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row carries only the path, so the query has to ask for a single column;
            // selection, arguments and order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert, delete and update leave paths unchanged.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File picture;

    @Before
    public void setUp() throws Exception {
        signInStaff("zhangsan", "123456");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // IMG_ADD is a shared static, so each test points it at a file under the app's cache dir.
        MK366Constant.IMG_ADD = new File(dir, "mkAddImg.png").getPath();
        picture = new File(dir, "photo.png");
        // A 40 × 30 bitmap filled red and saved as PNG gives the selector a real file to list and
        // the upload real bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.paths.clear();
        Pictures.paths.add(picture.getPath());
        // Registering under the media authority sends MediaStore queries to Pictures.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        // The read permission is granted up front so the selector can query the pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the form part, taps the add tile and ticks the picture in the selector. */
    private MK366SelectPicFragment pickPicture() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MK366SelectPicFragment fragment = new MK366SelectPicFragment("");
        fragment.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit(boolean success, String message, List<String> paths) {
            }
        });
        // commitNow attaches the fragment synchronously, so its views exist when the grid is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView grid = host.findViewById(R.id.rv_image);
        // A fragment with no pictures shows only the add tile.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();

        ShadowActivity shadowHost = shadowOf(host);
        // The tile starts the selector for a result; the selector is built from that same intent.
        Intent request = shadowHost.getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), request.getComponent().getClassName());
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, request).setup().get();
        GridView pictures = selector.findViewById(R.id.imageGrid);
        assertEquals(1, pictures.getAdapter().getCount());
        // Ticking the single picture and confirming finishes the selector with its result intent.
        pictures.getChildAt(0).findViewById(R.id.check).performClick();
        selector.findViewById(R.id.confirm).performClick();
        assertTrue(selector.isFinishing());
        // Handing RESULT_OK and the selector's intent to the host delivers the pick to the
        // fragment.
        shadowHost.receiveResult(request, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        // The picture goes in before the add tile, giving two items with the picture at index 0.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(picture.getPath(), fragment.getImages().get(0));
        return fragment;
    }

    private ArrayList<String> submit(MK366SelectPicFragment fragment) throws InterruptedException {
        // submitt answers through the callback, so the answer is collected here, as a copy of
        // fileList, and waited for.
        final List<ArrayList<String>> answer = new ArrayList<>();
        // "0" and "InvoiceApply" are passed as given; the second comes back as tableName in the
        // upload request.
        fragment.submitt("0", "InvoiceApply", new MK366SelectPicFragment.SaveCallBack() {
            @Override
            public void onCallBack(ArrayList<String> fileList) {
                answer.add(new ArrayList<>(fileList));
            }
        });
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void pickedPictureIsPostedAndItsAddressKept() throws Exception {
        ArrayList<String> files = submit(pickPicture());

        assertEquals(1, files.size());
        // The picture is sent as a data URI under base64Str.
        String base64 = (String) server.lastParams(MK366Api.action_save_img).get("base64Str");
        assertTrue(base64.startsWith("data:image/jpg;base64,"));
        assertEquals("InvoiceApply", server.lastParams(MK366Api.action_save_img).get("tableName"));
        assertEquals("2", server.lastParams(MK366Api.action_save_img).get("curUserId"));
        // The returned path is relative to NET_URL; fetching it must give exactly the posted
        // bytes, decoded from the text after the first comma.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(MK366Api.NET_URL + files.get(0)).build()).execute()) {
            assertArrayEquals(Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT), served.body().bytes());
        }
    }

    @Test
    public void refusedUploadShowsTheMessage() throws Exception {
        MK366SelectPicFragment fragment = pickPicture();
        // failNext makes only the next save fail, with this message.
        server.failNext(MK366Api.action_save_img, "图片保存失败");

        // A refused upload still calls back, with an empty list, and shows the server's message.
        assertTrue(submit(fragment).isEmpty());
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        // a second try on the same form uploads it
        assertEquals(1, submit(fragment).size());
    }
}
