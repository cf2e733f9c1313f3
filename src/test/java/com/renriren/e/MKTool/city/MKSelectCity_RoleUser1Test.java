/*
 * Signs a staff member in, opens the role-user picker with a "listId" extra and waits for its user
 * list to arrive from the server. It then filters that list by typing, checks that the header row
 * ignores taps, and checks that picking a user finishes the screen with the chosen user and the
 * caller's listId.
 */
package com.renriren.e.MKTool.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renriren.e.OATestBase;
import com.renriren.e.R;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user-by-role picker, opened as the market-resource distribution opens it. */
public class MKSelectCity_RoleUser1Test extends OATestBase {

    @Test
    public void pickedUserComesBackWithTheCallersListId() throws Exception {
        signInStaff("zhangsan", "123456");
        Intent intent = new Intent().putExtra("listId", "12");
        MKSelectCity_RoleUser1 picker = Robolectric.buildActivity(MKSelectCity_RoleUser1.class, intent).setup().get();
        ListView users = picker.findViewById(R.id.country_lvcountry);
        // The adapter counts a header row at position 0 plus the two users in the answer; waitFor
        // keeps idling the main looper until the answer is shown.
        waitFor(() -> users.getAdapter().getCount() == 1 + 2);
        assertEquals("5", server.lastParams("AppPermission/GetCampusUserList").get("targetRoleId"));

        ((EditText) picker.findViewById(R.id.filterEdit)).setText("孙");
        // Typing "孙" leaves the header and one matching user.
        assertEquals(1 + 1, users.getAdapter().getCount());
        // a tap on the header row picks nothing
        users.performItemClick(null, 0, 0);
        assertFalse(picker.isFinishing());
        // Position 1 is the first user below the header.
        users.performItemClick(null, 1, 1);

        assertTrue(picker.isFinishing());
        assertEquals(100, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        MK366BeanSimpleUser user = (MK366BeanSimpleUser) result.getSerializableExtra("citySelect");
        assertEquals("6", user.getId());
        assertEquals("孙丽", user.getUserName());
        // The listId from the starting intent is handed back unchanged beside the chosen user.
        assertEquals("12", result.getStringExtra("listId"));
    }
}
