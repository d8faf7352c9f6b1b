/*
 * Checks the full account cycle against an open MainActivity. A member logged in over HTTP is
 * written to the store and read back. The activity picks up the new id. After a logout, the store
 * and the activity are both empty again.
 */
package com.velnoza.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnoza.read.module.UserBean;
import com.velnoza.read.net.HttpManager;
import com.velnoza.read.ui.activity.MainActivity;
import com.velnoza.read.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The account store: a login is kept in the preferences and heard by the open screens; logout clears both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountUtilsTest {

    @Before
    public void setUp() {
        // Points the app's HTTP hosts at the server started here, so the login call below reaches
        // it.
        AppHost.start();
    }

    @Test
    public void loginIsStoredAndHeardAndLogoutClearsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any login, the freshly set-up activity holds no user.
        assertNull(main.userBean);
        // blockingFirst waits for the server's response, so the member is complete before it is
        // written.
        UserBean member = HttpManager.getApiService().login("13800000001", "123456").blockingFirst().getData();

        AccountUtils.writeLoginMember(main, member);
        assertTrue(AccountUtils.isLogined(main));
        UserBean stored = AccountUtils.readLoginMember(main);
        assertEquals(member.getId(), stored.getId());
        assertEquals(member.getNickName(), stored.getNickName());
        // Every line logged under the "httpname" tag is checked, so no line may contain the stored
        // nickname.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("httpname")) {
            assertFalse(line.msg, line.msg.contains(member.getNickName())); // the stored record stays out of the log
        }
        // The open activity reports the new member's id without being rebuilt.
        assertEquals(member.getId(), main.getLocalUserId());

        AccountUtils.removeAll(main);
        assertFalse(AccountUtils.isLogined(main));
        assertNull(AccountUtils.readLoginMember(main));
        // Logout also clears the user held by the already open activity, not only the stored
        // record.
        assertNull(main.userBean);
    }
}
