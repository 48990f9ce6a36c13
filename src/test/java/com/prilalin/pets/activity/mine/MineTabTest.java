/*
 * Robolectric tests for the Mine tab of the main screen. setUp builds this scenario: PHONE owns
 * SN0001, holds the friend's SN0002 through a share that the friend sends and PHONE accepts, and
 * has one pet, Mimi. So the tab shows two devices and two pet entries. The main activity is kept
 * in a controller, so tearDown can take it through pause, stop and destroy before the server
 * stops. The tests wait for the asynchronous profile, pet and device replies, then click rows and
 * read the screens they start.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.layOut;
import static com.prilalin.pets.activity.mine.MineTestSupport.profile;
import static com.prilalin.pets.activity.mine.MineTestSupport.rows;
import static com.prilalin.pets.activity.mine.MineTestSupport.share;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;
import com.prilalin.pets.activity.other.AboutUsActivity;
import com.prilalin.pets.activity.other.FAQActivity;
import com.prilalin.pets.activity.other.FeedbackTypeActivity;
import com.prilalin.pets.activity.pets.PetAddActivity;
import com.prilalin.pets.activity.pets.PetDetailActivity;
import com.prilalin.pets.activity.pets.PetListActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/** The Mine tab of the main screen: profile header, pets strip, device count and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String FRIEND = "13800000002";
    private CloudServer server;
    /**
     * Kept so tearDown can end the activity's lifecycle explicitly.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        server.registerAccount(FRIEND, "pass1234");
        server.bindDeviceTo(FRIEND, "SN0002");
        signIn(server, PHONE);
        server.bindDeviceTo(PHONE, "SN0001");
        // share has the friend invite PHONE, then PHONE joins using the token from its share
        // message, so SN0002 counts as shared with PHONE.
        share(server, FRIEND, "SN0002", PHONE);
        server.call("POST", "/iot-saas/app-api/v1/family/createPet", PHONE, Map.of("name", "Mimi", "petTypeId", 1));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        RecyclerView tabs = main.findViewById(R.id.rv_home_navigation);
        // measure(0, 0) passes unspecified specs, and the fixed layout gives the navigation list a
        // width, so its tab views exist; the tab at index 1 is the one these tests read.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 150);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is destroyed before the server shuts down, so no screen is left polling a
        // closed server.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
    }

    @Test
    public void showsTheProfileThePetsAndTheDevicesOwnedAndShared() {
        TextView name = main.findViewById(R.id.tvName);
        TextView count = main.findViewById(R.id.tvDeviceCount);
        RecyclerView pets = main.findViewById(R.id.rvPets);
        // The pet count of 2 is the entry at position 0, which opens PetAddActivity, plus Mimi;
        // the name and count checks wait because both come from server replies.
        waitFor(() -> pets.getAdapter().getItemCount() == 2 && count.getText().length() > 0 && name.getText().length() > 0);
        assertEquals(profile(server, PHONE).get("nickName"), name.getText().toString());
        // The count formats "2": one device owned, SN0001, plus one shared, SN0002.
        assertEquals(main.getString(R.string.device_count, "2"), count.getText().toString());
        layOut(main);
        View pet = rows(pets).get(1);
        assertEquals("Mimi", ((TextView) pet.findViewById(R.id.tv_pet_name)).getText().toString());

        rows(pets).get(0).findViewById(R.id.item_root_layout).performClick();
        assertEquals(PetAddActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pet.findViewById(R.id.item_root_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PetDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The pet travels to the detail screen as JSON in the petBean extra.
        assertTrue(detail.getStringExtra("petBean").contains("\"name\":\"Mimi\""));
    }

    @Test
    public void eachRowOpensItsScreen() {
        // LinkedHashMap keeps the tap order, and each tap pops exactly one started intent, so each
        // assertion pairs a row with its own screen.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.llUserInfo, UserInfoActivity.class);
        rows.put(R.id.llAllPets, PetListActivity.class);
        rows.put(R.id.clShareManage, DeviceShareManageActivity.class);
        rows.put(R.id.clFeedBack, FeedbackTypeActivity.class);
        rows.put(R.id.clCommonProblems, FAQActivity.class);
        rows.put(R.id.clAbout, AboutUsActivity.class);
        rows.put(R.id.clSetting, SettingActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            tap(row.getKey());
            assertEquals(row.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The settings row is an included layout whose tv_title is set to the setting string.
        assertEquals(main.getString(R.string.setting),
                ((TextView) main.findViewById(R.id.clSetting).findViewById(R.id.tv_title)).getText().toString());
    }
}
