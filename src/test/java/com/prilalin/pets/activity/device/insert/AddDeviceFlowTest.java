/*
 * Drives the add-fountain screens against the bind rig, which supplies the local server, a
 * simulated fountain that records the request codes it receives, and helpers for waiting, tapping,
 * typing and advancing time. bindWith walks from the nearby list through the Wi-Fi list and the
 * password screen to the connect screen, following each started activity in turn. The tests then
 * check the success and failure endings, the 120-second timeout, leaving during the bind, a
 * fountain owned by another account, the product list with rescans and Bluetooth changes, and a
 * start without permissions. Each test gets a fresh rig, closed afterwards.
 */
package com.prilalin.pets.activity.device.insert;

import static com.prilalin.pets.activity.device.insert.BindRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetia.datakit.bean.BleBeacon;
import com.google.gson.Gson;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.devices.add.BleWiFiListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import host.BleRadio;

/** Adding a fountain: nearby list, Wi-Fi list, password, the four-step bind, then naming it. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {
    private BindRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new BindRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * Returns the first row whose SSID matches, or -1 if none does; the tap position is looked up
     * by name so it holds whatever order the list comes back in.
     */
    static int rowOf(RecyclerView list, String ssid) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (ssid.equals(((BleWiFiListBean) rows.get(i)).ssid)) return i;
        }
        return -1;
    }

    /** Runs AddDevice → SelectWifi → password → WifiConnect with the given password. */
    Activity bindWith(String password) {
        // The null extras open the add screen as from the app, with no device chosen.
        Activity add = rig.start("AddDeviceActivity", null);
        RecyclerView nearby = add.findViewById(R.id.recyclerView_constraintTextLottie);
        waitFor("the fountain in the nearby list", () -> nearby.getAdapter().getItemCount() == 1
                && nearby.getVisibility() == View.VISIBLE);
        tapRow(nearby, 0, 0);
        // follow moves on to the activity the current one started, so each step depends on the
        // previous tap having started it.
        Activity select = rig.follow(add, "SelectWifiActivity");
        RecyclerView wifi = select.findViewById(R.id.recyclerView_imageRecyclerText);
        // Two networks are listed; the test's network is picked by name, not by position.
        waitFor("the fountain's Wi-Fi list", () -> wifi.getAdapter().getItemCount() == 2);
        tapRow(wifi, rowOf(wifi, WIFI), R.id.line);
        Activity pwd = rig.follow(select, "WifiConVerifyPasswordActivity");
        assertEquals(WIFI, ((TextView) pwd.findViewById(R.id.et_ssid)).getText().toString());
        type(pwd, R.id.et_password, password);
        click(pwd, R.id.submit_button);
        return rig.follow(pwd, "WifiConnectActivity");
    }

    @Test
    public void addsTheNearbyFountainToTheAccount() {
        Activity connect = bindWith(WIFI_PASSWORD);
        waitFor("the name screen", () -> shadowOf(connect).peekNextStartedActivity() != null);
        // A visible tick with its progress indicator gone marks the fourth step as finished.
        assertEquals("all four steps done", View.VISIBLE, connect.findViewById(R.id.image4).getVisibility());
        assertEquals(View.GONE, connect.findViewById(R.id.indicator4).getVisibility());
        Activity name = rig.follow(connect, "AddDeviceSuccessSetNameActivity");
        assertEquals(WIFI, rig.fountain.joinedNetwork());
        assertTrue(rig.fountain.bindConfirmed());
        assertTrue(rig.boundTo(ACCOUNT));
        assertTrue(connect.isFinishing());
        assertTrue(name.findViewById(R.id.et_name).isShown());
    }

    @Test
    public void aWrongPasswordEndsOnTheFailureScreen() {
        Activity connect = bindWith("wrong-password");
        waitFor("the failure screen", () -> shadowOf(connect).peekNextStartedActivity() != null);
        Activity failure = rig.follow(connect, "AddDeviceFailureActivity");
        assertEquals("the network step is not done", View.GONE, connect.findViewById(R.id.image3).getVisibility());
        assertNull(rig.fountain.joinedNetwork());
        // Request 0xE7 never reached the fountain, and the account has no device.
        assertFalse(rig.fountain.requests().contains(0xE7));
        assertFalse(rig.boundTo(ACCOUNT));
        click(failure, R.id.tv_bind);
        assertTrue(failure.isFinishing());
    }

    @Test
    public void theBindGivesUpAfter120Seconds() {
        rig.fountain.freeze();
        // Opens the connect screen directly with the beacon, SSID and password it would get from
        // the password screen.
        Activity connect = rig.start("WifiConnectActivity", extras(beaconJson(), WIFI, WIFI_PASSWORD));
        waitFor("the connect request", () -> rig.fountain.requests().contains(0xE1));
        // Nothing at 119 s, then the failure screen once one more second makes 120, so the limit
        // is reached only at the full 120 s.
        advance(119);
        assertNull(shadowOf(connect).peekNextStartedActivity());
        advance(1);
        Activity failure = rig.follow(connect, "AddDeviceFailureActivity");
        assertTrue(connect.isFinishing());
        assertFalse(rig.fountain.isConnected());
        assertTrue(failure.findViewById(R.id.tv_state).isShown());
    }

    @Test
    public void backDuringTheBindAsksBeforeDroppingTheFountain() {
        rig.fountain.freeze();
        Activity connect = rig.start("WifiConnectActivity", extras(beaconJson(), WIFI, WIFI_PASSWORD));
        waitFor("the link", rig.fountain::isConnected);
        connect.onBackPressed();
        // Cancel in the confirm dialog keeps the screen and the link.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_cancel).performClick());
        assertFalse(connect.isFinishing());
        connect.onBackPressed();
        // Confirming ends the link before the screen finishes.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_ok).performClick());
        waitFor("the link to drop", () -> !rig.fountain.isConnected());
        assertTrue(connect.isFinishing());
        // getNextStartedActivity, unlike peek, also consumes the entry; null means leaving started
        // no failure screen.
        assertNull("leaving is no failure", shadowOf(connect).getNextStartedActivity());
    }

    @Test
    public void aFountainBoundToAnotherAccountIsRefused() {
        // A second account owns the fountain's serial number before the Wi-Fi list opens.
        rig.server.registerAccount("13900139000", "Passw0rd!");
        rig.server.bindDeviceTo("13900139000", SN);
        Bundle b = new Bundle();
        b.putString("device", beaconJson());
        Activity select = rig.start("SelectWifiActivity", b);
        waitFor("the failure screen", () -> shadowOf(select).peekNextStartedActivity() != null);
        rig.follow(select, "AddDeviceFailureActivity");
        // The refusal comes before request 0xE2 is sent and before any link is made.
        assertFalse(rig.fountain.requests().contains(0xE2));
        assertFalse(rig.fountain.isConnected());
    }

    @Test
    public void listsServerProductsRescansAndFollowsBluetooth() {
        // With the fountain switched off, the scan finds nothing and only the server's product
        // list fills.
        rig.fountain.switchOff();
        Activity add = rig.start("AddDeviceActivity", null);
        RecyclerView categories = add.findViewById(R.id.listView);
        RecyclerView nearby = add.findViewById(R.id.recyclerView_constraintTextLottie);
        View empty = add.findViewById(R.id.panelA);
        waitFor("the product list", () -> categories.getAdapter().getItemCount() == 1);
        // Moves time 10 s ahead so the scan that finds nothing ends and the empty panel shows.
        advance(10);
        waitFor("the empty panel after a scan that finds nothing", empty::isShown);
        RecyclerView products = row(categories, 0).findViewById(R.id.recyclerView);
        tapRow(products, 0, 0);
        // Tapping a product opens manual binding, with the product in the "device" extra.
        Intent manual = shadowOf(add).getNextStartedActivity();
        assertTrue(manual.getComponent().getClassName().endsWith("ManualBindActivity"));
        assertTrue(manual.getStringExtra("device").contains(PRODUCT));

        rig.fountain.switchOn();
        // Tapping the title starts a rescan, which now finds the fountain switched back on.
        click(add, R.id.titleView);
        waitFor("the fountain after a rescan", () -> nearby.isShown() && nearby.getAdapter().getItemCount() == 1);
        tapRow(nearby, 0, 0);
        assertTrue(shadowOf(add).getNextStartedActivity().getStringExtra("device").contains("智能饮水机"));
        // Turning Bluetooth off shows the empty panel; turning it on again starts a new scan that
        // hides it.
        BleRadio.setEnabled(false);
        waitFor("the empty panel with Bluetooth off", empty::isShown);
        BleRadio.setEnabled(true);
        waitFor("a new scan with Bluetooth on", () -> !empty.isShown());
    }

    @Test
    public void withoutPermissionsItExplainsAndScansOnceGranted() {
        // Location and both Bluetooth permissions are denied before the screen opens, so it shows
        // its explanation popup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Activity add = rig.start("AddDeviceActivity", null);
        RecyclerView nearby = add.findViewById(R.id.recyclerView_constraintTextLottie);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = prompt.getContentView();
        assertEquals(add.getString(R.string.permission_location_tip),
                ((TextView) panel.findViewById(R.id.tipViewContent)).getText().toString());
        // Three seconds pass with no scan results, since scanning waits for the permissions.
        advance(3);
        assertEquals(0, nearby.getAdapter().getItemCount());
        click(add, R.id.titleView);
        // A rescan tap is still refused while the permissions are denied: the fountain never
        // received request 0xE0.
        assertFalse(rig.fountain.requests().contains(0xE0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Granting alone does not scan; the confirm button in the explanation popup starts it.
        assertTrue(panel.findViewById(R.id.confirmView).performClick());
        waitFor("the fountain once the permissions are granted", () -> nearby.getAdapter().getItemCount() == 1);
    }

    /**
     * The beacon a scan would report for the rig's fountain, as the JSON string the screens take
     * in their "device" extra.
     */
    static String beaconJson() {
        BleBeacon beacon = new BleBeacon();
        beacon.address = "C8:47:8C:00:00:01";
        beacon.name = "petlayson";
        beacon.productId = PRODUCT;
        beacon.productName = "智能饮水机";
        beacon.mac = "a0b1c2d3e4f5";
        beacon.sn = SN;
        return new Gson().toJson(beacon);
    }

    /**
     * The three extras the connect screen reads: the device JSON, the SSID and the password.
     */
    static Bundle extras(String device, String ssid, String password) {
        Bundle b = new Bundle();
        b.putString("device", device);
        b.putString("ssid", ssid);
        b.putString("password", password);
        return b;
    }
}
