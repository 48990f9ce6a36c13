/*
 * Checks that a fountain already bound to the account can be moved to another Wi-Fi network, with
 * Robolectric. setUp binds the fountain on the server and registers the test on the default
 * EventBus. changeTo walks from the manual config search through the Wi-Fi list and password form
 * to the connect screen. The Wi-Fi info events the app posts are collected, so a move is checked
 * on the bus as well as in the property the fountain reports to the server. tearDown unregisters
 * before closing the rig, so no event reaches a finished test.
 */
package com.prilalin.pets.activity.device.insert;

import static com.prilalin.pets.activity.device.insert.BindRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.DataEvent;
import host.Fountain;

/** Moving a bound fountain to another Wi-Fi network. */
@RunWith(RobolectricTestRunner.class)
public class WifiChangeTest {
    private BindRig rig;
    /**
     * Public and filled by onWifiInfo; only events with the Wi-Fi info tag are kept, so other
     * DataEvents posted during the flow are not counted.
     */
    public final List<DataEvent<?>> wifiInfo = new ArrayList<>();

    @Subscribe
    public void onWifiInfo(DataEvent<?> event) {
        if ("Event_Property_Entity_Device_WIFI_Info".equals(event.tag)) wifiInfo.add(event);
    }

    @Before
    public void setUp() throws Exception {
        rig = new BindRig();
        rig.server.bindDeviceTo(ACCOUNT, SN);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        rig.close();
    }

    /** DeviceWIFIInfo's "modify" → search → Wi-Fi list → password → WifiConfigConnect. */
    Activity changeTo(String ssid, String password) {
        Bundle b = new Bundle();
        b.putString("sn", SN);
        b.putString("mac", "C8:47:8C:00:00:01");
        b.putString("productId", PRODUCT);
        b.putString("wifiMac", "A0:B1:C2:D3:E4:F5");
        Activity search = rig.start("DeviceManualWiFIConfigActivity", b);
        waitFor("the fountain", () -> shadowOf(search).peekNextStartedActivity() != null);
        Activity select = rig.follow(search, "SelectWifiConfigActivity");
        RecyclerView wifi = select.findViewById(R.id.recyclerView_imageRecyclerText);
        // Two rows match the two networks the rig's fountain offers; waiting for both means the
        // tapped row exists.
        waitFor("the Wi-Fi list", () -> wifi.getAdapter().getItemCount() == 2);
        tapRow(wifi, AddDeviceFlowTest.rowOf(wifi, ssid), R.id.line);
        Activity form = rig.follow(select, "WifiConConfigVerifyPasswordActivity");
        type(form, R.id.et_password, password);
        click(form, R.id.submit_button);
        return rig.follow(form, "WifiConfigConnectActivity");
    }

    @Test
    public void theFountainMovesToTheChosenNetwork() {
        Activity connect = changeTo(WIFI, WIFI_PASSWORD);
        waitFor("the screen to close", connect::isFinishing);
        waitFor("the link to drop", () -> !rig.fountain.isConnected());
        assertEquals(WIFI, rig.fountain.joinedNetwork());
        assertEquals(Fountain.MODE_RECONFIGURE, rig.fountain.mode());
        // The event data is a map whose ssid must equal the chosen network; index 0 takes the
        // first Wi-Fi info event posted during the test.
        assertEquals(WIFI, ((Map<?, ?>) wifiInfo.get(0).data).get("ssid"));
        waitFor("the fountain's report", () -> WIFI.equals(rig.server.deviceProperty(SN, "wifi_ssid")));
        assertNull("no failure page after the app's own disconnect", shadowOf(connect).getNextStartedActivity());
        assertTrue(rig.boundTo(ACCOUNT));
    }

    @Test
    public void aWrongPasswordShowsTheFailurePageOnce() {
        Activity connect = changeTo(WIFI, "not-the-password");
        waitFor("the failure page", () -> shadowOf(connect).peekNextStartedActivity() != null);
        Intent failure = shadowOf(connect).getNextStartedActivity();
        assertTrue(failure.getComponent().getClassName().endsWith("AddDeviceFailureActivity"));
        // Action 1 is the value the failure page shows as a timeout in AfterBindTest.
        assertEquals(1, failure.getIntExtra("action", 0));
        Activity page = rig.start("AddDeviceFailureActivity", failure.getExtras());
        click(page, R.id.tv_bind);
        waitFor("the link to drop", () -> !rig.fountain.isConnected());
        assertTrue(connect.isFinishing());
        assertNull(shadowOf(connect).getNextStartedActivity());
        assertNull(rig.fountain.joinedNetwork());
        // A failed change posts no Wi-Fi info event and leaves the fountain on no network.
        assertTrue(wifiInfo.isEmpty());
    }
}
