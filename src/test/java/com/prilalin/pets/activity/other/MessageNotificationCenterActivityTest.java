/*
 * Tests the message centre through HomeRig, which supplies a server and a signed-in account. The
 * pager's default tab holds device messages and tvLast switches to system messages and share
 * invites. Each test prepares data on the server first, then calls open(), and reads rows through
 * page(), which lays out the pager's inner list and the current page's list by hand. Server state
 * is checked through serverMessages and rig.post, and the screen through started intents, dialogs
 * and popups. tearDown takes the activity through pause, stop and destroy before closing the rig.
 */
package com.prilalin.pets.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.fragment.HomeRig;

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
import org.robolectric.shadows.ShadowDialog;

/** The message centre: device messages (tab 0) and system messages with share invites (tab 1). */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationCenterActivityTest {

    private HomeRig rig;
    private ActivityController<MessageNotificationCenterActivity> controller;
    private MessageNotificationCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = new HomeRig();
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before open(), so only an activity that was
        // actually built is torn down.
        if (controller != null) controller.pause().stop().destroy();
        rig.close();
    }

    /**
     * Every test calls this after preparing its server data, so the screen's first load sees that
     * data.
     */
    private void open() {
        controller = Robolectric.buildActivity(MessageNotificationCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNotificationCenterActivity.class)).setup();
        activity = controller.get();
    }

    /** The list of the page the pager shows. */
    private RecyclerView page() {
        ViewPager2 pager = activity.findViewById(R.id.vpContent);
        // ViewPager2 keeps its pages in an inner RecyclerView as child 0. Measuring it and laying
        // it out at 1080 by 1920 makes the current page's view available to findViewByPosition.
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        inner.measure(0, 0);
        inner.layout(0, 0, 1080, 1920);
        View pageView = inner.getLayoutManager().findViewByPosition(pager.getCurrentItem());
        // The page's own list is laid out too, so that its row children are created; rows() counts
        // these children.
        RecyclerView list = pageView.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private int rows() {
        return page().getChildCount();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> serverMessages(int type) {
        Map<String, Object> page = (Map<String, Object>) rig.server.call("GET",
                "/iot-saas/app-api/v1/message/list?pageNo=1&pageSize=50&type=" + type, HomeRig.ACCOUNT, null);
        return (List<Map<String, Object>>) page.get("list");
    }

    /**
     * Taps OK on the newest dialog; each test calls this straight after the click that raises a
     * dialog.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        HomeRig.click(d.findViewById(R.id.shared_confirm_ok));
    }

    @Test
    public void aDeviceMessageIsMarkedReadAndOpensTheFountain() {
        rig.bind("SN8301");
        // A low-water event on the bound device makes the server hold one device message, which is
        // checked before the screen opens.
        rig.server.waterLow("SN8301", 0);
        assertEquals(1, serverMessages(1).size());
        open();
        HomeRig.waitFor("the device message", () -> rows() == 1);
        TextView text = page().getChildAt(0).findViewById(R.id.f_msg_ms);
        assertEquals(serverMessages(1).get(0).get("content"), text.getText().toString());

        HomeRig.click(page().getChildAt(0));
        HomeRig.waitFor("the fountain screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrinkWaterDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("bean").contains("SN8301"));
        // Numbers in the server's map come back as Double, so the read flag is compared as 1.0.
        assertEquals(1.0, serverMessages(1).get(0).get("isRead"));
    }

    @Test
    public void aReadMessageShowsNoDot() {
        rig.bind("SN8305");
        rig.server.waterLow("SN8305", 0);
        // All messages are marked read on the server before opening, so the row must hide both
        // read markers.
        rig.post("/message/readAll", Map.of());
        open();
        HomeRig.waitFor("the device message", () -> rows() == 1);
        View row = page().getChildAt(0);
        assertFalse(row.findViewById(R.id.read).isShown() || row.findViewById(R.id.read_dot).isShown());
    }

    @Test
    public void acceptingAShareInviteAddsTheDevice() {
        rig.inviteToShare("SN8302");
        open();
        // tvLast switches the pager to the system tab, where the invite is listed.
        HomeRig.click(activity.findViewById(R.id.tvLast));
        HomeRig.waitFor("the invite", () -> rows() == 1);

        HomeRig.click(page().getChildAt(0));
        // Confirming accepts the invite. The device list then holds one entry, and the fountain
        // screen opens with that device in its bean extra.
        confirm();
        HomeRig.waitFor("the shared device", () -> ((List<?>) rig.post("/device/list", Map.of())).size() == 1);
        HomeRig.waitFor("the fountain screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("bean").contains("SN8302"));
    }

    @Test
    public void readAllThenSelectAndDeleteMessages() {
        rig.inviteToShare("SN8303");
        rig.inviteToShare("SN8304");
        open();
        HomeRig.click(activity.findViewById(R.id.tvLast));
        HomeRig.waitFor("the invites", () -> rows() == 2);

        // The toolbar's clear button opens the menu of the page shown: all read.
        HomeRig.click(activity.findViewById(R.id.imgRight));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        HomeRig.click(menu.findViewById(R.id.tv_all_read));
        // Waits until every type-0 message on the server is marked read.
        HomeRig.waitFor("all read", () -> serverMessages(0).stream().allMatch(m -> ((Double) m.get("isRead")) == 1));

        // The menu again (long press): delete starts selecting; the title counts the selection.
        page().getChildAt(0).performLongClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        HomeRig.click(menu.findViewById(R.id.tv_delete));
        // contentLayout becoming visible is the sign that the list has entered selection mode.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentLayout).getVisibility());
        // Selecting the second row makes the title show a count of 1.
        HomeRig.click(page().getChildAt(1));
        TextView title = activity.findViewById(R.id.titleText_pagerLayout);
        assertEquals(activity.getString(R.string.message_select_num_tips, "1"), title.getText().toString());

        // The test expects the server's first message to be the one not selected, and checks that
        // it is the one left after deletion.
        String kept = (String) serverMessages(0).get(0).get("content");
        // The delete bar sits two parents above the page's list, so it is found from there rather
        // than from the activity.
        View bar = ((View) page().getParent().getParent()).findViewById(R.id.rightLayout);
        HomeRig.click(bar);
        confirm();
        // Two invites minus the one selected leaves one message on the server.
        HomeRig.waitFor("the deletion", () -> serverMessages(0).size() == 1);
        assertEquals(kept, serverMessages(0).get(0).get("content"));
    }
}
