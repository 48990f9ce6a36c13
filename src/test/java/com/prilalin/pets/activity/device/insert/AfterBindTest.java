/*
 * Drives the screens that follow a successful bind, with Robolectric and a fresh BindRig per test.
 * setUp binds the fountain to the signed-in account on the server and keeps that record as JSON,
 * and device() wraps it in the "device" extra that each post-bind screen is started with. Screens
 * are started directly through the rig, and tearDown closes the rig so screens, the fountain link
 * and the server do not carry into the next test.
 */
package com.prilalin.pets.activity.device.insert;

import static com.prilalin.pets.activity.device.insert.BindRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** After the bind: naming the fountain, the success and guide pages, and the failure page. */
@RunWith(RobolectricTestRunner.class)
public class AfterBindTest {
    /**
     * Full class name of the fountain detail screen that the success, guide and skip paths all end
     * on; it is compared by equality.
     */
    private static final String DETAILS = "com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity";
    private BindRig rig;
    private String deviceJson;

    @Before
    public void setUp() throws Exception {
        rig = new BindRig();
        // Serialised once per test with Gson, so the extra holds the server's own bound-device
        // record; the naming test later finds the new nickname inside the extra passed on to the
        // room screen.
        deviceJson = new Gson().toJson(rig.server.bindDeviceTo(ACCOUNT, SN));
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private Bundle device() {
        Bundle b = new Bundle();
        b.putString("device", deviceJson);
        return b;
    }

    private static String nextScreen(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Consumes the next started intent, so a second call sees the one after it; null means
        // nothing was started, which the guide test uses to show that a click stayed on the page.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void namesTheFountainThenChoosesItsRoom() {
        Activity form = rig.start("WifiConVerifyPasswordActivity", device());
        Activity name = rig.start("AddDeviceSuccessSetNameActivity", device());
        assertTrue("the bind screens close", form.isFinishing());
        type(name, R.id.et_name, "");
        click(name, R.id.subtitleView);
        assertEquals(name.getString(R.string.setting_name_hint), ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "Kitchen fountain");
        click(name, R.id.subtitleView);
        // Saving goes through the server, so the room screen appears only after background work;
        // peek leaves the intent in place for the get on the next line.
        waitFor("the room screen", () -> shadowOf(name).peekNextStartedActivity() != null);
        Intent room = shadowOf(name).getNextStartedActivity();
        assertTrue(room.getComponent().getClassName().endsWith("RoomListChooseActivity"));
        assertTrue(room.getStringExtra("device").contains("Kitchen fountain"));
        Object detail = rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail", ACCOUNT, Map.of("sn", SN));
        assertEquals("Kitchen fountain", ((Map<?, ?>) detail).get("nickName"));
        assertTrue(name.isFinishing());
    }

    @Test
    public void skippingTheNameOpensTheFountainScreen() {
        Activity name = rig.start("AddDeviceSuccessSetNameActivity", device());
        click(name, R.id.tv_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.findViewById(R.id.shared_confirm_ok).performClick());
        Intent details = shadowOf(name).getNextStartedActivity();
        assertEquals(DETAILS, details.getComponent().getClassName());
        assertTrue(details.getStringExtra("bean").contains(SN));
        assertTrue(name.isFinishing());
    }

    @Test
    public void successAndGuidePagesLeadToTheFountainScreen() {
        Activity success = rig.start("AddDeviceSuccessActivity", device());
        assertFalse(success.findViewById(R.id.tv_back).isShown());
        click(success, R.id.tv_next);
        assertEquals(DETAILS, nextScreen(success));
        assertTrue(success.isFinishing());

        Activity guide = rig.start("AddDeviceGuideActivity", device());
        click(guide, R.id.tv_next);
        click(guide, R.id.tv_next);
        // After two clicks, back returns one page instead of closing: one click then starts
        // nothing and the next opens the detail screen, so the guide has three pages.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        click(guide, R.id.tv_next);
        assertNull(nextScreen(guide));
        click(guide, R.id.tv_next);
        assertEquals(DETAILS, nextScreen(guide));

        // Without the device extra, the guide's last page shows the done label and its click only
        // finishes the screen.
        Activity plain = rig.start("AddDeviceGuideActivity", null);
        click(plain, R.id.tv_next);
        click(plain, R.id.tv_next);
        assertEquals(plain.getString(R.string.string_done), ((TextView) plain.findViewById(R.id.tv_next)).getText().toString());
        click(plain, R.id.tv_next);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void theFailurePageClosesOnlyTheConnectScreens() {
        rig.fountain.freeze();
        Activity form = rig.start("WifiConVerifyPasswordActivity", device());
        Activity connect = rig.start("WifiConnectActivity", AddDeviceFlowTest.extras(AddDeviceFlowTest.beaconJson(), WIFI, WIFI_PASSWORD));
        waitFor("the link", rig.fountain::isConnected);
        Bundle timeout = new Bundle();
        // Action 1 selects the timeout text; the wrong-password case in WifiChangeTest receives
        // the same value from the connect screen.
        timeout.putInt("action", 1);
        Activity failure = rig.start("AddDeviceFailureActivity", timeout);
        assertEquals(failure.getString(R.string.string_add_timeout), ((TextView) failure.findViewById(R.id.tv_state)).getText().toString());
        failure.onBackPressed();
        waitFor("the link to drop", () -> !rig.fountain.isConnected());
        assertTrue(failure.isFinishing());
        assertTrue(connect.isFinishing());
        assertFalse(form.isFinishing());
    }
}
