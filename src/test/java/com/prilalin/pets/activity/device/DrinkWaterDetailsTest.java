/*
 * Robolectric tests for DrinkWaterDetailsActivity, the fountain page, with one FountainRig per
 * test. Both guide keys are set so the first-use guide stays closed, except in the test that
 * clears them. start() builds the page through an ActivityController kept in a field, so tearDown
 * can end its lifecycle. open() also waits until tvRight is visible, which the tests use as the
 * sign that the device has loaded. Each test sets server state, opens the page, drives clicks,
 * refreshes and pushes, then reads views, toasts, dialogs and server properties.
 */
package com.prilalin.pets.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.elmetia.datakit.device.DeviceSubscribeManager;
import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DeviceLogActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterCleanSettingActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterFilterSettingActivity;
import com.prilalin.pets.activity.device.info.drinkwater.PetStatisticActivity;
import com.prilalin.pets.activity.device.info.drinkwater.SetWaterTimeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The fountain page as the Home tab opens it (extra "bean" = the device's JSON). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DrinkWaterDetailsTest {
    /**
     * These are the preference keys for the two guide steps. setUp stores a value under each so
     * the guide stays closed, and tearDown removes them.
     */
    private static final String[] GUIDES = {"Home_Device_Detail_Guide_Filter", "Home_Device_Detail_Guide_Clean"};
    private FountainRig rig;
    /**
     * The controller is kept so tearDown can pause, stop and destroy the page. It stays null if a
     * test fails before start().
     */
    private ActivityController<DrinkWaterDetailsActivity> controller;
    private DrinkWaterDetailsActivity a;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        rig = new FountainRig();
        // The stand-in offers firmware 1.1.0 by default; the fountain's 1.0.0 is the latest here.
        rig.server.setLatestFirmware(FountainRig.PRODUCT, "1.0.0");
        // A stored value under each key keeps the first-use guide from covering the page in the
        // other tests.
        for (String k : GUIDES) SPUtils.getInstance().put(k, "1.0");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // The page's lifecycle runs to its end before the shared subscription is disconnected and
        // the rig is closed.
        if (controller != null) controller.pause().stop().destroy();
        DeviceSubscribeManager.getInstance().disconnect();
        // The keys are removed so the preferences written here do not carry into other tests.
        for (String k : GUIDES) SPUtils.getInstance().remove(k);
        rig.close();
    }

    private void open() {
        start(rig.beanJson());
        // The visible tvRight is the signal that the device has loaded; the tests assert on the
        // rest of the page only after it.
        FountainRig.waitFor("the device", () -> a.tvRight.getVisibility() == View.VISIBLE);
    }

    private void start(String bean) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DrinkWaterDetailsActivity.class);
        i.putExtra("bean", bean);
        controller = Robolectric.buildActivity(DrinkWaterDetailsActivity.class, i).setup();
        a = controller.get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Returns the resource id the ImageView's drawable was created from, so icons can be
        // compared directly with R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private RecyclerView events() {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return list;
    }

    private void click(int id) {
        // Idling before and after the click lets pending work settle and runs what the click
        // posted, the same way as tap() in the settings tests.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFountainsStateDaysLeftAndTodaysDrinks() {
        // remain_water maps to quarters in these tests: 2 shows 50% and the half indicator, 1
        // shows 25% and 0 shows 0%. Here rssi -65 gives wifi_icon3, 30% battery gives
        // battery_icon3 and work_mode 3 gives mode_three.
        rig.server.report(FountainRig.SN, Map.of("remain_water", 2, "wifi_rssi", -65, "plugin_flag", 0, "battery_percent", 30, "work_mode", 3));
        rig.server.drink(FountainRig.SN, 20);
        rig.server.drink(FountainRig.SN, 40);
        // The reset time is in seconds: three days and a minute ago. With a fresh reset showing 7
        // days, three full days gone leaves 4, and progress_bar_3 shows the same 4.
        rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceCleanSetting", FountainRig.ACCOUNT,
                Map.of("sn", FountainRig.SN, "cleanResetTime", System.currentTimeMillis() / 1000 - 3 * 86400 - 60));
        // As the Home tab's device-status notice opens it: only sn and productId.
        start("{\"sn\":\"" + FountainRig.SN + "\",\"productId\":\"" + FountainRig.PRODUCT + "\"}");
        FountainRig.waitFor("the device", () -> a.tvRight.getVisibility() == View.VISIBLE);

        assertEquals("智能饮水机", text(R.id.tv_title));
        assertEquals("50%", text(R.id.tvWaterNumber));
        assertEquals(50, ((ProgressBar) a.findViewById(R.id.progress_bar_1)).getProgress());
        assertEquals(R.mipmap.drinkingwaterindicator_half, icon(R.id.ivvWater));
        assertEquals(R.mipmap.wifi_icon3, icon(R.id.ivWifi));
        assertEquals(R.mipmap.battery_icon3, icon(R.id.ivPower));
        assertEquals(a.getString(R.string.mode_three), text(R.id.tvWaterModel));
        assertEquals("30" + a.getString(R.string.day_days), text(R.id.tvFilter));
        assertEquals("4" + a.getString(R.string.day_days), text(R.id.tv_clean));
        assertEquals(4, ((ProgressBar) a.findViewById(R.id.progress_bar_3)).getProgress());
        assertEquals(View.GONE, a.findViewById(R.id.tvOffWaring).getVisibility());
        // Two drinks were reported, so today's count is 2.
        FountainRig.waitFor("today's drinks", () -> "2".equals(text(R.id.tvCount)));
        // The bind's online event and the two drinks.
        FountainRig.waitFor("the event list", () -> events().getAdapter().getItemCount() == 3);
        RecyclerView list = events();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the newest event, the 40 drink, reported after the 20 one. The formatted label
        // with an empty argument gives the prefix to match.
        String top = ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.event_value)).getText().toString();
        assertTrue(top, top.startsWith(a.getString(R.string.event_log_drink_water, "")) && top.contains("40"));
    }

    @Test
    public void pullingDownAddsNewerEventsAndPullingUpPagesInOlderOnes() {
        long now = System.currentTimeMillis();
        // The 22 events run from 3.0 s to 0.9 s ago, 100 ms apart. With the bind's online event
        // there are 23 in all: 20 on the first page and 3 after the load-more.
        for (int i = 0; i < 22; i++) rig.server.addEvent(FountainRig.SN, 4, "5", now - 3000 + i * 100);
        open();
        FountainRig.waitFor("the first page", () -> events().getAdapter().getItemCount() == 20);

        SmartRefreshLayout refresh = a.findViewById(R.id.headRefreshLayout);
        // A delay of 0 starts the load-more at once. The second of looper time lets its request
        // and callbacks run.
        refresh.autoLoadMore(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FountainRig.waitFor("the older events", () -> events().getAdapter().getItemCount() == 23);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rig.server.drink(FountainRig.SN, 7);
        refresh.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The new drink makes 24 rows. Today's drink count is 23, the 22 seeded events plus this
        // one, because the online event is not a drink.
        FountainRig.waitFor("the newer event", () -> events().getAdapter().getItemCount() == 24);
        FountainRig.waitFor("today's drinks", () -> "23".equals(text(R.id.tvCount)));
    }

    @Test
    public void livePushesUpdateThePage() {
        DeviceSubscribeManager.getInstance().setDeviceIds(new java.util.ArrayList<>(List.of(FountainRig.PRODUCT + "/" + FountainRig.SN)));
        // The Home tab keeps the live connection open, and has had its connection notice, before
        // the page is opened (a notice to the page reloads it, and could land after the push).
        boolean[] connected = {false};
        // The listener only records connection state. Opening the page after both the connection
        // and the server subscriber exist means the push below cannot arrive before the page
        // listens.
        DeviceSubscribeManager.getInstance().addListener("All", new callback.DeviceListener() {
            public void onConnection(boolean c) { connected[0] = c; }
            public void onStatus(String deviceId, int status) { }
            public void onReport(String deviceId, Object params, String version) { }
            public void onEvent(String deviceId, Object event) { }
        });
        DeviceSubscribeManager.getInstance().start();
        FountainRig.waitFor("the live subscription", () -> connected[0] && rig.server.subscribers(FountainRig.SN) == 1);
        open();

        rig.server.report(FountainRig.SN, Map.of("remain_water", 1, "work_mode", 2));
        // remain_water 1 shows 25% and the low indicator, and work_mode 2 shows mode_two.
        FountainRig.waitFor("the new level", () -> "25%".equals(text(R.id.tvWaterNumber)));
        assertEquals(R.mipmap.drinkingwaterindicator_low, icon(R.id.ivvWater));
        assertEquals(a.getString(R.string.mode_two), text(R.id.tvWaterModel));

        rig.server.drink(FountainRig.SN, 12);
        // The page reloads a second after the pushed event.
        FountainRig.waitFor("the drink counted", () -> {
            // Each poll advances the main looper by 200 ms, so the page's delayed reload gets to
            // run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "1".equals(text(R.id.tvCount));
        });
        // Two rows: the bind's online event and the new drink.
        FountainRig.waitFor("the drink listed", () -> events().getAdapter().getItemCount() == 2);

        rig.server.setOnline(FountainRig.SN, false);
        // Going offline must show the offline banner and switch the Wi-Fi icon to wifi_icon4.
        FountainRig.waitFor("the offline banner", () -> a.findViewById(R.id.tvOffWaring).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.wifi_icon4, icon(R.id.ivWifi));
    }

    @Test
    public void workModePopupSwitchesAtOnceAndRollsBackWhenTheFountainIsOffline() {
        open();
        click(R.id.ll_menu1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Before any change the popup shows a work time of 5 minutes.
        assertEquals(a.getString(R.string.out_time_detail) + "5" + a.getString(R.string.minutes),
                ((TextView) content.findViewById(R.id.tv_out_time)).getText().toString());

        content.findViewById(R.id.layout02).performClick();
        // The label changes at once with no wait, before the server has answered. The server's
        // work_mode then becomes 2.
        assertEquals(a.getString(R.string.mode_two), text(R.id.tvWaterModel));
        FountainRig.waitFor("mode 2 on the fountain", () -> Integer.valueOf(2).equals(num(rig.server.deviceProperty(FountainRig.SN, "work_mode"))));

        rig.server.setOnline(FountainRig.SN, false);
        // With the fountain offline, choosing mode 3 fails. The label rolls back to mode two and
        // the server keeps 2.
        content.findViewById(R.id.layout03).performClick();
        FountainRig.waitFor("the rollback", () -> a.getString(R.string.mode_two).equals(text(R.id.tvWaterModel)));
        assertEquals(2, num(rig.server.deviceProperty(FountainRig.SN, "work_mode")).intValue());

        // The work-time row opens the time screen for a result, with the times in minutes.
        content.findViewById(R.id.rl_out_time).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetWaterTimeActivity.class.getName(), next.intent.getComponent().getClassName());
        // The time screen is started for a result with request code 1002. The intent carries the
        // popup's current values as strings.
        assertEquals(1002, next.requestCode);
        assertEquals("1", next.intent.getStringExtra("type"));
        assertEquals("5", next.intent.getStringExtra("waterTime"));
        assertEquals("10", next.intent.getStringExtra("gyTime"));
        content.findViewById(R.id.rl_gy_time).performClick();
        Intent hunt = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("2", hunt.getStringExtra("type"));
        assertEquals("60", hunt.getStringExtra("gyWaterTime"));
        // What the time screen returns is shown in the popup.
        Intent result = new Intent().putExtra("waterTime", "8").putExtra("gyTime", "0").putExtra("resultGyWaterTime", "");
        // receiveResult matches the result to the intent the page started, so it reaches the
        // page's result handler with request code 1002.
        shadowOf(a).receiveResult(next.intent, android.app.Activity.RESULT_OK, result);
        assertEquals(a.getString(R.string.out_time_detail) + "8" + a.getString(R.string.minutes),
                ((TextView) content.findViewById(R.id.tv_out_time)).getText().toString());
        content.findViewById(R.id.tv_ok).performClick();
        // A second of looper time lets the dismissal finish before the popup is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndRetryReloads() {
        String bean = rig.beanJson();
        // Removing the device from the family before the page starts makes its load fail, while
        // the bean still names the device.
        rig.server.call("POST", "/iot-saas/app-api/v1/device/appDeleteDeviceInFamily", FountainRig.ACCOUNT,
                Map.of("sns", List.of(FountainRig.SN), "productId", FountainRig.PRODUCT));
        start(bean);
        FountainRig.waitFor("the error page", () -> a.findViewById(R.id.shared_net_error_retry) != null
                && a.findViewById(R.id.shared_net_error_retry).isShown());
        // After rebinding, the retry has to load the device and hide the error page.
        rig.server.bindDeviceTo(FountainRig.ACCOUNT, FountainRig.SN);
        click(R.id.shared_net_error_retry);
        FountainRig.waitFor("the device", () -> a.tvRight.getVisibility() == View.VISIBLE);
        assertTrue(!a.findViewById(R.id.shared_net_error_retry).isShown());
    }

    @Test
    public void unpluggedAndEmptyOffersOnlyTheSensorModeAndWarns() {
        // Unplugged with no water, the page shows 0%, the lack-water notice and the empty
        // indicator, and the mode popup offers only layout03.
        rig.server.report(FountainRig.SN, Map.of("plugin_flag", 0, "remain_water", 0));
        open();
        assertEquals("0%", text(R.id.tvWaterNumber));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvLackWater).getVisibility());
        assertEquals(R.mipmap.drinkingwaterindicator_empty, icon(R.id.ivvWater));
        click(R.id.ll_menu1);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.layout01).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.layout02).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.layout03).getVisibility());
    }

    @Test
    public void flushAsksFirstAndReportsTheFountainsAnswer() {
        open();
        click(R.id.iv_flush);
        Dialog d = confirmDialog();
        assertEquals(a.getString(R.string.flush_tip), ((TextView) d.findViewById(R.id.shared_confirm_message)).getText().toString());
        // Confirming sends the flush; while online the toast is device_operate_warning.
        d.findViewById(R.id.shared_confirm_ok).performClick();
        FountainRig.waitFor("the flush toast", () -> a.getString(R.string.device_operate_warning).equals(ShadowToast.getTextOfLatestToast()));

        // Offline, the same flush leads to the device_not_flush toast.
        rig.server.setOnline(FountainRig.SN, false);
        click(R.id.iv_flush);
        confirmDialog().findViewById(R.id.shared_confirm_ok).performClick();
        FountainRig.waitFor("the failure toast", () -> a.getString(R.string.device_not_flush).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstUseShowsTheTwoStepGuideThenOffersTheNewFirmware() {
        // Clearing the keys brings the guide back. A latest firmware of 1.2.0 above the device's
        // 1.0.0 makes the page offer an upgrade once the guide is done.
        for (String k : GUIDES) SPUtils.getInstance().remove(k);
        rig.server.setLatestFirmware(FountainRig.PRODUCT, "1.2.0");
        open();
        View decor = a.getWindow().getDecorView();
        FountainRig.waitFor("the filter step", () -> decor.findViewById(R.id.tvDone) != null);
        assertEquals(a.getString(R.string.guide_filter_title01), guideTitle(decor));
        // No upgrade dialog may show while the guide is up.
        assertNull(confirmDialog());
        decor.findViewById(R.id.tvDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.guide_clean_title01), guideTitle(decor));
        decor.findViewById(R.id.tvDone).performClick();
        // Finishing both steps writes a non-empty value under each key.
        for (String k : GUIDES) assertTrue(k, SPUtils.getInstance().getString(k).length() > 0);

        FountainRig.waitFor("the upgrade dialog", () -> confirmDialog() != null);
        Dialog d = confirmDialog();
        assertEquals(a.getString(R.string.version_dialog_title) + "1.2.0",
                ((TextView) d.findViewById(R.id.shared_confirm_title)).getText().toString());
        d.findViewById(R.id.shared_confirm_ok).performClick();
        Intent ota = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceOtaActivity.class.getName(), ota.getComponent().getClassName());
        assertEquals(FountainRig.SN, ota.getStringExtra("sn"));
        // The OTA screen gets the device's current version, not the offered 1.2.0.
        assertEquals("1.0.0", ota.getStringExtra("version"));
    }

    @Test
    public void theRowsOpenTheirScreensWithTheDevice() {
        open();
        // Each pair maps a clickable view to the screen it must start. Both cv1 and ll_menu3 lead
        // to PetStatisticActivity.
        Object[][] rows = {
                {R.id.tvRight, DeviceSettingActivity.class}, {R.id.clean, DrinkWaterCleanSettingActivity.class},
                {R.id.filter, DrinkWaterFilterSettingActivity.class}, {R.id.cv3, DeviceLogActivity.class},
                {R.id.cv1, PetStatisticActivity.class}, {R.id.ll_menu3, PetStatisticActivity.class}};
        for (Object[] row : rows) {
            click((Integer) row[0]);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertNotNull(((Class<?>) row[1]).getSimpleName(), next);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // The bean must contain the serial as the exact JSON pair "sn":"...", not just
            // anywhere in the text.
            assertTrue(next.getStringExtra("bean").contains("\"sn\":\"" + FountainRig.SN + "\""));
        }
        // The clean screen's "reset now" comes back to the page's days left.
        rig.server.call("POST", "/iot-saas/app-api/v1/device/deviceCleanSetting", FountainRig.ACCOUNT,
                Map.of("sn", FountainRig.SN, "cleanResetTime", System.currentTimeMillis() / 1000 - 3 * 86400 - 60));
        SmartRefreshLayout refresh = a.findViewById(R.id.headRefreshLayout);
        // The refresh reloads the reset time set just above, so the page shows 4 days.
        refresh.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FountainRig.waitFor("4 days left", () -> ("4" + a.getString(R.string.day_days)).equals(text(R.id.tv_clean)));
        click(R.id.clean);
        Intent clean = shadowOf(a).getNextStartedActivity();
        // The clean screen receives the device's data points as JSON, including remain_water.
        assertTrue(clean.getStringExtra("dataPointJson").contains("remain_water"));
        Robolectric.buildActivity(DrinkWaterCleanSettingActivity.class, clean).setup().get().findViewById(R.id.buttonDesc).performClick();
        // The page must reach 7 days by itself after the clean screen's reset, since the test does
        // not refresh it here.
        FountainRig.waitFor("7 days left", () -> ("7" + a.getString(R.string.day_days)).equals(text(R.id.tv_clean)));
    }

    /** The latest dialog when it is a confirm dialog (the loading dialog is one too). */
    private static Dialog confirmDialog() {
        // Only a showing dialog with the shared_confirm_ok button counts, so a dismissed confirm
        // dialog, or a dialog without that button, gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.shared_confirm_ok) != null ? d : null;
    }

    private static String guideTitle(View decor) {
        // The step is the parent of its Done button. The title is looked up inside that step so
        // the page's own tv_title is not picked up.
        View step = (View) decor.findViewById(R.id.tvDone).getParent();
        return ((TextView) step.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Integer num(Object o) {
        // A non-number, including null, gives null, so property checks compare false instead of
        // throwing.
        return o instanceof Number ? ((Number) o).intValue() : null;
    }
}
