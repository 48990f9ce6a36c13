/*
 * Robolectric tests for DeviceSettingActivity and the info and Wi-Fi pages it opens, each run
 * against a new FountainRig. settings() starts the page from a device JSON. tap() clicks a view
 * with the main looper drained before and after, then takes the intent it started. The tests cover
 * row routing and extras, rows updated by a live push and by a rename, deleting an owned device
 * versus cancelling a share, copying the serial, and the Wi-Fi flow. tearDown drains the looper
 * and disconnects the shared DeviceSubscribeManager before closing the rig, so no live connection
 * carries over.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elmetia.datakit.device.DeviceSubscribeManager;
import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DeviceModifyNameActivity;
import com.prilalin.pets.activity.device.insert.DeviceManualWiFIConfigActivity;
import com.prilalin.pets.activity.mine.DeviceNotificationActivity;
import com.prilalin.pets.activity.mine.DeviceShareManageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import user.UserInfoHolder;

/** The fountain's settings page (from the fountain page's settings button), its info and Wi-Fi pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceSettingActivityTest {
    private FountainRig rig;

    @Before
    public void setUp() throws Exception {
        // Utils.init gives the utilcode library its application context, which its helpers need
        // before the pages use them.
        Utils.init(RuntimeEnvironment.getApplication());
        rig = new FountainRig();
    }

    @After
    public void tearDown() {
        // Pending main-looper work runs before the disconnect and close, while the server it may
        // call is still up.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceSubscribeManager.getInstance().disconnect();
        rig.close();
    }

    private DeviceSettingActivity settings(String bean) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        i.putExtra("bean", bean);
        return Robolectric.buildActivity(DeviceSettingActivity.class, i).setup().get();
    }

    /** Taps a row and returns the screen it started. */
    private static Intent tap(Activity a, int id) {
        // Idling first lets pending work settle before the click, and idling after runs what the
        // click posted. getNextStartedActivity removes the intent it returns, so successive taps
        // each see only their own screen, or null.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String row(Activity a, int row, int text) {
        // Row layouts reuse child ids such as itemInfo, so the text view is looked up inside the
        // given row container.
        return ((TextView) a.findViewById(row).findViewById(text)).getText().toString();
    }

    private View dialogButton() {
        // This is the confirm button of the latest popup window; callers use it right after tap()
        // has shown a confirmation.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirmView);
    }

    @Test
    public void everyRowOpensItsScreenWithTheDevice() {
        // Reporting before the bean is built means the page starts with firmware 1.0.3 and SSID
        // HomeNet, as the row checks below expect.
        rig.server.report(FountainRig.SN, Map.of("firmware_ver", "1.0.3", "wifi_ssid", "HomeNet"));
        DeviceSettingActivity a = settings(rig.beanJson());
        assertEquals("智能饮水机", row(a, R.id.deviceNameCsl, R.id.itemInfo));
        assertEquals("1.0.3", row(a, R.id.deviceOtaUpdateCsl, R.id.itemInfo));
        assertEquals("HomeNet", row(a, R.id.deviceWifiInfoCsl, R.id.itemInfo));
        assertEquals(a.getString(R.string.deleteDevice), ((TextView) a.findViewById(R.id.btnBottom)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.deviceMeteringCsl).getVisibility());

        // Each pair maps a row id to the activity it must start. Every started intent must carry
        // the bean, and that bean must contain the serial.
        Object[][] rows = {
                {R.id.deviceModifyNameCsl, DeviceModifyNameActivity.class}, {R.id.deviceShareManageCsl, DeviceShareManageDetailActivity.class},
                {R.id.deviceColorSet, ColorSetActivity.class}, {R.id.deviceNoDisturbCsl, DeviceNoDisturbActivity.class},
                {R.id.deviceWifiInfoCsl, DeviceWIFIInfoActivity.class}, {R.id.deviceNotificationCsl, DeviceNotificationActivity.class},
                {R.id.deviceOtaUpdateCsl, DeviceOtaActivity.class}, {R.id.deviceInfoCsl, DeviceInfoActivity.class}};
        for (Object[] r : rows) {
            Intent next = tap(a, (Integer) r[0]);
            assertNotNull(((Class<?>) r[1]).getSimpleName(), next);
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("bean").contains(FountainRig.SN));
            // Only the OTA screen also receives the firmware version taken from the device data
            // and the product id.
            if (r[1] == DeviceOtaActivity.class) {
                assertEquals("1.0.3", next.getStringExtra("version"));
                assertEquals(FountainRig.PRODUCT, next.getStringExtra("productId"));
            }
            // The colour, no-disturb and Wi-Fi screens are not checked for a separate sn extra;
            // every other screen must carry one.
            if (r[1] != ColorSetActivity.class && r[1] != DeviceNoDisturbActivity.class && r[1] != DeviceWIFIInfoActivity.class) {
                assertEquals(FountainRig.SN, next.getStringExtra("sn"));
            }
        }
    }

    @Test
    public void aFountainWithoutAFirmwareVersionStillOpensTheOtaPage() {
        Map<?, ?> bean = new com.google.gson.Gson().fromJson(rig.beanJson(), Map.class);
        ((Map<?, ?>) bean.get("deviceData")).remove("firmware_ver");
        DeviceSettingActivity a = settings(new com.google.gson.Gson().toJson(bean));
        Intent next = tap(a, R.id.deviceOtaUpdateCsl);
        assertEquals(DeviceOtaActivity.class.getName(), next.getComponent().getClassName());
        // Without a firmware version the OTA screen still starts, but the intent has no version
        // extra.
        assertEquals(null, next.getStringExtra("version"));
    }

    @Test
    public void aRenameAndAPushedFirmwareVersionShowOnTheRows() {
        // The manager is given its device ids before start(). Each id is the product id and the
        // serial joined by a slash.
        DeviceSubscribeManager.getInstance().setDeviceIds(new ArrayList<>(List.of(FountainRig.PRODUCT + "/" + FountainRig.SN)));
        DeviceSubscribeManager.getInstance().start();
        DeviceSettingActivity a = settings(rig.beanJson());
        // Waiting for exactly one subscriber on the serial ensures the report below reaches a
        // listening client instead of being sent before anyone subscribes.
        FountainRig.waitFor("the live subscription", () -> rig.server.subscribers(FountainRig.SN) == 1);
        rig.server.report(FountainRig.SN, Map.of("firmware_ver", "1.1.0"));
        FountainRig.waitFor("the new version", () -> "1.1.0".equals(row(a, R.id.deviceOtaUpdateCsl, R.id.itemInfo)));

        Intent rename = tap(a, R.id.deviceModifyNameCsl);
        // The rename screen is built from the intent the row started, so it gets the same extras
        // it would get in the app.
        DeviceModifyNameActivity m = Robolectric.buildActivity(DeviceModifyNameActivity.class, rename).setup().get();
        ((TextView) m.findViewById(R.id.shared_modify_name_edit)).setText("客厅饮水机");
        m.findViewById(R.id.shared_modify_confirm).performClick();
        // The settings page must show the new name without being restarted, so the rename has to
        // reach it while it stays open.
        FountainRig.waitFor("the new name", () -> "客厅饮水机".equals(row(a, R.id.deviceNameCsl, R.id.itemInfo)));
    }

    @Test
    public void deletingTheFountainUnbindsItAndLeavesForTheMainScreen() {
        DeviceSettingActivity a = settings(rig.beanJson());
        tap(a, R.id.btnBottom);
        assertEquals(a.getString(R.string.are_you_sure_delete_device), ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.tipViewContent)).getText().toString());
        // The popup's confirm button triggers the unbind.
        dialogButton().performClick();
        // Success is judged on the server: the account's device list becomes empty once the rig's
        // fountain is unbound.
        FountainRig.waitFor("the fountain unbound",
                () -> ((List<?>) rig.server.call("POST", "/iot-saas/app-api/v1/device/list", FountainRig.ACCOUNT, Map.of())).isEmpty());
        FountainRig.waitFor("the page closed", a::isFinishing);
        assertEquals(a.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedFountainOnlyCancelsTheShare() {
        // A second account owns a different serial and invites the logged-in user. The invite
        // arrives as the first message in that user's list, with a JSON payload holding
        // shareToken. joinFamilyDevice with that token then adds the shared device.
        String owner = "13900000011", sn = "FT11000002";
        rig.server.registerAccount(owner, "Passw0rd!");
        rig.server.bindDeviceTo(owner, sn);
        rig.server.call("POST", "/iot-saas/app-api/v1/device/shareDeviceInvite", owner,
                Map.of("deviceSn", sn, "inviteMemberId", UserInfoHolder.getInstance().loginData.id));
        Map<?, ?> page = (Map<?, ?>) rig.server.call("GET", "/iot-saas/app-api/v1/message/list?pageNo=1&pageSize=20&type=0", FountainRig.ACCOUNT, null);
        String payload = (String) ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("payload");
        rig.server.call("POST", "/iot-saas/app-api/v1/device/joinFamilyDevice", FountainRig.ACCOUNT,
                Map.of("shareToken", new com.google.gson.Gson().fromJson(payload, Map.class).get("shareToken")));
        // The bean is the server's deviceDetail for the shared serial, so the page receives it as
        // a device shared with this account.
        String bean = new com.google.gson.Gson().toJson(rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceDetail",
                FountainRig.ACCOUNT, Map.of("productId", FountainRig.PRODUCT, "sn", sn)));

        DeviceSettingActivity a = settings(bean);
        assertEquals(a.getString(R.string.cancelLink), ((TextView) a.findViewById(R.id.btnBottom)).getText().toString());
        // For a shared device the share, OTA and notification rows are hidden, and the bottom
        // button reads cancel-link instead of delete.
        for (int id : new int[]{R.id.deviceShareCsl, R.id.deviceOtaUpdateCsl, R.id.deviceNotificationCsl}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        tap(a, R.id.btnBottom);
        dialogButton().performClick();
        // Afterwards the account holds one device, the rig's own fountain, so only the shared one
        // was removed.
        FountainRig.waitFor("the share dropped", () -> ((List<?>) rig.server.call("POST", "/iot-saas/app-api/v1/device/list",
                FountainRig.ACCOUNT, Map.of())).size() == 1);
        FountainRig.waitFor("the main screen", () -> {
            // peekNextStartedActivity leaves the intent queued, so the condition can be checked
            // again on each poll without losing it.
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void theInfoPageCopiesTheSerial() {
        DeviceSettingActivity s = settings(rig.beanJson());
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class, tap(s, R.id.deviceInfoCsl)).setup().get();
        // The info page's rows show their values in base_tv_right; the model row is expected to
        // read W1 for this device.
        assertEquals(FountainRig.SN, row(a, R.id.device_sn_csl, R.id.base_tv_right));
        assertEquals("W1", row(a, R.id.device_model_csl, R.id.base_tv_right));
        assertEquals(View.GONE, a.findViewById(R.id.device_user_manual_csl).getVisibility());
        // Clicking the serial row copies it to the clipboard as the first clip item and shows the
        // copy-success toast.
        a.findViewById(R.id.device_sn_csl).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FountainRig.SN, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.app_copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWifiPageShowsTheNetworkAndChangesItOncePermitted() {
        // An rssi of -70 is expected to show the middle signal-strength label, and the MAC is
        // shown as reported.
        rig.server.report(FountainRig.SN, Map.of("wifi_ssid", "HomeNet", "wifi_rssi", -70, "wifi_mac", "A0:B1:C2:D3:E4:F5"));
        DeviceSettingActivity s = settings(rig.beanJson());
        DeviceWIFIInfoActivity a = Robolectric.buildActivity(DeviceWIFIInfoActivity.class, tap(s, R.id.deviceWifiInfoCsl)).setup().get();
        assertEquals("HomeNet", row(a, R.id.device_wifi_name_csl, R.id.item_for_content_text));
        assertEquals(a.getString(R.string.wifi_level_mid), row(a, R.id.device_wifi_signal_strength_csl, R.id.item_for_content_text));
        assertEquals("A0:B1:C2:D3:E4:F5", row(a, R.id.device_wifi_mac_csl, R.id.item_for_content_text));

        // Without location permission the page explains first; granted, the Wi-Fi setup opens.
        a.findViewById(R.id.modify_wifi_info_button).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(a.getString(R.string.permission_fail_rationale_location),
                ((TextView) panel.findViewById(R.id.tipViewContent)).getText().toString());
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
        // The permissions are granted only after the explanation popup is showing. The confirm
        // click then finds them granted and starts the Wi-Fi setup with the sn and the device's
        // Wi-Fi MAC.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        panel.findViewById(R.id.confirmView).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceManualWiFIConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FountainRig.SN, next.getStringExtra("sn"));
        assertEquals("A0:B1:C2:D3:E4:F5", next.getStringExtra("wifiMac"));

        // The Wi-Fi setup's result (WifiConfigConnectActivity's event) shows on both pages.
        java.util.HashMap<String, Object> ssid = new java.util.HashMap<>();
        ssid.put("ssid", "Office");
        // The assertions follow with no looper idle, so both open pages must update their SSID
        // while the event is being posted.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.DataEvent<>("Event_Property_Entity_Device_WIFI_Info", ssid, ""));
        assertEquals("Office", row(a, R.id.device_wifi_name_csl, R.id.item_for_content_text));
        assertEquals("Office", row(s, R.id.deviceWifiInfoCsl, R.id.itemInfo));
    }
}
