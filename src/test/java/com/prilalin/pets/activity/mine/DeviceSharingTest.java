package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.layOut;
import static com.prilalin.pets.activity.mine.MineTestSupport.rows;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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

import server.CloudServer;

/** Sharing a device: finding an account and inviting it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSharingTest {
    private static final String SN = "SN0001";
    private static final String FRIEND = "13800000002";
    private CloudServer server;
    private String friendName;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        server.registerAccount(FRIEND, "pass1234");
        friendName = (String) MineTestSupport.profile(server, FRIEND).get("nickName");
        signIn(server, PHONE);
        // The device is bound only after signIn, because MineTestSupport.signIn is what registers
        // PHONE.
        server.bindDeviceTo(PHONE, SN);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> members() {
        return (List<Map<String, Object>>) server.call("GET", "/iot-saas/app-api/v1/device/sharingMembers?deviceSn=" + SN, PHONE, null);
    }

    private Intent withSn(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sn", SN);
    }

    @Test
    public void findsAnAccountAndInvitesItToTheDevice() {
        DeviceSearchAddShareActivity screen = Robolectric.buildActivity(DeviceSearchAddShareActivity.class,
                withSn(DeviceSearchAddShareActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ((EditText) screen.findViewById(R.id.searchInput)).setText(FRIEND);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView creates row views only during layout, and rows returns only attached
        // children, so the screen must be laid out before row 0 exists.
        layOut(screen);
        TextView name = rows(list).get(0).findViewById(R.id.state_text);
        Button invite = rows(list).get(0).findViewById(R.id.status_view);
        assertEquals(friendName, name.getText().toString());
        assertEquals(screen.getString(R.string.tip_invite), invite.getText().toString());

        invite.performClick();
        // The invite reaches the server asynchronously. The member then appears with isMember 0,
        // since no join call is made here.
        waitFor(() -> members().size() == 1);
        assertEquals(0, ((Number) members().get(0).get("isMember")).intValue());
        // Lays out again on every poll, because the rebound row shows its disabled invited button
        // only after a fresh layout.
        waitFor(() -> {
            layOut(screen);
            return !((Button) rows(list).get(0).findViewById(R.id.status_view)).isEnabled();
        });
        assertEquals(screen.getString(R.string.invited),
                ((Button) rows(list).get(0).findViewById(R.id.status_view)).getText().toString());
    }
}
