/*
 * Drives the staff main activity through its home, workbench and my-page tabs and its back key,
 * checking which screen each tap starts and what the session, stored settings and server tables
 * hold afterwards. Each test signs a staff user in through open, which also clears the fast-click
 * time so the first tap counts. inPage reaches a view inside whichever attached fragment has the
 * given class. titles and tap address a menu by the label each adapter row shows, not by position.
 * started and getNextStartedActivity each consume one recorded launch, so assertions read launches
 * in the order they happened.
 */
package com.renriren.e.page.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.banners.MKBannerNormal;
import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.common.MKSession;
import com.renriren.e.common.Utils;
import com.renriren.e.page.load.MK366AboutUs;
import com.renriren.e.page.load.MK366ChangePass;
import com.renriren.e.page.load.MK366ChooseRole;
import com.renriren.e.page.staff.indexs.MK366StaffHomePage;
import com.renriren.e.page.staff.indexs.MK366StaffMyPage;
import com.renriren.e.page.staff.indexs.MK366StaffWorkbenchPage;
import com.renriren.e.page.staff.sub_home.MK366StaffQrCode;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366StudentInfo;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectRoleActivity;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice.MK366InvoiceCheck;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366Interview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The staff main screen: home menu and role switch, workbench counts, my page, quitting. */
public class MK366SMainIndexTest extends OATestBase {

    /**
     * The click time is cleared before the activity is built, so no earlier tap in the same run
     * can block the first tap on the new screen.
     */
    private MK366SMainIndex open(String userName) throws Exception {
        signInStaff(userName, "123456");
        forgetLastClick();
        return Robolectric.buildActivity(MK366SMainIndex.class).setup().get();
    }

    /** Utils.isFastClick keeps the last click's real time in a static field; a new tap starts fresh. */
    private static void forgetLastClick() throws Exception {
        // lastClickTime is static, so the field is set with a null target, and setAccessible is
        // needed because it is not public.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With the stored time at zero, the gap to the current time is far above a second, so the
        // next isFastClick check lets the tap through.
        last.setLong(null, 0);
    }

    /**
     * Returns the view from the first fragment of that class, so the fragment's view must already
     * exist. A tab that was never shown throws here. The generic return is unchecked, so a wrong
     * view type fails with a ClassCastException at the caller.
     */
    private static <T extends View> T inPage(MK366SMainIndex main, Class<? extends Fragment> page, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static List<String> titles(AdapterView<?> menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from the adapter with no recycled view, so rows off
            // screen or not yet laid out still count, in adapter order.
            titles.add(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.titleTv)).getText().toString());
        }
        return titles;
    }

    private static void tap(AdapterView<?> menu, String title) {
        int position = titles(menu).indexOf(title);
        // The same position is passed as the item id, which the menus' listeners receive
        // unchanged.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    private static String started(MK366SMainIndex main) {
        // Returns null when nothing was started, so a missing launch fails here with a
        // NullPointerException rather than a failed comparison.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeMenuOpensModulesAndFollowsTheRoleSwitch() throws Exception {
        MK366SMainIndex main = open("zhangsan");
        AdapterView<?> menu = inPage(main, MK366StaffHomePage.class, R.id.menuGrid);
        // The full home menu for the role the user signs in with: eleven entries in this order.
        assertEquals("[市场跟踪, 学生信息, 缴费录入, 业绩分配, 开票申请, 电子课时单, 随堂反馈, 咨询师业绩, 班主任业绩, 市场业绩, 业绩动态表]", titles(menu).toString());
        MKBannerNormal banner = inPage(main, MK366StaffHomePage.class, R.id.mkBanner);
        // Waits until the banner's inner RecyclerView has an adapter, so the taps below run after
        // the banner has been filled.
        waitFor(() -> ((RecyclerView) banner.getChildAt(0)).getAdapter() != null);

        // every item opens its module; a tap within a second of the last one opens nothing
        for (String title : titles(menu)) {
            // The loop's taps follow each other within a second, so the click time is cleared
            // before each one, or only the first would start anything.
            forgetLastClick();
            tap(menu, title);
            assertNotNull(title, shadowOf(main).getNextStartedActivity());
        }
        tap(menu, "学生信息");
        // No reset after the loop's last tap, so this tap lands within a second of it and starts
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        forgetLastClick();
        tap(menu, "学生信息");
        assertEquals(MK366StudentInfo.class.getName(), started(main));

        // The role switch is started for a result, which is answered below.
        inPage(main, MK366StaffHomePage.class, R.id.change).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MKSelectRoleActivity.class.getName(), pick.getComponent().getClassName());
        // The answer uses code 100 with the role's id and name as extras. The page stores the id
        // in the session and redraws the greeting and menu from it.
        shadowOf(main).receiveResult(pick, 100, new Intent().putExtra("id", "3").putExtra("name", "咨询师"));
        assertEquals("3", MKSession.getInstance().getCurrentRoleId());
        // The greeting is "HELLO", two spaces, then the chosen role's name.
        assertEquals("HELLO  咨询师", ((TextView) inPage(main, MK366StaffHomePage.class, R.id.userInfoTv)).getText().toString());
        // Role "3" keeps six of the eleven entries, in their original order.
        assertEquals("[市场跟踪, 学生信息, 缴费录入, 业绩分配, 随堂反馈, 咨询师业绩]", titles(inPage(main, MK366StaffHomePage.class, R.id.menuGrid)).toString());
    }

    @Test
    public void marketStaffShowParentsTheirQrCode() throws Exception {
        // This user's menu contains the "家长扫码" entry, which is not among the eleven shown to the
        // first user.
        MK366SMainIndex main = open("wangwu");
        tap(inPage(main, MK366StaffHomePage.class, R.id.menuGrid), "家长扫码");
        Intent qr = shadowOf(main).getNextStartedActivity();
        MK366StaffQrCode screen = Robolectric.buildActivity(MK366StaffQrCode.class, qr).setup().get();
        // The QR screen puts a BitmapDrawable into qrHolder, and its bitmap is read back as ARGB
        // ints.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrHolder)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing turns the ARGB pixels into luminance, HybridBinarizer reduces them to black and
        // white, and QRCodeReader decodes the text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // Only the tail is checked, so the base address can vary while the path and scId=4 must
        // match.
        assertTrue(text, text.endsWith("/Contact/AppMarketReceipt?scId=4"));
    }

    @Test
    public void workbenchShowsWaitingCountsAndOpensLists() throws Exception {
        MK366SMainIndex main = open("zhangsan");
        main.findViewById(R.id.tab2).performClick();
        AdapterView<?> menu = inPage(main, MK366StaffWorkbenchPage.class, R.id.menuGrid);
        // The expected badge is counted from the stored revisitWarns rows whose userId is "2". For
        // example, three such rows require the badge to read "3".
        long waiting = server.table("revisitWarns").stream().filter(row -> "2".equals(row.get("userId"))).count();
        assertTrue(waiting > 0);
        // The count arrives from a request, so the test polls until the badge is visible and shows
        // the same number.
        waitFor(() -> {
            int position = titles(menu).indexOf("回访提醒");
            TextView tip = menu.getAdapter().getView(position, null, menu).findViewById(R.id.tipNumTV);
            return tip.getVisibility() == View.VISIBLE && String.valueOf(waiting).equals(tip.getText().toString());
        });
        AdapterView<?> used = inPage(main, MK366StaffWorkbenchPage.class, R.id.commonlyUsedMenuGrid);
        // Unlike the home menu, these taps come back to back with no reset, and each one still
        // starts a screen.
        for (AdapterView<?> grid : new AdapterView<?>[]{menu, used}) {
            for (String title : titles(grid)) {
                tap(grid, title);
                assertNotNull(title, shadowOf(main).getNextStartedActivity());
            }
        }
        tap(menu, "回访提醒");
        assertEquals(MK366Interview.class.getName(), started(main));
        tap(used, "开票审批");
        assertEquals(MK366InvoiceCheck.class.getName(), started(main));
    }

    @Test
    public void myPageChangesThePasswordAndLogOutClosesTheScreens() throws Exception {
        MK366SMainIndex main = open("zhangsan");
        main.findViewById(R.id.tab3).performClick();
        inPage(main, MK366StaffMyPage.class, R.id.change_pass).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        // The password screen is told through the "role" extra which kind of user it serves.
        assertEquals("staff", change.getStringExtra("role"));
        MK366ChangePass pass = Robolectric.buildActivity(MK366ChangePass.class, change).setup().get();
        ((EditText) pass.findViewById(R.id.oldPwd)).setText("000000");
        ((EditText) pass.findViewById(R.id.newPwd)).setText("abcdef");
        ((EditText) pass.findViewById(R.id.newPwd2)).setText("abcdeg");
        pass.findViewById(R.id.commitBtn).performClick();
        // The mismatch is caught on the form before any request, so the toast is already there
        // without waiting.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) pass.findViewById(R.id.newPwd2)).setText("abcdef");
        pass.findViewById(R.id.commitBtn).performClick();
        // A wrong old password is refused by the server, so the toast comes only after the answer.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pass.findViewById(R.id.oldPwd)).setText("123456");
        pass.findViewById(R.id.commitBtn).performClick();
        // On success the password screen finishes itself, and both the server row and the stored
        // "userpassword" then hold the new value.
        waitFor(pass::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abcdef", server.table("staff").stream().filter(row -> "2".equals(row.get("id"))).findFirst().get().get("pwd"));
        assertEquals("abcdef", MKSPManager.getInstance().getString("userpassword", ""));

        AdapterView<?> menu = inPage(main, MK366StaffMyPage.class, R.id.menuListView);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // The About screen is built and kept open so the logout below can be seen closing it as
        // well.
        MK366AboutUs about = Robolectric.buildActivity(MK366AboutUs.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Set to 1 before logout so that reading 0 afterwards shows logout reset it.
        MKSPManager.getInstance().putInt("CERTIFICATION_DIALOG", 1);
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // Runs the main looper so the confirm click's queued work, the APP_EXIT broadcast and the
        // finishing all take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(MK366ChooseRole.class.getName(), started(main));
        assertEquals(0, MKSPManager.getInstance().getInt("CERTIFICATION_DIALOG", 1));
        // The first broadcast the application sent must be APP_EXIT. It is what closes the About
        // screen along with the main one.
        assertEquals(MK366Constant.APP_EXIT, shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void backTwiceQuits() throws Exception {
        MK366SMainIndex main = open("zhangsan");
        main.onBackPressed();
        // The first back press only shows a toast and leaves the screen open. The second press
        // right after it finishes the activity.
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
