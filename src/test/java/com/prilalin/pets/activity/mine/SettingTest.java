/*
 * Tests SettingActivity with PHONE signed in on a fresh CloudServer: the version label, the screen
 * each row opens, the update check behind the clear-cache row, and logout through its confirm
 * dialog. Utils.init gives the utility library the application before the screen is built. tap
 * idles the main looper before each click so work posted by an earlier click has run. The logout
 * tests read the session token from UserInfoHolder first. They then check whether it survives
 * confirming, cancelling, or confirming with the server down.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.settle;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.login.LoginGuideActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;
import user.UserInfoHolder;

/** The settings menu: version, rows, the update check and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private CloudServer server;
    private SettingActivity screen;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = startServer();
        signIn(server, PHONE);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    private void tap(int id) {
        // Clicks that land within the same main-loop turn as earlier work can be dropped, so
        // queued work is run first.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    @Test
    public void showsTheVersionAndEachRowOpensItsScreen() {
        // The version the screen shows for this build.
        assertEquals("1.0.0", ((TextView) screen.findViewById(R.id.tv_version_right)).getText().toString());
        // A LinkedHashMap keeps the tap order fixed, so each getNextStartedActivity pairs with the
        // row just tapped.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.layout_permissions, PermissionsActivity.class);
        rows.put(R.id.layout_unit, UnitActivity.class);
        rows.put(R.id.layout_account, AccountManageActivity.class);
        rows.put(R.id.layout_notifications, NotificationActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            tap(row.getKey());
            assertEquals(row.getValue().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theClearCacheRowChecksForANewerRelease() {
        // With no release published yet, the check must end in the already-latest toast.
        tap(R.id.layout_clear_cache);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.already_the_latest_version), ShadowToast.getTextOfLatestToast());
        // Publishes a higher version with release notes; the second tap must show the update popup
        // carrying exactly those notes.
        server.publishApp("1.0.1", "a newer apk".getBytes(), false, "修复了一些问题");
        tap(R.id.layout_clear_cache);
        // Polls because the popup appears only after the server answers.
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && "修复了一些问题".equals(
                    ((TextView) popup.getContentView().findViewById(R.id.tvMessage)).getText().toString());
        });
    }

    @Test
    public void logoutAfterConfirmingEndsTheSessionAndOpensTheLoginGuide() {
        String token = UserInfoHolder.getInstance().loginData.access_token;
        tap(R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.LogoutWarning),
                ((TextView) dialog.findViewById(R.id.shared_confirm_message)).getText().toString());
        assertEquals(screen.getString(R.string.confirm),
                ((TextView) dialog.findViewById(R.id.shared_confirm_ok)).getText().toString());
        dialog.findViewById(R.id.shared_confirm_ok).performClick();

        // An emptied token is the sign that logout finished on the client.
        waitFor(() -> UserInfoHolder.getInstance().loginData.access_token.isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The server no longer holds the old token.
        assertNotEquals("Bearer " + token, server.authorization(PHONE));
    }

    @Test
    public void cancellingTheLogoutKeepsTheSession() {
        String token = UserInfoHolder.getInstance().loginData.access_token;
        tap(R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_cancel).performClick();
        // Gives deferred work a turn before asserting that the cancel changed nothing.
        settle();
        assertEquals(token, UserInfoHolder.getInstance().loginData.access_token);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLogoutTheServerNeverHeardKeepsTheSession() {
        String token = UserInfoHolder.getInstance().loginData.access_token;
        // Shut down before confirming, so the logout request fails; any toast marks the end, and
        // the token must still be there.
        server.shutdown();
        tap(R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(token, UserInfoHolder.getInstance().loginData.access_token);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
