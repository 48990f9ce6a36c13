/*
 * Tests NotificationActivity and DeviceNotificationActivity. NotificationActivity has an
 * account-wide switch and one row per bound device; DeviceNotificationActivity has a device master
 * switch and one row per notice type. setUp binds SN to PHONE. devicesAndSwitch and notice read
 * the server's stored state through the app's own endpoints, so each test taps a SwitchView, waits
 * for the server to show the change, then checks the view. The failure tests shut the server down
 * once the list has loaded. They expect the switch to flip at once and later return to its old
 * position with a toast.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.layOut;
import static com.prilalin.pets.activity.mine.MineTestSupport.rows;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import base.view.widget.SwitchView;
import server.CloudServer;

/** The notification switches: all messages, and per device the master and per-type switches. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSwitchesTest {
    /**
     * The only device bound in setUp; openDevice passes it as "sn" and notice queries by it.
     */
    private static final String SN = "SN0001";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, PHONE);
        server.bindDeviceTo(PHONE, SN);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * The server's device list together with the account-wide noticeSwitch field, read as PHONE.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> devicesAndSwitch() {
        return (Map<String, Object>) server.call("POST", "/iot-saas/app-api/v1/device/queryDeviceListAndSwitch", PHONE, Map.of());
    }

    /**
     * Scans the device's notices for the given type and returns its enabled value; a missing type
     * fails the test rather than yielding a default.
     */
    @SuppressWarnings("unchecked")
    private int notice(int type) {
        List<Map<String, Object>> all = (List<Map<String, Object>>) server.call("GET",
                "/iot-saas/app-api/v1/member/device/notics/data?sn=" + SN, PHONE, null);
        for (Map<String, Object> n : all) {
            if (((Number) n.get("type")).intValue() == type) return ((Number) n.get("enabled")).intValue();
        }
        throw new AssertionError("no notice type " + type);
    }

    @Test
    public void turnsAllNotificationsOffAndOpensADevicesSwitches() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_switchList);
        SwitchView master = screen.findViewById(R.id.switchView);
        // The list fills asynchronously; exactly one row is expected because only SN is bound.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates row views only on layout, so the screen is laid out before rows
        // are read.
        layOut(screen);
        View row = rows(list).get(0);
        assertEquals("智能饮水机", ((TextView) row.findViewById(R.id.tvRight)).getText().toString());
        assertTrue(master.isOpened());

        master.performClick();
        // Waits on the server, not the view: noticeSwitch reaching 0 shows the request was stored.
        waitFor(() -> ((Number) devicesAndSwitch().get("noticeSwitch")).intValue() == 0);
        assertFalse(master.isOpened());

        // Tapping the row's layout1 must start DeviceNotificationActivity with this device's sn.
        row.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SN, next.getStringExtra("sn"));
    }

    @Test
    public void theMasterSwitchGoesBackWhenTheServerCannotBeReached() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_switchList);
        SwitchView master = screen.findViewById(R.id.switchView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Shut down only after loading, so the screen opens normally and only the switch's request
        // fails.
        server.shutdown();

        master.performClick();
        // The switch flips off on the tap itself, before any answer; the wait below sees it return
        // to on after the request fails.
        assertFalse(master.isOpened());
        waitFor(master::isOpened);
        assertEquals(screen.getString(R.string.DexcomNetworkError), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the device screen the way the notification list does, with "sn" as its only extra.
     */
    private DeviceNotificationActivity openDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceNotificationActivity.class);
        intent.putExtra("sn", SN);
        return Robolectric.buildActivity(DeviceNotificationActivity.class, intent).setup().get();
    }

    @Test
    public void switchesOneKindOfDeviceNoticeOnAndTheDeviceOff() {
        DeviceNotificationActivity screen = openDevice();
        RecyclerView list = screen.findViewById(R.id.recyclerView_switchList);
        SwitchView master = screen.findViewById(R.id.switchView);
        // Two notice rows are expected: row 1 is checked as the drink notice, and row 0 is used as
        // the water switch in the failure test.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(screen);
        View drinks = rows(list).get(1);
        assertEquals(screen.getString(R.string.pet_data_type_drink), ((TextView) drinks.findViewById(R.id.tv_title)).getText().toString());
        SwitchView drinkSwitch = drinks.findViewById(R.id.switch_btn);
        // Drink starts off and the master starts on, so the taps below change each one in the
        // opposite direction.
        assertFalse(drinkSwitch.isOpened());
        assertTrue(master.isOpened());

        drinkSwitch.performClick();
        // Done when the server reports the notice of type 6 as enabled.
        waitFor(() -> notice(6) == 1);
        master.performClick();
        // The master tap is seen on the server as the notice of type 999 dropping to 0.
        waitFor(() -> notice(999) == 0);
        // Turning the master off leaves the per-type switch where it was.
        assertTrue(drinkSwitch.isOpened());
        assertFalse(master.isOpened());
    }

    @Test
    public void aDeviceSwitchGoesBackWithAToastWhenTheServerCannotBeReached() {
        DeviceNotificationActivity screen = openDevice();
        RecyclerView list = screen.findViewById(R.id.recyclerView_switchList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(screen);
        SwitchView waterSwitch = rows(list).get(0).findViewById(R.id.switch_btn);
        assertTrue(waterSwitch.isOpened());
        // Shut down after the first state was read, so only the tap's request fails.
        server.shutdown();

        waterSwitch.performClick();
        // The switch must return to on, and the failure toast below must be the latest one shown.
        waitFor(waterSwitch::isOpened);
        assertEquals(screen.getString(R.string.set_failed_please_try_again), ShadowToast.getTextOfLatestToast());
    }
}
