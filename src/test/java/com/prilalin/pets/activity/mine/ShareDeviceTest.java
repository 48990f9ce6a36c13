/*
 * Tests the share menu, the device-sharing list and the per-device sharing screen for PHONE. setUp
 * makes FRIEND own SN0002, renamed Kitchen, and share it to PHONE, and binds SN0001 to PHONE. It
 * then stores PHONE's first family id and name in APP. The helpers chain as the app does.
 * deviceRow waits for the one family and returns its first device row. openSharing taps that row
 * and builds ShareDeviceToAccountActivity from the intent the list started. next waits for each
 * started intent, takes it and checks its class.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.layOut;
import static com.prilalin.pets.activity.mine.MineTestSupport.rows;
import static com.prilalin.pets.activity.mine.MineTestSupport.share;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.elmetia.datakit.bean.DeviceBean;
import com.prilalin.pets.APP;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.family.FamilyListActivity;
import com.prilalin.pets.activity.family.FamilySearchInviteMemberActivity;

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

/** Sharing from the share menu: families or devices, my devices and shared ones, one device's sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {
    /**
     * A second account that owns the device shared to PHONE.
     */
    private static final String FRIEND = "13800000002";
    /**
     * Path prefix shared by every server call in this class.
     */
    private static final String V1 = "/iot-saas/app-api/v1";
    private CloudServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = startServer();
        server.registerAccount(FRIEND, "pass1234");
        server.bindDeviceTo(FRIEND, "SN0002");
        // Renamed so the shared device can be told apart from PHONE's own, which keeps its default
        // name.
        server.call("POST", V1 + "/device/updateDeviceInfo", FRIEND, Map.of("sn", "SN0002", "nickName", "Kitchen"));
        signIn(server, PHONE);
        server.bindDeviceTo(PHONE, "SN0001");
        share(server, FRIEND, "SN0002", PHONE);
        // The first family in PHONE's list; deviceRow checks the screen's family title against the
        // name stored from it.
        Map<String, Object> family = ((List<Map<String, Object>>) server.call("GET", V1 + "/family/list", PHONE, null)).get(0);
        APP.setFamilyId(String.valueOf(family.get("id")));
        APP.setFamilyName(String.valueOf(family.get("name")));
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /**
     * Idles the main looper before clicking so a click is not lost to work still queued from the
     * previous one.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Peeking leaves the intent in place, so the wait happens only when nothing was started yet,
     * covering both immediate and asynchronous starts; get then takes the intent so the next call
     * sees a later one.
     */
    private static Intent next(Activity from, Class<?> expected) {
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theShareMenuOpensFamilyOrDeviceSharing() {
        ShareManageActivity menu = Robolectric.buildActivity(ShareManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareManageActivity.class)).setup().get();
        tap(menu.clShareFamily);
        next(menu, FamilyListActivity.class);
        tap(menu.clShareDevice);
        next(menu, ShareDeviceManageActivity.class);
    }

    /**
     * Waits for exactly one family row, lays it out so its nested rv_members list has rows too,
     * checks the family name and returns that list's first device.
     */
    private View deviceRow(ShareDeviceManageActivity screen) {
        waitFor(() -> screen.rvFamily.getAdapter().getItemCount() == 1);
        layOut(screen);
        View family = rows(screen.rvFamily).get(0);
        assertEquals(APP.getFamilyName(), ((TextView) family.findViewById(R.id.tv_family_name)).getText().toString());
        return rows((RecyclerView) family.findViewById(R.id.rv_members)).get(0);
    }

    /**
     * The device name text shown in a device row.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
    }

    @Test
    public void listsMyDevicesAndTheSharedOnesAndOnlyMineOpenSharing() {
        ShareDeviceManageActivity screen = Robolectric.buildActivity(ShareDeviceManageActivity.class).setup().get();
        View mine = deviceRow(screen);
        assertEquals("智能饮水机", name(mine));
        tap(mine);
        Intent sharing = next(screen, ShareDeviceToAccountActivity.class);
        // The sharing screen receives the device as DeviceBean JSON under "bean", and it must be
        // PHONE's own SN0001.
        assertEquals("SN0001", GsonUtils.fromJson(sharing.getStringExtra("bean"), DeviceBean.class).sn);

        // llShare switches the list to devices shared with PHONE; deviceRow still fits because
        // that view also holds one family with one device.
        tap(screen.llShare);
        View shared = deviceRow(screen);
        assertEquals("Kitchen", name(shared));
        tap(shared);
        // A shared device's row starts nothing, since only the owner can manage sharing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** ShareDeviceToAccountActivity as the device list opens it for my device. */
    private ShareDeviceToAccountActivity openSharing() {
        // The list loads through a click of its own, which ButterKnife drops within a tap's main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh list on each call, so openSharing can be used twice in one test.
        ShareDeviceManageActivity list = Robolectric.buildActivity(ShareDeviceManageActivity.class).setup().get();
        tap(deviceRow(list));
        // The intent the list started is reused, so the screen gets exactly the extras the app
        // would pass.
        ShareDeviceToAccountActivity screen = Robolectric.buildActivity(ShareDeviceToAccountActivity.class,
                next(list, ShareDeviceToAccountActivity.class)).setup().get();
        layOut(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    /** The device's share switch as the server keeps it. */
    private Object shareSetting() {
        // Null when the server stores no setting for the device, which keeps "never set" apart
        // from 0.
        Map<String, Object> row = (Map<String, Object>) server.call("GET", V1 + "/members/setting/deviceShare?deviceSn=SN0001", PHONE, null);
        return row == null ? null : ((Number) row.get("value")).intValue();
    }

    @Test
    public void theShareSwitchIsSavedAndOffersTheInvite() {
        ShareDeviceToAccountActivity screen = openSharing();
        SwitchView sw = screen.svShare;
        // Lets the initial load finish first, so a late answer cannot flip the switch after the
        // off state is checked.
        MineTestSupport.settle();
        assertFalse(sw.isOpened());
        assertEquals(View.GONE, screen.tvShare.getVisibility());

        tap(sw);
        // tvShare appearing shows the save's answer arrived; the server value is checked next.
        waitFor(() -> screen.tvShare.getVisibility() == View.VISIBLE);
        assertEquals(1, shareSetting());

        tap(screen.tvShare);
        // The invite screen receives mode "shareDevice" and the same device as DeviceBean JSON.
        Intent invite = next(screen, FamilySearchInviteMemberActivity.class);
        assertEquals("shareDevice", invite.getStringExtra("mode"));
        assertEquals("SN0001", GsonUtils.fromJson(invite.getStringExtra("bean"), DeviceBean.class).sn);

        // Reopening proves the switch and the invite link are restored from the server, not from
        // the earlier screen.
        ShareDeviceToAccountActivity again = openSharing();
        waitFor(again.svShare::isOpened);
        assertEquals(View.VISIBLE, again.tvShare.getVisibility());
    }

    @Test
    public void listsTheMembersAndInvitesOneAgain() {
        // An invite sent before the screen opens gives exactly one member row in the invited
        // state.
        server.call("POST", V1 + "/device/shareDeviceInvite", PHONE,
                Map.of("deviceSn", "SN0001", "inviteMemberId", MineTestSupport.profile(server, FRIEND).get("id")));
        ShareDeviceToAccountActivity screen = openSharing();
        waitFor(() -> screen.rv.getAdapter().getItemCount() == 1);
        layOut(screen);
        View member = rows(screen.rv).get(0);
        assertEquals(MineTestSupport.profile(server, FRIEND).get("nickName"),
                ((TextView) member.findViewById(R.id.tv_member_name)).getText().toString());
        assertEquals(screen.getString(R.string.invite_mem_in), ((TextView) member.findViewById(R.id.tv_state)).getText().toString());

        tap(member.findViewById(R.id.tv_sub));
        waitFor(() -> screen.getString(R.string.msg_success).equals(ShadowToast.getTextOfLatestToast()));
        // Two messages for FRIEND: the invite sent in this test's setup and the one resent by the
        // tap.
        assertEquals(2, messages(FRIEND));
    }

    @SuppressWarnings("unchecked")
    private int messages(String account) {
        // Counts the first page, at most 20, of FRIEND's type-0 messages.
        Map<String, Object> page = (Map<String, Object>) server.call("GET", V1 + "/message/list?pageNo=1&pageSize=20&type=0", account, null);
        return ((List<Object>) page.get("list")).size();
    }
}
