/*
 * Boots MainActivity and exercises its Home tab against a HomeRig backend. Each test seeds
 * devices, rooms, status reports, shares, units or app releases on the rig, then waits for the
 * device grid, the room strip, popups or started intents to reflect them. The grid is measured
 * with exact 1080x1920 specs and laid out before every read, so names() and card() only see
 * laid-out cards. setUp marks the coach-mark keys as seen so no guide covers the grid; the
 * coach-mark test removes them again. Several tests also check the server after a UI action.
 */
package com.prilalin.pets.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.activity.room.RoomListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Home tab inside MainActivity: rooms, the device grid, edit mode, live reports, badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeRig rig;
    private ActivityController<MainActivity> controller;
    /**
     * Set by open(); most view lookups go through it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = new HomeRig();
        // The coach marks were seen on an earlier start.
        for (String k : new String[]{"Home_Empty_Guide_Step1", "Home_Empty_Guide_Step2", "Home_Device_Guide_Step1"}) {
            // Gives each guide key a non-empty version string, the same kind of value the
            // coach-mark test sees the app store when a guide is dismissed.
            SPUtils.getInstance().put(k, "1.0");
        }
    }

    @After
    public void tearDown() {
        // Destroys the activity before the rig closes; controller is null if a test failed before
        // open().
        if (controller != null) controller.pause().stop().destroy();
        rig.close();
    }

    private void open() {
        // setup() runs the lifecycle through resume, so the Home tab starts loading at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private RecyclerView grid() {
        RecyclerView rv = activity.findViewById(R.id.rv_device);
        // Exact specs give the layout manager a fixed 1080x1920 area to lay out cards in.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private List<String> names() {
        RecyclerView rv = grid();
        List<String> names = new ArrayList<>();
        // Cards are read in child order, which is the order the assertions compare against.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.text_device_name)).getText().toString());
        }
        return names;
    }

    private View card(String name) {
        RecyclerView rv = grid();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.text_device_name)).getText().toString())) return v;
        }
        throw new AssertionError("no card " + name + " in " + names());
    }

    private void showsDevices(String... names) {
        // Waits for an exact match, order included; calling it with no names waits for an empty
        // grid.
        HomeRig.waitFor("the grid " + List.of(names), () -> names().equals(List.of(names)));
    }

    private static int icon(View card, int id) {
        // Robolectric records which resource a drawable was loaded from, so icons can be compared
        // with R.drawable constants.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void rename(String sn, String name) {
        // Nicknames are set on the server so the cards can be found by name.
        rig.post("/device/updateDeviceInfo", Map.of("sn", sn, "nickName", name));
    }

    @Test
    public void showsTheDevicesOfTheChosenRoomWithTheirStatusIcons() {
        rig.bind("SN8201");
        rig.bind("SN8202");
        rename("SN8201", "客厅饮水机");
        rename("SN8202", "卧室饮水机");
        // room/create returns the new room's id, which is passed as roomId below.
        String bedroom = (String) rig.post("/room/create", Map.of("name", "卧室"));
        // Only SN8202 moves to the bedroom; SN8201 stays in the default room.
        rig.post("/device/modifyDeviceRoom", Map.of("sns", List.of("SN8202"), "roomId", bedroom));
        // Reported before open() so the first load already carries this status: unplugged at 30%
        // battery, rssi -65 and water level 2 are expected to map to the three icons checked
        // below.
        rig.server.report("SN8201", Map.of("plugin_flag", 0, "battery_percent", 30, "wifi_rssi", -65, "remain_water", 2));
        open();

        showsDevices("客厅饮水机", "卧室饮水机");
        View living = card("客厅饮水机");
        assertEquals(R.drawable.power_low_ic, icon(living, R.id.battery_icon));
        assertEquals(R.drawable.wifi_3_ic, icon(living, R.id.img_wifi_status));
        assertEquals(R.drawable.water_2_ic, icon(living, R.id.img_water_status));

        RecyclerView rooms = activity.findViewById(R.id.recyclerView);
        // Three entries: the all-rooms entry plus the default room and the bedroom.
        HomeRig.waitFor("the rooms", () -> rooms.getAdapter().getItemCount() == 3);
        rooms.measure(0, 0);
        // The strip is laid out by hand so that its children exist and can be clicked.
        rooms.layout(0, 0, 1080, 100);
        assertEquals(activity.getString(R.string.unit_all_room),
                ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_room_name)).getText().toString());
        // Index 2 is the bedroom, so only its device should remain in the grid.
        HomeRig.click(rooms.getChildAt(2));
        showsDevices("卧室饮水机");
    }

    @Test
    public void aPushedReportUpdatesTheCard() {
        rig.bind("SN8203");
        rename("SN8203", "阳台饮水机");
        open();
        showsDevices("阳台饮水机");
        // Waiting for exactly one live subscriber makes sure the report below is sent after the
        // app is listening for it.
        HomeRig.waitFor("the live subscription", () -> rig.server.subscribers("SN8203") == 1);

        rig.server.report("SN8203", Map.of("plugin_flag", 0, "battery_percent", 15));
        // At 15% unplugged the icon becomes power_error_ic, where 30% gave power_low_ic.
        HomeRig.waitFor("the new battery icon", () -> icon(card("阳台饮水机"), R.id.battery_icon) == R.drawable.power_error_ic);
        rig.server.setOnline("SN8203", false);
        // Going offline swaps the signal icon for the disconnected one, whatever the last rssi
        // was.
        HomeRig.waitFor("the offline icon", () -> icon(card("阳台饮水机"), R.id.img_wifi_status) == R.drawable.wifi_unconnect_ic);
    }

    @Test
    public void noDeviceShowsAddDeviceAndATapOpensTheFountainScreen() {
        open();
        View add = activity.findViewById(R.id.layout_add_device);
        // With no devices bound, the add-device layout is shown instead of cards.
        HomeRig.waitFor("the empty state", () -> add.getVisibility() == View.VISIBLE);

        rig.bind("SN8204");
        rename("SN8204", "新饮水机");
        // Pull to refresh.
        com.scwang.smart.refresh.layout.SmartRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // autoRefresh(0) starts the refresh with no delay, as a pull-down would.
        swipe.autoRefresh(0);
        HomeRig.waitFor("the refreshed grid", () -> names().equals(List.of("新饮水机")));
        assertEquals(View.GONE, add.getVisibility());

        HomeRig.click(card("新饮水机").findViewById(R.id.container_card));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrinkWaterDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The bean extra is the device as JSON; the assertion message prints it if the serial
        // number is missing.
        assertTrue(started.getStringExtra("bean"), started.getStringExtra("bean").contains("\"sn\":\"SN8204\""));
    }

    @Test
    public void editModeDeletesTheSelectedDeviceAndShowsTheTabsAgain() {
        rig.bind("SN8205");
        rig.bind("SN8206");
        rename("SN8205", "甲");
        rename("SN8206", "乙");
        open();
        showsDevices("甲", "乙");

        // A long press enters edit mode, which hides the bottom tabs and shows the move bar, but
        // selects nothing by itself.
        card("甲").findViewById(R.id.container_card).performLongClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rv_home_navigation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_move).getVisibility());
        // Nothing selected yet: no action is offered.
        HomeRig.click(card("甲").findViewById(R.id.container_card));
        // The second tap clears the selection made by the first.
        HomeRig.click(card("甲").findViewById(R.id.container_card));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_del_device).getVisibility());

        HomeRig.click(card("甲").findViewById(R.id.container_card));
        // One selected device makes the delete action appear.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_del_device).getVisibility());
        HomeRig.click(activity.findViewById(R.id.tv_del_device));
        View sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure);
        HomeRig.click(sure);
        showsDevices("乙");
        // Yields -1 when the reply is not a list, so the assertion fails instead of throwing a
        // ClassCastException.
        assertEquals(1, rig.post("/device/list", Map.of()) instanceof List ? ((List<?>) rig.post("/device/list", Map.of())).size() : -1);
        // After the delete, edit mode is left and the tabs come back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_home_navigation).getVisibility());
    }

    @Test
    public void moveSendsTheSelectionToTheRoomListAndReloadsOn1000() {
        rig.bind("SN8207");
        rename("SN8207", "丙");
        open();
        showsDevices("丙");
        card("丙").findViewById(R.id.container_card).performLongClick();
        HomeRig.click(card("丙").findViewById(R.id.container_card));
        // Move starts RoomListActivity with the selected serial numbers rather than moving
        // anything itself.
        HomeRig.click(activity.findViewById(R.id.tv_move_device));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(List.of("SN8207"), List.of(started.getStringArrayExtra("beanList")));
        // Feeds back the 1000 result that RoomListActivity sets after a move; idling the main
        // looper runs the work that result queues.
        shadowOf(activity).receiveResult(started, 1000, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_home_navigation).getVisibility());
        // The result ends edit mode, so the move bar hides and the tabs return.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_move).getVisibility());
    }

    @Test
    public void aRoomListReloadedOnAllRoomsShowsEveryDevice() {
        rig.bind("SN8213");
        rename("SN8213", "丁");
        rig.post("/room/create", Map.of("name", "卧室"));
        open();
        showsDevices("丁");
        RecyclerView rooms = activity.findViewById(R.id.recyclerView);
        HomeRig.waitFor("the rooms", () -> rooms.getAdapter().getItemCount() == 3);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 100);
        // The bedroom holds no device, so the grid empties.
        HomeRig.click(rooms.getChildAt(2));
        showsDevices();
        // Laid out again because the click can rebind the strip's children.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 100);
        HomeRig.click(rooms.getChildAt(0));   // back to all rooms, the entry without an id
        showsDevices("丁");

        rig.bind("SN8214");
        rename("SN8214", "戊");
        // Posts the same event RoomListActivity sends after a change; the grid must reload and
        // show the device bound since.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.EventMessage("Event_Room_List_Update", ""));
        showsDevices("丁", "戊");
    }

    @Test
    public void unreadMessagesShowTheBadge() {
        open();
        View badge = activity.findViewById(R.id.iv_red_msg);
        // Lets the startup message check finish before asserting that the badge is hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
        rig.inviteToShare("SN8208");
        // The invitation adds an unread message; pausing and resuming makes the tab check messages
        // again.
        controller.pause().resume();
        HomeRig.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private String shareToken() {
        // A raw GET on the account's message list; the share token sits in the first message's
        // payload.
        Map<String, Object> page = (Map<String, Object>) rig.server.call("GET",
                "/iot-saas/app-api/v1/message/list?pageNo=1&pageSize=20&type=0", HomeRig.ACCOUNT, null);
        String payload = (String) ((List<Map<String, Object>>) page.get("list")).get(0).get("payload");
        // The payload is itself a JSON string, so it is parsed a second time to reach shareToken.
        return (String) new com.google.gson.Gson().fromJson(payload, Map.class).get("shareToken");
    }

    @Test
    public void aDeviceSharedWithMeOffersOnlyCancelShare() {
        rig.inviteToShare("SN8209");
        // Joined before open() so the shared device is in the first load.
        rig.post("/device/joinFamilyDevice", Map.of("shareToken", shareToken()));
        open();
        HomeRig.waitFor("the shared device", () -> names().size() == 1);
        View shared = grid().getChildAt(0).findViewById(R.id.container_card);

        shared.performLongClick();
        HomeRig.click(shared);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel_share).getVisibility());
        // A shared device offers cancel share instead of delete.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_del_device).getVisibility());
        HomeRig.click(activity.findViewById(R.id.tv_cancel_share));
        HomeRig.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        HomeRig.waitFor("the share gone", () -> ((List<?>) rig.post("/device/list", Map.of())).isEmpty());
        // Both the server and the grid must lose the device.
        HomeRig.waitFor("the empty grid", () -> names().isEmpty());
    }

    @Test
    public void theCoachMarksRunOnceAndAreStored() {
        for (String k : new String[]{"Home_Empty_Guide_Step1", "Home_Empty_Guide_Step2", "Home_Device_Guide_Step1"}) {
            // Removing the keys lets the guides run as on a first start.
            SPUtils.getInstance().remove(k);
        }
        rig.bind("SN8210");
        // The guide keys hold the app's version name; the test package gets one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.8";
        open();
        HomeRig.waitFor("the grid", () -> names().size() == 1);
        View decor = activity.getWindow().getDecorView();
        // Advances the main looper by 500 ms so any delayed step before the guide appears can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        HomeRig.waitFor("the first coach mark", () -> decor.findViewById(R.id.tv_got_it) != null);
        HomeRig.click(decor.findViewById(R.id.tv_got_it));
        // The first dismissal stores the device guide key; the second stores the empty guide's
        // second step.
        assertTrue(SPUtils.getInstance().getString("Home_Device_Guide_Step1").length() > 0);
        HomeRig.click(decor.findViewById(R.id.tv_got_it));
        assertTrue(SPUtils.getInstance().getString("Home_Empty_Guide_Step2").length() > 0);
        // After two dismissals no guide is left on screen.
        assertEquals(null, decor.findViewById(R.id.tv_got_it));
    }

    @Test
    public void aTappedShareNotificationOffersToJoinAndOpensTheDevice() {
        rig.inviteToShare("SN8211");
        open();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String value = new com.google.gson.Gson().toJson(Map.of("model", "PLFOUNT001", "sn", "SN8211", "shareToken", shareToken()));
        String extra = new com.google.gson.Gson().toJson(Map.of("type", 2, "value", value));
        // Three nested JSON strings: value inside extra inside the message text, with type 2.
        String message = new com.google.gson.Gson().toJson(Map.of("text", "有人向你分享了设备", "extra", extra));
        // Simulates a tap on the push notification carrying the share.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.PushEvent(event.PushEvent.NOTIFICATION_CLICK, message));

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        HomeRig.click(dialog.findViewById(R.id.shared_confirm_ok));
        // Confirming joins the device on the server.
        HomeRig.waitFor("the joined device", () -> ((List<?>) rig.post("/device/list", Map.of())).size() == 1);
        // After joining, the app opens the device's screen, whose bean extra names SN8211.
        HomeRig.waitFor("the fountain screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("bean").contains("SN8211"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theAccountsUnitsAreKeptForTheOtherScreens() {
        List<Map<String, Object>> weight = rig.list("/members/unit/list?unitType=3");
        Object pound = null;
        // Takes the id of the unit whose symbol is lb; if none exists pound stays null and Map.of
        // below throws a NullPointerException.
        for (Map<String, Object> u : (List<Map<String, Object>>) weight.get(0).get("units")) {
            if ("lb".equals(u.get("symbol"))) pound = u.get("id");
        }
        rig.post("/members/unit/update", Map.of("unit", pound, "unitType", 3));
        open();
        // The app stores the account's chosen weight symbol under unit_weight.
        HomeRig.waitFor("the weight unit", () -> "lb".equals(SPUtils.getInstance().getString("unit_weight")));
        // The unit manager's selection also keeps lb, as JSON, for other screens.
        assertTrue(unit.UnitManager.getInstance().selection.unit3.contains("\"lb\""));
    }

    @Test
    public void aNewerReleaseIsOfferedAndItsApkHandedToTheInstaller() throws Exception {
        byte[] apk = "a newer apk".getBytes();
        // Publishes a release whose download is these bytes, with these release notes.
        rig.server.publishApp("1.0.1", apk, false, "修复了一些问题");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // On a device utilcode's file provider hands it the running application; Robolectric creates no providers.
        com.blankj.utilcode.util.Utils.init(app);
        open();
        // Waits until a showing popup carries the release notes, so an unrelated popup cannot
        // satisfy it.
        HomeRig.waitFor("the update popup", () -> {
            android.widget.PopupWindow p = shadowOf(app).getLatestPopupWindow();
            View message = p == null ? null : p.getContentView().findViewById(R.id.tvMessage);
            return message != null && p.isShowing() && "修复了一些问题".equals(((TextView) message).getText().toString());
        });
        // tvRight accepts the update, which downloads the file and starts the installer.
        HomeRig.click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvRight));
        HomeRig.waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The installer intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The downloaded file in the cache directory must hold exactly the published bytes.
        assertEquals("a newer apk", new String(java.nio.file.Files.readAllBytes(new java.io.File(app.getCacheDir(), "update.apk").toPath())));
    }
}
