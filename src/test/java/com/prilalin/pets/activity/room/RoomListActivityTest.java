package com.prilalin.pets.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;
import com.prilalin.pets.fragment.HomeRig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import event.EventMessage;

/** The room list: list, add, rename, delete, reorder, and the move-devices mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RoomListActivityTest {

    private HomeRig rig;
    private ActivityController<RoomListActivity> controller;

    @Before
    public void setUp() throws Exception {
        rig = new HomeRig();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        rig.close();
    }

    private RoomListActivity open(Intent intent) {
        controller = Robolectric.buildActivity(RoomListActivity.class, intent).setup();
        RoomListActivity activity = controller.get();
        HomeRig.waitFor("the rooms", () -> rows(activity).size() == rig.list("/room/list").size());
        return activity;
    }

    private RoomListActivity open() {
        return open(new Intent(BaseApplication.getContext(), RoomListActivity.class));
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The names the list shows, top to bottom. */
    private static List<String> rows(Activity activity) {
        RecyclerView rv = list(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_room_name)).getText().toString());
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        RecyclerView rv = list(activity);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_room_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name + " in " + rows(activity));
    }

    private List<String> serverRooms() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> r : rig.list("/room/list")) names.add((String) r.get("name"));
        return names;
    }

    private String roomId(String name) {
        for (Map<String, Object> r : rig.list("/room/list")) if (name.equals(r.get("name"))) return (String) r.get("id");
        throw new AssertionError(name);
    }

    /** Types a name into the room dialog and confirms it. */
    private static void nameRoom(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        HomeRig.click(dialog.findViewById(R.id.tv_sure));
    }

    @Test
    public void listsAddsAndRenamesRooms() {
        rig.post("/room/create", Map.of("name", "卧室"));
        RoomListActivity activity = open();
        assertEquals(serverRooms(), rows(activity));

        HomeRig.click(activity.findViewById(R.id.tv_ok));
        nameRoom("书房");
        HomeRig.waitFor("the new room", () -> rows(activity).contains("书房"));
        assertTrue(serverRooms().contains("书房"));

        HomeRig.click(row(activity, "卧室"));
        assertEquals("卧室", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).getText().toString());
        nameRoom("主卧");
        HomeRig.waitFor("the renamed room", () -> rows(activity).contains("主卧"));
        assertFalse(serverRooms().contains("卧室"));
    }

    @Test
    public void anEmptyNameIsRefusedAndTheFixedRoomOpensNoDialog() {
        RoomListActivity activity = open();
        HomeRig.click(activity.findViewById(R.id.tv_ok));
        nameRoom("  ");
        assertEquals(activity.getString(R.string.room_name_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverRooms().size());

        Dialog before = ShadowDialog.getLatestDialog();
        HomeRig.click(row(activity, "客厅"));
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void editModeDeletesAndReordersRooms() {
        rig.post("/room/create", Map.of("name", "卧室"));
        rig.post("/room/create", Map.of("name", "厨房"));
        RoomListActivity activity = open();
        assertEquals(List.of("客厅", "卧室", "厨房"), rows(activity));

        TextView edit = activity.findViewById(R.id.tv_right);
        HomeRig.click(edit);
        assertEquals(activity.getString(R.string.finish), edit.getText().toString());
        assertEquals(View.GONE, row(activity, "客厅").findViewById(R.id.btn_delete).getVisibility());
        // A drag moves 厨房 above 卧室; leaving edit mode saves the order.
        ((app.ui.adapter.EditableRoomAdapter) list(activity).getAdapter()).onMove(2, 1);
        HomeRig.click(edit);
        HomeRig.waitFor("the saved order", () -> serverRooms().equals(List.of("客厅", "厨房", "卧室")));

        HomeRig.click(edit);
        HomeRig.click(row(activity, "卧室").findViewById(R.id.btn_delete));
        HomeRig.click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        HomeRig.waitFor("the deletion", () -> !rows(activity).contains("卧室"));
        assertEquals(List.of("客厅", "厨房"), serverRooms());
    }

    /** What Home hears when the user leaves after a change. */
    public static class Heard {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage m) {
            events.add(m.sender);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void moveModePutsTheDevicesInTheChosenRoomAndReturns1000() {
        rig.bind("SN8101");
        rig.bind("SN8102");
        rig.post("/room/create", Map.of("name", "阳台"));
        Intent intent = new Intent(BaseApplication.getContext(), RoomListActivity.class)
                .putExtra("beanList", new String[]{"SN8101", "SN8102"});
        RoomListActivity activity = open(intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_move_ok).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());

        HomeRig.click(row(activity, "阳台"));
        HomeRig.click(activity.findViewById(R.id.tv_move_ok));
        HomeRig.waitFor("the move", activity::isFinishing);

        assertEquals(1000, shadowOf(activity).getResultCode());
        List<Map<String, Object>> inRoom = new ArrayList<>();
        for (Map<String, Object> d : rig.list("/room/list")) {
            if ("阳台".equals(d.get("name"))) {
                inRoom = (List<Map<String, Object>>) rig.post("/device/list", Map.of("roomId", d.get("id")));
            }
        }
        assertEquals(2, inRoom.size());
    }

    @Test
    public void backAfterAChangeTellsHomeTheRoomsChanged() {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            RoomListActivity activity = open();
            activity.onBackPressed();
            assertTrue(heard.events.isEmpty());

            activity = open();
            HomeRig.click(activity.findViewById(R.id.tv_ok));
            nameRoom("客房");
            RoomListActivity shown = activity;
            HomeRig.waitFor("the new room", () -> rows(shown).contains("客房"));
            activity.onBackPressed();
            assertEquals(List.of("Event_Room_List_Update"), heard.events);
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }
}
